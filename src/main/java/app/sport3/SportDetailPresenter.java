/*
 * Presenter for the sport detail screen. sendSportType translates an app sport type into a device
 * workout command and sends it with the given control byte. detach unregisters the status callback
 * from BleResultHelper when one was set.
 */
package app.sport3;

import app.ble2.BleResultHelper;
import app.mvp.base.BasePresenter;
import com.example.test.utils.AppUtils;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import presenter.ReminderView;

public final class SportDetailPresenter extends BasePresenter {
    public SportDetailCallback callback;

    public SportDetailPresenter(ReminderView reminderView) {
        super(reminderView);
    }

    public static void sendSportType(byte control, int sportType) {
        // Maps the sport type to the device's workout command, -1 when unsupported
        int command;
        // Mapping: 2 to 10, 7 to 12, 14 to 13, 4 to 8 and 5 to 7. For example, sportType 14 sends
        // command 13 with the given control.
        if (sportType == 2) {
            command = 10;
        } else if (sportType != 7) {
            if (sportType != 14) {
                if (sportType != 4) {
                    command = sportType != 5 ? -1 : 7;
                } else {
                    command = 8;
                }
            } else {
                command = 13;
            }
        } else {
            command = 12;
        }
        if (command == -1) {
            // An unsupported type sends nothing; instead the type is passed with a message to
            // l6_2.c.
            l6_2.c("SportDetailPresenter",
                    SqlExecutor.append(sportType, "\u8868\u7aef\u4e0d\u652f\u6301\u7684\u8fd0\u52a8\u7c7b\u578b "));
        } else {
            AppUtils.sendWorkoutControl((byte) command, control);
        }
    }

    @Override
    public void detach() {
        SportDetailCallback sportDetailCallback = this.callback;
        // The null check covers a presenter detached before any callback was assigned.
        if (sportDetailCallback != null) {
            BleResultHelper.getInstance().removeCallback(sportDetailCallback);
        }
    }
}
