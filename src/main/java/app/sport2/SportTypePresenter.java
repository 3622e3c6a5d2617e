package app.sport2;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.config.ByteUtils;
import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class SportTypePresenter extends BasePresenter {
    public SportTypePresenter(ReminderView baseView) {
        super(baseView);
    }

    @Override
    public final void detach() {
    }

    /**
     * Sends control type 3 with the sport type on command 69.
     */
    public final void sendSportType(int sportType) {
        getControlSportCmd(3, sportType);
    }

    /**
     * Sends the control type with the sport type on command 69. When disconnected, listeners get a
     * not-connected notice instead.
     */
    public final void getControlSportCmd(int controlType, int sportType) {
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().notifyFlag7((byte) 69);
            return;
        }
        CommandQueue commandSender = CommandQueue.getInstance();
        Object[] objArr = {"CmdHelper", SqlExecutor.append(sportType, "getControlSportCmd controlType " + controlType + " sportType ")};
        l6_2.b(l6_2.d, objArr);
        char[] digits = ByteUtils.CHARS;
        // Only the low 8 bits of sportType are sent; for example, 300 becomes 44.
        commandSender.sendCommand((byte) 69, new byte[]{(byte) controlType, (byte) (sportType & 0xff)});
    }
}
