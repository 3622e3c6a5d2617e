/*
 * Tracks one request/response exchange with a device and reports the outcome to a
 * DeviceResultListener. Each entry point posts a Message to handler with a what code that
 * handleMessage reads: 0 is a timeout, 1 completion, 2 a status code and 3 a result object.
 * receiveAnswer uses the acknowledged code and AppConfig.newProtocol to decide whether an
 * acknowledgement finishes the exchange. If it does not, receiveAnswer arms a 15-second timeout,
 * which sendResult or a later completing acknowledgement cancels. getCodes maps the listener's
 * runtime type to a code list, and the timeout path reads the first entry of that list before
 * reporting through onCode.
 */
package app.device.link;

import android.os.Message;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import com.example.test.utils.WeatherSender;
import com.example.test.utils.LocationSettingCallback;

import app.config.AppConfig;
import app.config.ByteUtils;

import app.handler.CallbackHandler;
import app.handler2.MessageHandler;
import tokens.BloodOxygenDataCallback;
import tokens.BloodOxygenListener;
import tokens.BloodPressureListener;
import tokens.BloodSugarListener;
import tokens.BodyTempDataCallback;
import tokens.HeartRateListener;
import tokens.PressureDataCallback;
import tokens.TemperatureListener;

import app.sync.BindCallback;
import app.sync.LoginCallback;
import app.sync.PhoneFinderListener;
import app.sync.IncomingCallCallback;
import app.sync.MusicControlCallback;
import app.sync.MtuBroadcastCallback;
import app.sync.AppTimeCallback;
import app.sync.LogSyncResultCallback;
import app.sync.HidBroadcastListener;
import app.sync.IntervalCallback;
import app.sync.LocationSyncCallback;
import app.sync.OtaStatusCallback;
import app.sync.BluetoothInfoCallback;

import app.sync2.SleepSyncCallback;
import app.sync2.MuslimSyncCallback;
import app.sync2.StepSyncCallback;
import app.sync2.Step2SyncCallback;
import app.sync2.BreatheSyncCallback;
import app.sync2.StartSyncCallback;
import app.sync2.SleepSyncCallback2;
import app.sync2.SportSyncCallback2;
import app.sync2.StepSyncCallback2;

import app.device.presenter.BtWatcherPresenter;
import app.device.presenter.GameWatchAppCallback;
import app.device.presenter.WashHandPresenter;
import app.device.presenter.WomenHealthPresenter;
import app.device.presenter.SchedulePresenter;
import app.device.presenter.WomenHealthPresenter2;
import app.device.presenter.BoReminderCallback;
import app.device.presenter.HrReminderCallback2;
import app.device.presenter.BreatheSettingPresenter;
import app.device.presenter.CustomDialPresenterCallback;

import app.presenter2.DateFormatCallback;
import app.presenter2.FindDeviceCallback;

import app.tokens.Command2DCallback;
import app.tokens.CommandB2Callback;
import app.tokens.CommandC7Callback;
import app.control.UnbindCallback;
import control.ControlCallback;

import app.tokens.Command04Callback;
import app.tokens.Command08Callback;
import app.tokens.Command12Callback;
import app.tokens.Command13Callback;
import app.tokens.Command18Callback;
import app.tokens.Command1DCallback;
import app.tokens.Command20Callback;
import app.tokens.Command23Callback;
import app.tokens.Command26Callback;
import app.tokens.Command2BCallback;
import app.tokens.Command41Callback;
import app.tokens.Command46Callback;
import app.tokens.Command47Callback;
import app.tokens.Command4BCallback;
import app.tokens.Command71Callback;
import app.tokens.Command94Callback;
import app.tokens.Command96Callback;
import app.tokens.CommandADCallback;
import app.tokens.CommandB8Callback;
import app.tokens.CommandC5Callback;
import app.tokens.CommandC6Callback;
import app.tokens.CommandCBCallback;
import app.tokens.CommandD5Callback;
import app.tokens.CommandD7Callback;
import app.tokens.CommandDCCallback;
import app.tokens.CommandE0Callback;
import app.tokens.CommandE3Callback;
import app.tokens.CommandE5Callback;
import app.tokens.CommandE7Callback;
import app.tokens.CommandE9Callback;
import app.tokens.CommandEBCallback;
import app.tokens.CommandF2Callback;
import app.tokens.CommandF3Callback;
import app.tokens.CommandF9Callback;

public final class DeviceHandler implements DeviceChannel, MessageHandler {
    /**
     * Only the one-argument constructor sets this, and every method that posts a message depends
     * on it.
     */
    public CallbackHandler handler;
    /**
     * Its runtime type selects the list returned by getCodes. handleMessage's what 1–3 branches
     * call it only when it is non-null.
     */
    public DeviceResultListener callback;

