/*
 * Builds a DataSetting from the bean passed to invoke and fills it with three things: the current
 * device's bleMac, a key chosen by mode, and the bean given at construction. It attaches the
 * logged-in user's id when there is one, then saves the setting through SettingImpl. Every branch
 * runs these same steps and differs only in the key string, and invoke returns whatever saveData
 * returns. The UserSettingsStore instance is created on first need inside invoke and kept in that
 * class's static instance field.
 */
package reminder;

import com.example.blesdk.bean.function.BaseReminderBean;
import com.example.database.db.SettingImpl;
import com.example.database.table.DataSetting;
import com.example.database.table.User;
import com.example.test.utils.UserSettingsStore;
import app.device.callback.CommonHelpers;
import app.sync.RingConnectManager;

import kotlin.jvm.functions.Function1;

// Saves the given reminder as a setting of the current device; mode selects the setting key.
public final class SettingSaveFunction implements Function1 {
    /**
     * Selects the key: 0 and 7 give setting_bt_watcher, 1 gives setting_hr_watcher, 2 and 9 give
     * setting_bo_watcher, 3 and 10 give setting_bloodpressure_watcher, 5 gives
     * setting_hrv_watcher, and 6 and 8 give setting_stress_watcher. Mode 4 and every other value,
     * such as 11 or -1, give setting_bloodsugar_watcher.
     */
    public final int mode;
    /**
     * Passed to fillSetting in every branch, while the invoke argument goes to newDataSetting; the
     * two need not be the same object.
     */
    public final BaseReminderBean bean;

