/*
 * Produces settings and device-page objects by kind. These are a device info model filled from the
 * bound device, a DeviceSettingCallback, an AccountValidatePresenter, fixed string lists, or the
 * logged-in user. Cases that read stored settings first create UserSettingsStore.instance when it
 * is null, then query that shared instance.
 */
package app.device2;

import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.ui.device.model.DeviceInfoModel;
import com.example.test.ui.mine.activity.FeedBackActivity;
import com.example.test.ui.mine.activity.PersonalActivity;
import com.example.test.ui.mine.activity.PersonalJLActivity;
import com.example.test.ui.mine.activity.RingFeedBackActivity;
import com.example.test.ui.mine.activity.SettingActivity;
import com.example.test.utils.UserSettingsStore;

import java.util.ArrayList;

import app.account.AccountValidatePresenter;
import function.ObjectProvider;

public final class SettingsModelProvider implements ObjectProvider {
    public final int kind;
    
    public SettingsModelProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Null fallback for the cases that return the user when no store is available.
        User user = null;
        switch (kind) {
            case 0: {
                DeviceInfoModel model = new DeviceInfoModel(R.id.device_info, 0);
                // Creates the shared store on first use; kinds 5, 6 and the default repeat this
                // same step before reading the user.
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store = UserSettingsStore.instance;
                if (store != null) {
                    // Version and name are copied only when a bound device exists; otherwise the
                    // model keeps whatever its constructor set.
                    Devices device = store.getBoundDevice();
                    if (device != null) {
                        model.setVersion(device.getDeviceVer());
                        model.setDeviceName(device.getName());
                    }
                }
                return model;
            }
            case 1:
                return new DeviceSettingCallback();
            case 2:
                // Each call returns a new, empty list.
                return new ArrayList<String>();
            case 3:
                return new AccountValidatePresenter();
            case 4: {
                int defaultType = FeedBackActivity.DEFAULT_FLAG;
                ArrayList<String> filePaths = new ArrayList<>();
                // The list starts with one empty-string entry, so its size is 1, not 0; kind 7
                // builds the same list.
                filePaths.add("");
                return filePaths;
            }
            case 5: {
                int defaultValue = PersonalActivity.ZERO;
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store = UserSettingsStore.instance;
                // Returns the logged-in user from the store, or the null held in user if the store
                // is absent; kind 6 and the default do the same.
                return store != null ? store.getLoggedUser() : user;
            }
            case 6: {
                int defaultToF = PersonalJLActivity.DEFAULT_VALUE;
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store = UserSettingsStore.instance;
                return store != null ? store.getLoggedUser() : user;
            }
            case 7: {
                int defaultCap = RingFeedBackActivity.defaultState;
                ArrayList<String> paths1 = new ArrayList<>();
                paths1.add("");
                return paths1;
            }
            case 8: {
                int defaultCap2 = RingFeedBackActivity.defaultState;
                ArrayList<String> paths2 = new ArrayList<>();
                // Kind 8 returns a two-entry list holding "01" then "02".
                paths2.add("01");
                paths2.add("02");
                return paths2;
            }
            default: {
                int defaultState = SettingActivity.defaultCode;
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store = UserSettingsStore.instance;
                return store != null ? store.getLoggedUser() : user;
            }
        }
    }
}