    /**
     * Leaves handler and callback null, so this instance cannot post messages until both public
     * fields are assigned.
     */
    public DeviceHandler() {
    }

    /** A channel that answers [callback] through its own handler. */
    public DeviceHandler(DeviceResultListener callback) {
        // The handler is built around this instance, which supplies handleMessage as a
        // MessageHandler.
        this.handler = new CallbackHandler(this);
        this.callback = callback;
    }

    @Override
    public final void receiveAnswer(byte code, byte status) {
        // Status 0 is an acknowledgement. Any other status is a failure and is forwarded below as
        // a what 2 message.
        if (status == 0) {
            // Completion test. Under the old protocol any code from 32 through 95 counts, so 0x40
            // (64) completes the exchange while 0xA1, a negative byte, does not. Under the new
            // protocol only the signed byte values listed here complete it.
            if ((!AppConfig.newProtocol) ? code >= 32 && code < 96 : code == -11 || code == -12 || code == -15 || code == -16 || code == -17 || code == -18 || code == -19 || code == -20 || code == -21 || code == -23 || code == -25 || code == -27 || code == -29 || code == -31 || code == -108 || code == 19 || code == 22 || code == 24 || code == 26 || code == 29 || code == -32 ||
                    code == -35 || code == -34 || code == -36 || code == -8 || code == -40 || code == -42 || code == -43 || code == -45 || code == -46 || code == -47 || code == -49 || code == -51 || code == -53 || code == 75 || code == -55 || code == 32 || code == 35 || code == 38 || code == 40 || code == 42 || code == 44 || code == 50 || code == 52 || code == -57 || code == -58 || code == -76 || code == -77 || code == -79 || code == -82 ||
                    code == -81 || code == -6 || code == -96 || code == -88 || code == -89 || code == -90 || code == 64 || code == 65 || code == 66 || code == 68 || code == -84) {
                // Cancelling a pending timeout first keeps a what 0 message from firing after
                // completion has already been reported.
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessage(1);
            } else {
                l6_2.c("DataInfoBaseCallback", "onAnswer 等待数据返回 " + (code & 0xFF));
                // Until sendResult or a completing acknowledgement arrives, the timeout stays
                // armed. Removing the old message before posting keeps at most one pending, and
                // each such acknowledgement restarts the full 15 seconds.
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(0, 15000L);
            }
        } else {
            char[] chars = ByteUtils.CHARS;
            // Both values are widened to 0–255. For example, a status of (byte) -2 becomes 254 and
            // reaches the listener through onCode.
            sendCommand(code & 0xFF, status & 0xFF);
        }
    }

    @Override
    public final void sendCommand(int code, int status) {
        // Only the status is carried, as the payload of what 2, and handleMessage passes it to
        // onCode.
        Message message = new Message();
        message.what = 2;
        message.obj = Integer.valueOf(status);
        this.handler.sendMessage(message);
    }

    @Override
    public final void sendResult(Object result) {
        CallbackHandler callbackHandler = this.handler;
        // A result ends the exchange, so the pending timeout is cancelled before the result is
        // queued. Without this, a what 0 could still fire and report a timeout after the result.
        callbackHandler.removeMessages(0);
        Message message = new Message();
        message.what = 3;
        message.obj = result;
        callbackHandler.sendMessage(message);
    }

    @Override
    public final ResponseType getCallback() {
        return this.callback;
    }

