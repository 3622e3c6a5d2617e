/*
 * Forwards the title and text of other apps' notifications as MsgPushBean messages, and hands
 * active media sessions to the shared MusicController. onCreate loads the per-app notification
 * config and, when this app is an enabled listener, registers a sessions listener that onDestroy
 * removes. For each post, onNotificationPosted skips this app's own notifications and those
 * carrying android.extraAppName, then filters duplicates through recentNotifications and checks
 * the per-app switch. It sends by one of three routes: CommandHelper.sendMessage for ring devices,
 * w6_2.x on the message channel, or w6_2.w otherwise. removeExpiredEntries then trims the cache.
 */
package com.example.test.service;

import app.action.NotificationAccess;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaSessionManager;
import android.os.BaseBundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.media.session.f_2;
import android.text.TextUtils;
import android.util.Log;

import app.ble.cmd.CommandHelper;
import app.config.AppConfig;
import app.sync.DeviceConnectService;
import app.sync.MusicControlHolder;
import app.sync.MusicController;
import app.sync.SessionsChangedListener;
import com.example.blesdk.bean.function.MsgPushBean;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.test.utils.AppUtils;
import com.example.test.utils.AppNotificationConfig;
import com.example.test.utils.SupportMenuChecker;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.h6_2;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NotificationService extends NotificationListenerService {

    // package name -> title + content, post time and notification id joined by "@#1@2#@"
    public HashMap recentNotifications;

    /**
     * Set only in onCreate when listener access is on and a MediaSessionManager is available. A
     * null value tells onDestroy there is nothing to unregister.
     */
    private SessionsChangedListener sessionsListener;

    /**
     * Drops cached entries whose second part, the stored time, is more than 500 ms old. For
     * example, an entry stamped 1000 is removed once currentTimeMillis passes 1500. Empty values,
     * "null" values and values with a single part are kept.
     */
    public final void removeExpiredEntries() {
        Iterator iterator = this.recentNotifications.entrySet().iterator();
        while (iterator.hasNext()) {
            String valueName = (String) ((Map.Entry) iterator.next()).getValue();
            if (valueName == null) continue;
            if (!(valueName.length() == 0 || "null".equalsIgnoreCase(valueName))) {
                String[] stringArray = valueName.split("@#1@2#@");
                if (stringArray.length >= 2) {
                    long postedAt = Long.parseLong(stringArray[1]);
                    if (System.currentTimeMillis() - postedAt > 500L) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Loaded before any post is handled, because onNotificationPosted looks up app ids through
        // AppNotificationConfig.getInstance().
        AppNotificationConfig notificationConfig = AppNotificationConfig.getInstance();
        Application application = this.getApplication();
        notificationConfig.loadNotificationConfig(application);
        // Created only here, so onNotificationPosted and removeExpiredEntries rely on onCreate
        // having run first.
        this.recentNotifications = new HashMap<>(1);
        MusicController musicControl = MusicControlHolder.musicControl;
        musicControl.context = this;
        Set notificationListeners = NotificationAccess.getEnabledListenerPackages(this);
        String packageName = this.getPackageName();
        // Active sessions can be read with this component only when the user has enabled it as a
        // notification listener, so that check gates the whole media setup.
        if (((HashSet) notificationListeners).contains(packageName)) {
            Log.e("musicControll", "isNotificationListenerEnabled true");
            Object systemService = this.getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (systemService instanceof MediaSessionManager) {
                MediaSessionManager mediaSessionManager = (MediaSessionManager) systemService;
                ComponentName componentName = new ComponentName(this, NotificationService.class);
                this.sessionsListener = new SessionsChangedListener(musicControl);
                mediaSessionManager.addOnActiveSessionsChangedListener(this.sessionsListener, componentName);
                // Replacing sessions and registering callbacks under the controller's lock keeps
                // the two as one step for other code that locks the same object.
                synchronized (musicControl) {
                    musicControl.sessions = mediaSessionManager.getActiveSessions(componentName);
                    musicControl.registerCallbacks();
                }
            }
        } else {
            Log.e("musicControll", "isNotificationListenerEnabled false");
        }
    }

    @Override
    public void onDestroy() {
        Object systemService = this.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Only a listener registered in onCreate is removed. Clearing the field keeps a second
        // onDestroy from removing it again.
        if (this.sessionsListener != null && systemService instanceof MediaSessionManager) {
            ((MediaSessionManager) systemService).removeOnActiveSessionsChangedListener(this.sessionsListener);
            this.sessionsListener = null;
        }
        super.onDestroy();
    }

    /**
     * Any Throwable from the steps below is caught at the end and passed to l6_2.c, so no
     * exception leaves this callback.
     */
    @Override
    public final void onNotificationPosted(StatusBarNotification sbn, NotificationListenerService.RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);
        try {
            DeviceConnectService instance = DeviceConnectService.getInstance();
            instance.getCurrentDevice();
            DeviceConnectService instance2 = DeviceConnectService.getInstance();
            // A status other than 1 is only reported; processing continues either way.
            if (instance2.getDeviceStatus() != 1) {
                l6_2.c("NotificationService", "\u63a5\u6536\u5230\u6d88\u606f\uff0c\u8bbe\u5907\u672a\u8fde\u63a5");
            }
            String packageName = sbn.getPackageName();
            // Notifications posted by this app itself are ignored.
            if (!TextUtils.isEmpty(packageName) && packageName.equals(getPackageName())) {
                l6_2.c("NotificationService", "\u63a5\u6536\u5230" + packageName + "\u6d88\u606f\uff0c\u4e0d\u5904\u7406");
                return;
            }
            BaseBundle bundle = sbn.getNotification().extras;
            l6_2.c("NotificationService", "bundle \u4fe1\u606f: " + bundle.keySet());
            String key = "android.extraAppName";
            String repeatNotification = bundle.getString(key);
            l6_2.c("NotificationService", "repeatNotification: " + repeatNotification);
            long postTime = sbn.getPostTime();
            l6_2.c("NotificationService", "post_time: " + postTime);
            // Any non-empty android.extraAppName value other than the text "null" marks the post
            // as a repeat, and it is skipped.
            if (repeatNotification != null && repeatNotification.length() != 0 && !"null".equalsIgnoreCase(repeatNotification)) {
                l6_2.c("NotificationService", "\u63a5\u6536\u5230\u91cd\u590d\u6d88\u606f\uff0c\u4e0d\u5904\u7406");
                return;
            }

            String title = "";
            String textContent = "";
            // getString returns null for a non-String value such as styled text, so the fallbacks
            // below take toString() of the raw extra instead.
            try {
                title = bundle.getString("android.title");
                textContent = bundle.getString("android.text");
            } catch (Exception e) {
            }

            if (!AppUtils.isValidString(title) && bundle.get("android.title") != null) {
                title = bundle.get("android.title").toString();
            }
            if (!AppUtils.isValidString(textContent) && bundle.get("android.text") != null) {
                textContent = bundle.get("android.text").toString();
            }

            if (AppUtils.isValidString(title) || AppUtils.isValidString(textContent)) {
                // Without a valid package name, nothing is sent or cached.
                if (AppUtils.isValidString(packageName)) {
                    l6_2.c("NotificationService", "\u63a5\u6536\u5230\u7684\u6d88\u606f packName = " + packageName);
                    l6_2.c("NotificationService", "\u63a5\u6536\u5230\u7684\u6d88\u606f title = " + (title == null ? 0 : title.length()) + " content = " + (textContent == null ? 0 : textContent.length()));
                    // The duplicate check compares against the last entry cached for this package
                    // and needs all three parts of that entry.
                    if (this.recentNotifications.get(packageName) != null) {
                        String cached = (String) this.recentNotifications.get(packageName);
                        if (cached != null && AppUtils.isValidString(cached)) {
                            String[] parts = cached.split("@#1@2#@");
                            if (parts.length >= 3) {
                                // Equal title and text under a different notification id is a
                                // repeat regardless of time. For example, cached id 7 and a new
                                // post with id 9 and the same text is skipped.
                                if ((title + textContent).equals(parts[0]) && !parts[2].equals(String.valueOf(sbn.getId()))) {
                                    l6_2.c("NotificationService", "\u63a5\u6536\u5230\u4e24\u6b21\u4e0d\u540cID\u7684\u91cd\u590d\u6d88\u606f\uff0c\u4e0d\u5904\u7406");
                                    return;
                                }
                                // Equal text with the same id is a repeat only within 500 ms. For
                                // example, cached at 1000 and seen again at 1300 is skipped, but
                                // at 1600 it goes through.
                                if ((title + textContent).equals(parts[0]) && System.currentTimeMillis() - Long.parseLong(parts[1]) < 500L) {
                                    l6_2.c("NotificationService", "\u63a5\u6536\u5230\u7f13\u5b58\u4e2d\u7684\u91cd\u590d\u6d88\u606f\uff0c\u4e0d\u5904\u7406");
                                    return;
                                }
                            }
                        }
                    }

                    // The cache is updated before the per-app switch is checked, so muted apps
                    // still take part in duplicate filtering. The stored time is the local clock,
                    // not sbn.getPostTime().
                    this.recentNotifications.put(packageName, title + textContent + "@#1@2#@" + System.currentTimeMillis() + "@#1@2#@" + sbn.getId());
                    int notificationId = AppNotificationConfig.getInstance().getAppIdByPackage(packageName);
                    boolean enable;
                    // The per-app switch must be on, and any package whose lowercased name
                    // contains "music" is never forwarded.
                    if (!AppNotificationConfig.isAppNotificationEnabled(notificationId) || packageName.toLowerCase().contains("music")) {
                        enable = false;
                    } else {
                        enable = true;
                    }
                    if (enable) {
                        l6_2.c("NotificationService", "\u5f00\u59cb\u63a8\u9001\u6d88\u606f packName " + packageName + " notificationId = " + notificationId);
                        // App id 1 is always sent under the package name com.android.mms,
                        // whichever app posted the notification.
                        if (notificationId == 1) {
                            packageName = "com.android.mms";
                        }

                        MsgPushBean msgPushBean = new MsgPushBean();
                        msgPushBean.setTimeMill(h6_2.c() - h6_2.d());
                        msgPushBean.setMsgType(notificationId);
                        msgPushBean.setAppId(packageName);
                        msgPushBean.setTitle(title);
                        msgPushBean.setContent(textContent);
                        // Ring devices take the message channel even when the flag is off
                        boolean messageChannel = AppConfig.newProtocol;
                        if (!messageChannel) {
                            if (UserSettingsStore.instance == null) {
                                synchronized (UserSettingsStore.class) {
                                    UserSettingsStore.instance = new UserSettingsStore();
                                }
                            }
                            UserSettingsStore store = UserSettingsStore.instance;
                            if (store != null) {
                                if (store == null) {
                                    synchronized (UserSettingsStore.class) {
                                        UserSettingsStore.instance = new UserSettingsStore();
                                    }
                                }
                                if (UserSettingsStore.instance.getRingDevice() == 1) {
                                    messageChannel = true;
                                }
                            }
                        }
                        if (messageChannel) {
                            msgPushBean.setTimeMill(h6_2.c() - h6_2.d());
                            Object checker = SupportMenuChecker.lazyInstance;
                            SupportMenuBean menuBean = AppUtils.getAppConfig().supportMenu;
                            boolean support;
                            // With no supportMenu bean, message notifications count as supported.
                            // With one, a false isMsgNotification means nothing is sent on this
                            // path.
                            if (menuBean != null) {
                                support = menuBean.isMsgNotification();
                            } else {
                                support = true;
                            }
                            if (support) {
                                // Private mode blanks the content but keeps the title.
                                if (AppUtils.getAppConfig().isPrivateMode()) {
                                    msgPushBean.setContent("");
                                }

                                if (UserSettingsStore.instance == null) {
                                    synchronized (UserSettingsStore.class) {
                                        UserSettingsStore.instance = new UserSettingsStore();
                                    }
                                }
                                UserSettingsStore settingsStore = UserSettingsStore.instance;
                                if (settingsStore != null) {
                                    if (settingsStore == null) {
                                        synchronized (UserSettingsStore.class) {
                                            UserSettingsStore.instance = new UserSettingsStore();
                                        }
                                    }
                                    int ringDevice = UserSettingsStore.instance.getRingDevice();
                                    // Ring devices go through CommandHelper.sendMessage and return
                                    // after trimming the cache; all others fall through to w6_2.x.
                                    if (ringDevice == 1) {
                                        CommandHelper.sendMessage(msgPushBean);
                                        removeExpiredEntries();
                                        return;
                                    }
                                }
                                w6_2.x(msgPushBean);
                            }
                        } else {
                            // This route stores h6_2.c() alone as the time, while the message
                            // channel route stores h6_2.c() minus h6_2.d().
                            msgPushBean.setTimeMill(h6_2.c());
                            w6_2.w(msgPushBean);
                        }
                    } else {
                        l6_2.c("NotificationService", "\u63a8\u9001\u5f00\u5173\u672a\u5f00\uff0cpackName " + packageName + " \u6d88\u606f notificationId = " + notificationId);
                    }
                    // Trimming runs after every notification that reaches the switch check,
                    // whether sent or not, so expired entries are removed here rather than on a
                    // timer.
                    removeExpiredEntries();
                    return;
                }
                return;
            }

            // Reached only when neither title nor text passes AppUtils.isValidString.
            l6_2.c("NotificationService", "\u63a5\u6536\u5230\u7684\u6d88\u606f title \u4e0e content \u4e3a\u7a7a \u4e0d\u63a8\u9001");
        } catch (Throwable e) {
            l6_2.c("NotificationService", f_2.q(e, new StringBuilder("throwable ")));
        }
    }
}