    public SettingSaveFunction(int i, BaseReminderBean bean) {
        this.mode = i;
        this.bean = bean;
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts null, so setUserId is skipped when either the store or the logged user is
        // missing.
        User loggedUser = null;
        switch (this.mode) {
            // Mode 0 saves under setting_bt_watcher; the steps below are the template that every
            // other branch repeats.
            case 0:
                BaseReminderBean drinkReminderBean = this.bean;
                // obj must be a BaseReminderBean; any other type throws ClassCastException before
                // anything is saved.
                DataSetting createDataSetting = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager = RingConnectManager.INSTANCE;
                // The MAC comes from RingConnectManager.copyCurrentDevice(), which is read anew on
                // each invoke, so the setting follows whichever device is current at call time.
                CommonHelpers.fillSetting(createDataSetting, RingConnectManager.copyCurrentDevice().bleMac, "setting_bt_watcher", drinkReminderBean);
                // Creates the store on first need; the unlocked check avoids taking the lock once
                // the instance exists.
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        // Rechecked under the lock, so a thread that waited while another thread
                        // created the instance does not replace it.
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore = UserSettingsStore.instance;
                // The store is read into a local before use; a null store leaves loggedUser null.
                if (userStore != null) {
                    loggedUser = userStore.getLoggedUser();
                }
                // Without a logged user, the setting is saved with whatever user id newDataSetting
                // gave it.
                if (loggedUser != null) {
                    createDataSetting.setUserId(loggedUser.getUserId());
                }
                // The save result is returned unchanged as invoke's result.
                return SettingImpl.INSTANCE.saveData(createDataSetting);
            // Mode 1 saves under setting_hr_watcher and is otherwise identical to mode 0.
            case 1:
                BaseReminderBean drinkReminderBean2 = this.bean;
                DataSetting createDataSetting2 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager2 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting2, RingConnectManager.copyCurrentDevice().bleMac, "setting_hr_watcher", drinkReminderBean2);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore2 = UserSettingsStore.instance;
                if (userStore2 != null) {
                    loggedUser = userStore2.getLoggedUser();
                }
                // Same null handling as mode 0: a missing user only skips setUserId, never the
                // save itself.
                if (loggedUser != null) {
                    createDataSetting2.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting2);
            // Mode 2 saves under setting_bo_watcher, the same key mode 9 uses.
            case 2:
                BaseReminderBean drinkReminderBean3 = this.bean;
                DataSetting createDataSetting3 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager3 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting3, RingConnectManager.copyCurrentDevice().bleMac, "setting_bo_watcher", drinkReminderBean3);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore3 = UserSettingsStore.instance;
                if (userStore3 != null) {
                    loggedUser = userStore3.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting3.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting3);
            // Mode 3 saves under setting_bloodpressure_watcher, a key it shares with mode 10.
            case 3:
                BaseReminderBean drinkReminderBean4 = this.bean;
                DataSetting createDataSetting4 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager4 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting4, RingConnectManager.copyCurrentDevice().bleMac, "setting_bloodpressure_watcher", drinkReminderBean4);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore4 = UserSettingsStore.instance;
                if (userStore4 != null) {
                    loggedUser = userStore4.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting4.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting4);
            // Mode 4 saves under setting_bloodsugar_watcher, the same key the default branch uses.
            case 4:
                BaseReminderBean drinkReminderBean5 = this.bean;
                DataSetting createDataSetting5 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager5 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting5, RingConnectManager.copyCurrentDevice().bleMac, "setting_bloodsugar_watcher", drinkReminderBean5);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore5 = UserSettingsStore.instance;
                if (userStore5 != null) {
                    loggedUser = userStore5.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting5.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting5);
            // Mode 5 is the only mode that saves under setting_hrv_watcher.
            case 5:
                BaseReminderBean drinkReminderBean6 = this.bean;
                DataSetting createDataSetting6 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager6 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting6, RingConnectManager.copyCurrentDevice().bleMac, "setting_hrv_watcher", drinkReminderBean6);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore6 = UserSettingsStore.instance;
                if (userStore6 != null) {
                    loggedUser = userStore6.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting6.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting6);
            // Mode 6 saves under setting_stress_watcher, a key it shares with mode 8.
            case 6:
                BaseReminderBean drinkReminderBean7 = this.bean;
                DataSetting createDataSetting7 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager7 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting7, RingConnectManager.copyCurrentDevice().bleMac, "setting_stress_watcher", drinkReminderBean7);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore7 = UserSettingsStore.instance;
                if (userStore7 != null) {
                    loggedUser = userStore7.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting7.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting7);
            // Mode 7 repeats mode 0 exactly, including the key setting_bt_watcher.
            case 7:
                BaseReminderBean drinkReminderBean8 = this.bean;
                DataSetting createDataSetting8 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager8 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting8, RingConnectManager.copyCurrentDevice().bleMac, "setting_bt_watcher", drinkReminderBean8);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore8 = UserSettingsStore.instance;
                if (userStore8 != null) {
                    loggedUser = userStore8.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting8.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting8);
            // Mode 8 repeats mode 6 and saves under setting_stress_watcher.
            case 8:
                BaseReminderBean drinkReminderBean9 = this.bean;
                DataSetting createDataSetting9 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager9 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting9, RingConnectManager.copyCurrentDevice().bleMac, "setting_stress_watcher", drinkReminderBean9);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore9 = UserSettingsStore.instance;
                if (userStore9 != null) {
                    loggedUser = userStore9.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting9.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting9);
            // Mode 9 repeats mode 2 with the key setting_bo_watcher.
            case 9:
                BaseReminderBean drinkReminderBean10 = this.bean;
                DataSetting createDataSetting10 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager10 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting10, RingConnectManager.copyCurrentDevice().bleMac, "setting_bo_watcher", drinkReminderBean10);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore10 = UserSettingsStore.instance;
                if (userStore10 != null) {
                    loggedUser = userStore10.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting10.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting10);
            // Mode 10 repeats mode 3 with the key setting_bloodpressure_watcher.
            case 10:
                BaseReminderBean drinkReminderBean11 = this.bean;
                DataSetting createDataSetting11 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager11 = RingConnectManager.INSTANCE;
                CommonHelpers.fillSetting(createDataSetting11, RingConnectManager.copyCurrentDevice().bleMac, "setting_bloodpressure_watcher", drinkReminderBean11);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore11 = UserSettingsStore.instance;
                if (userStore11 != null) {
                    loggedUser = userStore11.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting11.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting11);
            // Reached for any mode outside 0 to 10, for example 11 or -1; it saves under
            // setting_bloodsugar_watcher, as mode 4 does.
            default:
                BaseReminderBean drinkReminderBean12 = this.bean;
                DataSetting createDataSetting12 = CommonHelpers.newDataSetting((BaseReminderBean) obj, "it");
                RingConnectManager connectManager12 = RingConnectManager.INSTANCE;
                // This branch also passes this.bean to fillSetting, so an unknown mode still saves
                // the constructed bean, under the bloodsugar key.
                CommonHelpers.fillSetting(createDataSetting12, RingConnectManager.copyCurrentDevice().bleMac, "setting_bloodsugar_watcher", drinkReminderBean12);
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                }
                UserSettingsStore userStore12 = UserSettingsStore.instance;
                if (userStore12 != null) {
                    loggedUser = userStore12.getLoggedUser();
                }
                if (loggedUser != null) {
                    createDataSetting12.setUserId(loggedUser.getUserId());
                }
                return SettingImpl.INSTANCE.saveData(createDataSetting12);
        }
    }
}