    @Override
    public final byte[] getCodes() {
        // Both chains test the listener's type in a fixed order and the first match wins. A
        // listener that implements several of these interfaces therefore gets the earliest
        // matching list, and a listener with no match gets an empty array.
        if (AppConfig.newProtocol) {
            DeviceResultListener deviceResultListener = this.callback;
            // New-protocol mapping, with a new array for each branch; for example, a
            // SchedulePresenter listener gets {-79, -80, -81, -82}.
            return deviceResultListener instanceof BindCallback ? new byte[]{-3} : deviceResultListener instanceof CommandE0Callback ? new byte[]{-32, -33, -34, -35} : deviceResultListener instanceof SchedulePresenter ? new byte[]{-79, -80, -81, -82} : deviceResultListener instanceof LoginCallback ? new byte[]{-5} : deviceResultListener instanceof CommandE5Callback ? new byte[]{-27, -28} : deviceResultListener instanceof CommandE3Callback ? new byte[]{-29, -30} : deviceResultListener instanceof CommandEBCallback ? new byte[]{-21, -22, 50, 51} : deviceResultListener instanceof Command94Callback ? new byte[]{-108, -107} : deviceResultListener instanceof Command13Callback ? new byte[]{19, 20} : deviceResultListener instanceof Command18Callback ? new byte[]{24, 25} : deviceResultListener instanceof Command1DCallback ? new byte[]{29, 30} : deviceResultListener instanceof WomenHealthPresenter ? new byte[]{-46, -97} : deviceResultListener instanceof CommandE7Callback ? new byte[]{-25, -26} : deviceResultListener instanceof CommandDCCallback ? new byte[]{-36, -37} : deviceResultListener instanceof CommandD5Callback ? new byte[]{-43, -44} : deviceResultListener instanceof CommandC5Callback ? new byte[]{-59, -99, -100, -101, 34, 37, 46, 117, 115} : deviceResultListener instanceof BtWatcherPresenter ? new byte[]{-47, -48} : deviceResultListener instanceof CommandCBCallback ? new byte[]{-53, -54} : deviceResultListener instanceof Command4BCallback ? new byte[]{75, 74} : deviceResultListener instanceof Command20Callback ? new byte[]{32, 33} : deviceResultListener instanceof Command23Callback ? new byte[]{35, 36} : deviceResultListener instanceof Command26Callback ? new byte[]{38, 39} : deviceResultListener instanceof GameWatchAppCallback ? new byte[]{40, 41} : deviceResultListener instanceof Command41Callback ? new byte[]{65, 72} : deviceResultListener instanceof WashHandPresenter ? new byte[]{-55, -56} : deviceResultListener instanceof DateFormatCallback ? new byte[]{-51, -52} : deviceResultListener instanceof CommandF2Callback ? new byte[]{-14} : deviceResultListener instanceof Command2BCallback ? new byte[]{43} : deviceResultListener instanceof CommandF3Callback ? new byte[]{-13} : deviceResultListener instanceof CommandE9Callback ? new byte[]{-23, -24} : deviceResultListener instanceof CommandD7Callback ? new byte[]{-41, -90} : deviceResultListener instanceof CommandF9Callback ? new byte[]{-7} : deviceResultListener instanceof PhoneFinderListener ? new byte[]{-40} : deviceResultListener instanceof IncomingCallCallback ? new byte[]{-89} : deviceResultListener instanceof WeatherSender ? new byte[]{-76, -77} : deviceResultListener instanceof MusicControlCallback ? new byte[]{-96} : deviceResultListener instanceof FindDeviceCallback ? new byte[]{-42} : deviceResultListener instanceof CommandC7Callback ? new byte[]{-57} : deviceResultListener instanceof CommandB2Callback ? new byte[]{-78} : deviceResultListener instanceof Command47Callback ? new byte[]{71} : deviceResultListener instanceof ControlCallback ? new byte[]{31} : deviceResultListener instanceof CommandC6Callback ? new byte[]{-58, 57} : deviceResultListener instanceof StepSyncCallback ? new byte[]{-60} : deviceResultListener instanceof SleepSyncCallback ? new byte[]{-66} : deviceResultListener instanceof HeartRateListener ? new byte[]{-62} : deviceResultListener instanceof BloodPressureListener ? new byte[]{-64} : deviceResultListener instanceof BloodOxygenListener ? new byte[]{-70} : deviceResultListener instanceof BodyTempDataCallback ? new byte[]{-68} : deviceResultListener instanceof CommandB8Callback ? new byte[]{-72} : deviceResultListener instanceof PressureDataCallback ? new byte[]{-74} : deviceResultListener instanceof BloodSugarListener ? new byte[]{-112} : deviceResultListener instanceof MuslimSyncCallback ? new byte[]{-110} : deviceResultListener instanceof CommandADCallback ? new byte[]{-83} : deviceResultListener instanceof Command71Callback ? new byte[]{113} : deviceResultListener instanceof Command96Callback ? new byte[]{-106} : deviceResultListener instanceof Step2SyncCallback ? new byte[]{-105} : deviceResultListener instanceof BreatheSyncCallback ? new byte[]{-89} : deviceResultListener instanceof Command12Callback ? new byte[]{18} : deviceResultListener instanceof HrReminderCallback2 ? new byte[]{66, 67} : deviceResultListener instanceof BoReminderCallback ? new byte[]{68, 69} : deviceResultListener instanceof Command46Callback ? new byte[]{70} : new byte[0];
        }
        // Old-protocol lists differ from the new ones for the same type; for example, BindCallback
        // gets {2, 32, -2} here but {-3} above.
        DeviceResultListener deviceResultListener2 = this.callback;
        return deviceResultListener2 instanceof BindCallback ? new byte[]{2, 32, -2} : deviceResultListener2 instanceof CommandE0Callback ? new byte[]{9, 101, 40} : deviceResultListener2 instanceof BluetoothInfoCallback ? new byte[]{14, 15} : deviceResultListener2 instanceof CommandE3Callback ? new byte[]{10, 102, 41} : deviceResultListener2 instanceof CommandEBCallback ? new byte[]{11, 103, 42} : deviceResultListener2 instanceof Command04Callback ? new byte[]{4} : deviceResultListener2 instanceof CommandE7Callback ? new byte[]{13, 105, 44} : deviceResultListener2 instanceof CommandDCCallback ? new byte[]{7, 99, 38} : deviceResultListener2 instanceof CommandF2Callback ? new byte[]{0} : deviceResultListener2 instanceof Command2BCallback ? new byte[]{12, 104, 43} : deviceResultListener2 instanceof OtaStatusCallback ? new byte[]{17} : deviceResultListener2 instanceof CommandF3Callback ? new byte[]{1, 96} : deviceResultListener2 instanceof Command08Callback ? new byte[]{8, 100, 39} : deviceResultListener2 instanceof CommandE9Callback ? new byte[]{6, 98, 37} : deviceResultListener2 instanceof Command12Callback ? new byte[]{3} : deviceResultListener2 instanceof CommandD7Callback ? new byte[]{5, 34, 35} : deviceResultListener2 instanceof CommandF9Callback ? new byte[]{106, 64} : deviceResultListener2 instanceof PhoneFinderListener ? new byte[]{107} : deviceResultListener2 instanceof MtuBroadcastCallback ? new byte[]{108} : deviceResultListener2 instanceof IncomingCallCallback ? new byte[]{109} : deviceResultListener2 instanceof Command2DCallback ? new byte[]{45} : deviceResultListener2 instanceof WeatherSender ? new byte[]{49} : deviceResultListener2 instanceof FindDeviceCallback ? new byte[]{65} : deviceResultListener2 instanceof CommandC7Callback ? new byte[]{67} : deviceResultListener2 instanceof UnbindCallback ? new byte[]{68} : deviceResultListener2 instanceof CommandB2Callback ? new byte[]{69} : deviceResultListener2 instanceof StartSyncCallback ? new byte[]{-96} : deviceResultListener2 instanceof StepSyncCallback2 ? new byte[]{-95} : deviceResultListener2 instanceof SleepSyncCallback2 ? new byte[]{-94} : deviceResultListener2 instanceof HeartRateListener ? new byte[]{-93} : deviceResultListener2 instanceof BloodPressureListener ? new byte[]{-92} : deviceResultListener2 instanceof BloodOxygenDataCallback ? new byte[]{-91} : deviceResultListener2 instanceof TemperatureListener ? new byte[]{-90} : deviceResultListener2 instanceof BreatheSyncCallback ? new byte[]{-89} : deviceResultListener2 instanceof SportSyncCallback2 ? new byte[]{-88} : deviceResultListener2 instanceof CommandC5Callback ? new byte[]{97} : deviceResultListener2 instanceof BreatheSettingPresenter ? new byte[]{18} : deviceResultListener2 instanceof AppTimeCallback ? new byte[]{111} : deviceResultListener2 instanceof CustomDialPresenterCallback ? new byte[]{19} : deviceResultListener2 instanceof Command96Callback ? new byte[]{-81} : deviceResultListener2 instanceof LogSyncResultCallback ? new byte[]{-128} : deviceResultListener2 instanceof HidBroadcastListener ? new byte[]{112} : deviceResultListener2 instanceof WomenHealthPresenter2 ? new byte[]{52, 20} : deviceResultListener2 instanceof IntervalCallback ? new byte[]{114} : deviceResultListener2 instanceof LocationSyncCallback ? new byte[]{127} : deviceResultListener2 instanceof LocationSettingCallback ? new byte[]{54} : new byte[0];
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // what 0 is the timeout that receiveAnswer armed.
        if (what == 0) {
            // Requires getCodes() to be non-empty, so the listener must match one of its types.
            // The first code is masked to 0–255 and passed to sendCommand.
            byte firstCode = getCodes()[0];
            char[] chars = ByteUtils.CHARS;
            // Reports the timeout as status 6 through a what 2 message, so the listener receives
            // onCode(6) once that message is handled, not directly here.
            sendCommand(firstCode & 0xFF, 6);
            return;
        }
        // Branches 1 to 3 call the listener only when it is set; otherwise those messages have no
        // effect.
        DeviceResultListener deviceResultListener = this.callback;
        if (what == 1) {
            if (deviceResultListener != null) {
                deviceResultListener.onDone();
            }
        } else if (what == 2) {
            if (deviceResultListener != null) {
                // The payload is the Integer status posted by sendCommand.
                deviceResultListener.onCode(((Integer) message.obj).intValue());
            }
        } else if (what == 3 && deviceResultListener != null) {
            // The payload is whatever sendResult was given, passed on without a cast.
            deviceResultListener.onResult(message.obj);
        }
    }
}
