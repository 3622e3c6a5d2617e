/*
 * Maps notification package names to app ids and decides, from stored per-user settings, whether
 * an app's notifications are on. loadNotificationConfig reads the app-id table from the bundled
 * asset normal_notification.json into notificationInfos on the lazily created shared instance.
 * getAppIdByPackage returns something other than id 24 only after that has run.
 * isAppNotificationEnabled is static and reads the message setting saved for the logged-in user
 * and the current device's MAC, where id 24 acts as the catch-all switch.
 */
package com.example.test.utils;

import android.app.Application;
import android.content.res.AssetManager;

import com.example.database.db.SettingImpl;
import com.example.database.table.DataSetting;
import com.example.database.table.User;
import com.example.test.ui.device.model.MsgDataModel;
import com.example.test.ui.device.model.NotificationInfo;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import app.ble.device.BleDevice;
import app.sync.DeviceConnectService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class AppNotificationConfig {

    /**
     * Null until loadNotificationConfig parses the asset; getAppIdByPackage treats null or empty
     * as having no table.
     */
    public List<NotificationInfo> notificationInfos;

    public static AppNotificationConfig instance;

    /**
     * Creates the shared instance on first call, with notificationInfos still null.
     */
    public static AppNotificationConfig getInstance() {
        if (instance == null) {
            synchronized (AppNotificationConfig.class) {
                instance = new AppNotificationConfig();
            }
        }
        return instance;
    }

    /**
     * A missing user id, device MAC, stored row or stored value yields false.
     */
    public static boolean isAppNotificationEnabled(int appId) {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore instance = UserSettingsStore.instance;
        if (instance == null) {
            return false;
        }
        User loggedUser = instance.getLoggedUser();
        if (loggedUser == null || loggedUser.getUserId() == null || loggedUser.getUserId().isEmpty()) {
            return false;
        }
        DeviceConnectService.getInstance().getCurrentDevice();
        BleDevice currentDevice = DeviceConnectService.getInstance().getCurrentDevice();
        if (currentDevice.bleMac == null || currentDevice.bleMac.isEmpty()) {
            return false;
        }
        DataSetting data = SettingImpl.INSTANCE.getData(loggedUser.getUserId(),
                currentDevice.bleMac,
                "setting_message");
        if (data != null) {
            String dataValue = data.getDataValue();
            if (dataValue == null || dataValue.length() == 0 || "null".equalsIgnoreCase(dataValue)) {
                return false;
            }
            Type MsgDataType = new MsgDataListToken().getType();
            List<MsgDataModel> list = j6_2.b(data.getDataValue(), MsgDataType);
            boolean flag = false;
            // An exact id match returns at once. Otherwise the last id-24 entry seen decides, and
            // the result is false if there is none. For entries [24 open, 5 closed], asking for 5
            // gives false and asking for 7 gives true.
            for (MsgDataModel msgDataModel : list) {
                // 兜底其他(其他 app 通知开关均跟随此开关)
                if (msgDataModel.getAppId() == 24) {
                    flag = msgDataModel.isOpen();
                }
                // 指定的 app 通知
                if (msgDataModel.getAppId() == appId) {
                    return msgDataModel.isOpen();
                }
            }
            return flag;
        }
        return false;
    }

    /**
     * Returns the id of the first entry in list order whose "&"-separated package fragments occur
     * anywhere in packageName. Matching is by substring, so "com.a.b.lite" matches the fragment
     * "com.a.b". Returns 24 when there is no table, when the name is empty or "null", or when
     * nothing matches.
     */
    public final int getAppIdByPackage(String packageName) {
        if (notificationInfos == null || notificationInfos.isEmpty()) {
            return 24;
        }
        if (packageName == null || packageName.length() == 0 || "null".equalsIgnoreCase(packageName)) {
            return 24;
        }

        Iterator<NotificationInfo> infoIterator = notificationInfos.iterator();
        while (infoIterator.hasNext()) {
            NotificationInfo info = infoIterator.next();
            String[] packList = info.getAppPackages().split("&");
            for (String pack : packList) {
                if (packageName.contains(pack)) {
                    return info.getAppId();
                }
            }
        }

        return 24;
    }


    public final void loadNotificationConfig(Application application) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = application.getAssets();
            // Lines are appended without separators, so the JSON arrives as one line;
            // try-with-resources closes the reader.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("normal_notification.json")))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            // A read error is only printed, and whatever was read before it stays in builder.
            e.printStackTrace();
        }
        String notificationData = builder.toString();
        // Empty text leaves notificationInfos unchanged.
        if (notificationData == null || notificationData.length() == 0 || "null".equalsIgnoreCase(notificationData)) {
            return;
        }
        Type NotificationType = new NotificationListToken().getType();
        notificationInfos = j6_2.b(notificationData, NotificationType);
    }
}
