/*
 * Produces a default value for a device settings screen, chosen by the kind fixed at construction.
 * The value is an empty reminder or device bean, the integer 0, a device info model filled from
 * the bound device, or a list of picker labels. Kinds 17, 19, 20, 21 and 24 build label lists from
 * numeric ranges. Kind 8 reads the shared UserSettingsStore, creating it if needed. Any kind not
 * listed falls to the default BrightVibrationBean, the same type as kind 7. Each call builds a new
 * bean or list.
 */
package app.ring.ui;

import com.example.blesdk.bean.function.BrightScreenLedBean;
import com.example.blesdk.bean.function.BrightScreenTimeBean;
import com.example.blesdk.bean.function.BrightVibrationBean;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.bean.function.HrReminderBean;
import com.example.blesdk.bean.function.ReminderModeBean;
import com.example.blesdk.bean.function.SedentaryReminderBean;
import com.example.blesdk.bean.function.VideoHidBean;
import com.example.database.table.Devices;
import com.example.test.R;
import com.example.test.ui.device.model.DeviceInfoModel;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;

import java.util.ArrayList;

import function.ObjectProvider;

public final class SettingsOptionsProvider implements ObjectProvider {
    public final int kind;

    public SettingsOptionsProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return new HrReminderBean();
            }
            case 1: {
                // The result is boxed as Integer 0, and kinds 1, 3, 5, 13, 16, 22, 25 and 27 all
                // return this same value.
                return 0;
            }
            case 2: {
                return new DrinkReminderBean();
            }
            case 3: {
                return 0;
            }
            case 4: {
                return new DrinkReminderBean();
            }
            case 5: {
                return 0;
            }
            case 6: {
                return new DrinkReminderBean();
            }
            case 7:
                return new BrightVibrationBean();
            case 8: {
                // The model starts with the device_info id and 0, and it gets a version and name
                // only when a bound device exists.
                DeviceInfoModel deviceInfoModel = new DeviceInfoModel(R.id.device_info, 0);
                // Lazily creates the shared store before reading the bound device
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore userSettingsStore = UserSettingsStore.instance;
                // This is checked again after the lazy creation above, and a missing store or
                // device leaves the model unfilled.
                if (userSettingsStore != null) {
                    Devices devices = userSettingsStore.getBoundDevice();
                    if (devices != null) {
                        deviceInfoModel.setVersion(devices.getDeviceVer());
                        deviceInfoModel.setDeviceName(devices.getName());
                    }
                }
                return deviceInfoModel;
            }
            case 9:
                return new VideoHidBean();
            case 10:
                return new BrightScreenLedBean();
            case 11: {
                return new ArrayList<>();
            }
            case 12: {
                return new DrinkReminderBean();
            }
            case 13: {
                return 0;
            }
            case 14: {
                return new DrinkReminderBean();
            }
            case 15: {
                return new SedentaryReminderBean();
            }
            case 16: {
                return 0;
            }
            case 17: {
                ArrayList<String> arrayList = new ArrayList<>();
                // Each label is added before the bound check, so the list runs from "5" to "254",
                // which is 250 entries.
                int n2 = 5;
                while (true) {
                    int n3 = n2 + 1;
                    arrayList.add(String.valueOf(n2));
                    if (n3 > 254) {
                        return arrayList;
                    }
                    n2 = n3;
                }
            }
            case 18: {
                return new ReminderModeBean();
            }
            case 19: {
                ArrayList<String> arrayList = new ArrayList<>();
                // Same pattern: "20" through "35", 16 entries.
                int n2 = 20;
                while (true) {
                    int n3 = n2 + 1;
                    arrayList.add(String.valueOf(n2));
                    if (n3 > 35) {
                        return arrayList;
                    }
                    n2 = n3;
                }
            }
            case 20: {
                ArrayList<String> arrayList = new ArrayList<>();
                // Same pattern: "2" through "10", nine entries.
                int n2 = 2;
                while (true) {
                    int n3 = n2 + 1;
                    arrayList.add(String.valueOf(n2));
                    if (n3 > 10) {
                        return arrayList;
                    }
                    n2 = n3;
                }
            }
            case 21: {
                ArrayList<String> arrayList = new ArrayList<>();
                // Labels climb from 100 in steps of 100, and the loop ends only when the value
                // equals the bound returned by z6_2.a(100, 1000, 100). A bound below 100 leaves
                // the list empty.
                int n2 = z6_2.a(100, 1000, 100);
                if (100 <= n2) {
                    int n3 = 100;
                    while (true) {
                        // The unit is appended directly to the number, so 300 becomes "300KCAL".
                        arrayList.add(n3 + "KCAL");
                        if (n3 == n2) {
                            return arrayList;
                        }
                        n3 += 100;
                    }
                }
                return arrayList;
            }
            case 22:
                return 0;
            case 23: {
                return new BrightScreenTimeBean();
            }
            case 24: {
                ArrayList<String> arrayList = new ArrayList<>();
                int n2 = 300;
                // As in kind 21, the loop stops only when n2 equals this bound, and a bound below
                // 300 returns an empty list.
                int n3 = z6_2.a(300, 1200, 30);
                // Sleep target labels in 30-minute steps, starting at 5 H
                if (300 <= n3) {
                    while (true) {
                        // Minutes are split into hours and remainder: 300 gives "5H", 330 gives
                        // "5H30M", and 360 gives "6H".
                        int n4 = n2 / 60;
                        int n5 = n2 % 60;
                        if (n5 <= 0) {
                            arrayList.add(n4 + "H");
                        } else {
                            arrayList.add(n4 + "H" + n5 + "M");
                        }
                        if (n2 == n3) {
                            return arrayList;
                        }
                        n2 += 30;
                    }
                }
                return arrayList;
            }
            case 25: {
                return 0;
            }
            case 26: {
                return new DrinkReminderBean();
            }
            case 27: {
                return 0;
            }
            case 28: {
                return new DrinkReminderBean();
            }
            default: {
                // Any kind not listed above, such as 29 or -1, gets the same bean type as kind 7.
                return new BrightVibrationBean();
            }
        }
    }
}
