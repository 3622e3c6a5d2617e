/*
 * Pushes the user's unit settings from the settings screen to the connected device, and stops BLE
 * results when the screen goes away. Both applyUserUnits and detach branch on isRingDevice. Ring
 * devices get the meter unit as a raw BLE_KEY_UNIT byte through RingBleDataManager, with the ring
 * helper kept in helperLazy. Other devices get either one combined UnitBean or one command per
 * unit, as AppConfig.unitCommandSplit decides. detach mirrors that split: it detaches the ring
 * helper, or it removes this presenter's own DeviceChannel.
 */
package app.account;

import android.content.Context;
import android.text.format.DateFormat;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.blesdk.bean.function.UnitBean;
import com.example.database.table.User;
import com.example.test.ui.mine.activity.SettingActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ble.CommandHandler;
import app.ble.RingBleDataManager;
import app.ble2.BleResultHelper;

import app.callback2.SportTaskFunction;
import app.config.AppConfig;
import app.device.callback.PersonalContract;
import app.device.link.DeviceChannel;
import app.mvp.base.BasePresenter;
import contract.SettingView;

import lazy.LazyValue;

import java.util.Iterator;
import java.util.LinkedList;

public final class SettingPresenter extends BasePresenter implements PersonalContract {

    /**
     * Holds the ring unit-setting presenter that SettingDialogFactory builds for value 0. It is read
     * through getValue().
     */
    public final LazyValue helperLazy;

    public SettingPresenter(SettingActivity activity) {
        super(activity);
        // The factory is built with kind 0, so the value it yields is an
        // app.callback2.SettingPresenter, which the casts below rely on.
        helperLazy = lazy.a_2.a(new SettingDialogFactory(activity, 0));
    }


    public void applyUserUnits(User user, int type) {
        if (isRingDevice()) {
            // The helper is fetched before the null check, so it is requested even when user is
            // null and the method returns.
            app.callback2.SettingPresenter helper =
                    (app.callback2.SettingPresenter) helperLazy.getValue();
            if (user == null) {
                return;
            }
            subscribeData(user, new SportTaskFunction(1), new SportTaskFunction(2));
            // Only type 5 sends the meter unit to the ring. The helper listener is swapped for a
            // CommandHandler wrapping it before sending.
            if (type == 5) {
                app.ble2.BleResultHelper.getInstance().removeCallback(helper);
                app.ble2.BleResultHelper.getInstance().addCallback(new CommandHandler(helper));
                int meterUnit = user.getMeterUnit();
                // The unit is cast to a single byte, which keeps only its low 8 bits. Meter unit 1
                // sends {1}; a value of 300 would send 44.
                RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_UNIT, BleKeyFlag.UPDATE,
                        new byte[]{(byte) meterUnit}, SendDataType.SET_ACK);
            }
        } else {
            if (user != null) {
                // The user is stored before the device work, so later reads of this.user see the
                // newest non-null argument.
                this.user = user;
                w6_2.N(36, this);
                User current = this.user;
                if (current != null) {
                    subscribeData(current, new UserCallback(2), new UserCallback(3));
                }
                // When the split flag is false, type is ignored and every unit goes out in one
                // UnitBean. When it is true, only the unit named by type is sent.
                if (!AppConfig.unitCommandSplit) {
                    // send all units in one command
                    UnitBean bean = new UnitBean();
                    Context context = ((SettingView) baseView).getViewContext();
                    if (context != null) {
                        // A null context leaves the time font at the UnitBean default. Otherwise a
                        // 12-hour clock sets 1 and a 24-hour clock sets 0.
                        bean.setTimeFont(!DateFormat.is24HourFormat(context) ? 1 : 0);
                    }
                    bean.setLang(AppUtils.getLanguage());
                    bean.setMeasureUnit(user.getMeterUnit());
                    bean.setTempUnit(user.getTempUnit());
                    w6_2.K(bean);
                    // Returning here skips the per-type sends below.
                    return;
                }
                // In split mode, type 5 passes the meter unit, type 6 the temperature unit, and
                // any other type sends nothing.
                if (type == 5) {
                    w6_2.t(user.getMeterUnit());
                } else if (type == 6) {
                    w6_2.D(user.getTempUnit());
                }
            }
        }
    }

    /**
     * Creates the shared UserSettingsStore on first use. Only a stored ring-device value of
     * exactly 1 counts as a ring; 0, 2 or anything else does not.
     */
    public static boolean isRingDevice() {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore store = UserSettingsStore.instance;

        if (store == null) {
            return false;
        }

        return store.getRingDevice() == 1;
    }

    /**
     * The last non-null user given to applyUserUnits on a non-ring device. The ring path never
     * assigns it.
     */
    public User user;


    @Override
    public void onSuccess() {
    }

    /**
     * Failures are only logged; onSuccess does nothing.
     */
    @Override
    public void onFailed(int errorCode) {
        l6_2.c(TAG, SqlExecutor.concat(errorCode, "errorCode "));
    }

    @Override
    public void detach() {
        // On a ring device, only the helper is detached. This presenter's own callback entry is
        // not searched for.
        if (isRingDevice()) {
            ((app.callback2.SettingPresenter) helperLazy.getValue()).detach();
            return;
        }
        BleResultHelper helper = BleResultHelper.getInstance();
        // Guarded by hasCallbackOfType, while the search below matches entries by identity with
        // this presenter.
        if (helper.hasCallbackOfType(this)) {
            LinkedList callbacks = helper.callbacks;
            Iterator iterator = callbacks.iterator();
            DeviceChannel channel;
            // find the entry whose callback is this presenter
            do {
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            // A null channel means the search found no match, and the list is left as it was.
            if (channel == null) {
                return;
            }
            callbacks.remove(channel);
        }
    }

    private static final String TAG = "SettingPresenter";


}
