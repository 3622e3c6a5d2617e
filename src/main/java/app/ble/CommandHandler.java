/*
 * Adapts one BleResultCallback to the ring device protocol. Answers and results arrive through the
 * RingDeviceListener methods and are posted as Message objects to a CallbackHandler built around
 * this object. handleMessage then maps the message codes back to callback calls: 1 signals a
 * start, 2 carries an error code, 3 carries a response object, and 0 reports an error with code 6.
 * The runtime type of the callback decides which BLE key codes this handler claims through
 * getBleKeys.
 */
package app.ble;

import android.os.Message;

import app.account.InputPresenter;
import app.config.ByteUtils;
import app.device.presenter.MuslimTargetPresenter;
import app.handler.CallbackHandler;
import app.handler2.MessageHandler;
import app.presenter2.DeviceFindCallback;
import app.ring.listener.AppWorkoutDataListener;
import app.ring.listener.BrightnessListener;
import app.ring.listener.CameraListener;
import app.ring.listener.FirmwareVersionCallback;
import app.ring.listener.LikeSwitchListener;
import app.ring.listener.MessageCallback;
import app.ring.listener.PowerSettingListener;
import app.ring.listener.RealAlertListener;
import app.ring.listener.RecordFileListCallback;
import app.ring.listener.RecordStateListener;
import app.ring.listener.RecordStatusListener;
import app.ring.listener.ResultCallback;
import app.ring.listener.ResultListener;
import app.ring.listener.VibrationListener;
import app.ring.listener.VideoHidListener;
import app.ring.listener.Workout3Listener;
import app.ring.listener.WorkoutControlAckListener;
import app.ring.ui.MuslimCountCard;
import app.ring.ui.RecordCallback;
import app.ring.ui.RecordListCallback;
import app.sync.RingCallCallback;
import app.sync.RingMusicCallback;

import com.example.blesdk.blering.BleKey;
import com.example.test.presenter.device.ring.AlarmRingPresenter;

import player.listener.ConnectionListener;
import player.listener.StatusListener;

import reminder.BoReminderCallback;
import reminder.BoWatcherPresenter;
import reminder.DrinkWatcherPresenter;
import reminder.HrReminderResultHandler;
import reminder.ScreenLightPresenter;

public class CommandHandler implements RingDeviceListener, MessageHandler {
    /**
     * May be null. In that case messages 1 to 3 are dropped, and getBleKeys returns an empty array
     * because every instanceof test fails.
     */
    public final BleResultCallback callback;
    /**
     * Results are never delivered directly. They are posted here, so the callback runs when this
     * handler dispatches them, not inside onAnswer or handleResponse.
     */
    public final CallbackHandler handler = new CallbackHandler(this);

    public CommandHandler(BleResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        BleResultCallback callback = this.callback;
        // Codes other than 0 to 3 are ignored, as are codes 1 to 3 when there is no callback.
        if (what != 0) {
            if (what == 1) {
                if (callback == null) {
                    return;
                }
                callback.onStarted2();
                return;
            } else if (what == 2) {
                if (callback == null) {
                    return;
                }
                // The obj of a code-2 message is always the boxed Integer written by notifyResult.
                callback.onError(((Integer) message.obj).intValue());
                return;
            } else if (what != 3 || callback == null) {
                return;
            } else {
                callback.onResult(message.obj);
                return;
            }
        }
        // Reports code 6 against the first claimed key by going through notifyResult, so the
        // callback ends up receiving onError(6). This requires getBleKeys to return at least one
        // key.
        notifyResult(getBleKeys()[0], 6);
    }

    @Override
    public final void onAnswer(byte status, int msgId) {
        // Status 0 counts as success and posts code 1. Any other status is masked to 0..255, so a
        // byte of -1 becomes error code 255, and msgId is passed as the key.
        if (status != 0) {
            char[] chars = ByteUtils.CHARS;
            notifyResult(msgId, status & 0xff);
            return;
        }
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public final void notifyResult(int key, int code) {
        // The message carries only the code, boxed as an Integer, which handleMessage unboxes for
        // onError.
        Message message = new Message();
        message.what = 2;
        message.obj = Integer.valueOf(code);
        this.handler.sendMessage(message);
    }

    @Override
    public int[] getBleKeys() {
        BleResultCallback callback = this.callback;
        if (callback instanceof OneShotCallback) {
            return new int[]{((OneShotCallback) callback).getKeyCode()};
        } else if (callback instanceof PowerSettingListener) {
            return new int[]{BleKey.BLE_KEY_POWER.getCode()};
        } else if (callback instanceof RecordStateListener) {
            return new int[]{BleKey.BLE_KEY_RECORD_CONTROL.getCode()};
        } else if (callback instanceof RecordStatusListener) {
            return new int[]{BleKey.BLE_KEY_RECORD_STATUS.getCode()};
        } else if (callback instanceof RecordFileListCallback) {
            return new int[]{BleKey.BLE_KEY_RECORD_FILE_LIST.getCode()};
        } else if (callback instanceof RecordCallback) {
            return new int[]{BleKey.BLE_KEY_RECORD_TRANSFER_FILE.getCode()};
        } else if (callback instanceof RecordListCallback) {
            return new int[]{BleKey.BLE_KEY_RECORD_FILE_DELETE.getCode()};
        } else if (callback instanceof FirmwareVersionCallback) {
            return new int[]{BleKey.BLE_KEY_FIRMWARE_VERSION.getCode()};
        } else if (callback instanceof StatusListener) {
            return new int[]{BleKey.BLE_KEY_SHUT_DOWN.getCode()};
        } else if (callback instanceof StepSyncCallback) {
            // StepSyncCallback claims the current-day activity key and StepSyncListener the
            // general activity key. ProviderFactory builds both from the same dispatcher.
            return new int[]{BleKey.BLE_KEY_ACTIVITY_CURRENT_DAY.getCode()};
        } else if (callback instanceof StepSyncListener) {
            return new int[]{BleKey.BLE_KEY_ACTIVITY.getCode()};
        } else if (callback instanceof SleepSyncListener) {
            return new int[]{BleKey.BLE_KEY_SLEEP.getCode()};
        } else if (callback instanceof HeartRateSyncListener) {
            return new int[]{BleKey.BLE_KEY_HEART_RATE.getCode()};
        } else if (callback instanceof BloodPressureSyncListener) {
            return new int[]{BleKey.BLE_KEY_BLOOD_PRESSURE.getCode()};
        } else if (callback instanceof BloodOxygenSyncListener) {
            return new int[]{BleKey.BLE_KEY_BLOOD_OXYGEN.getCode()};
        } else if (callback instanceof TempSyncCallback) {
            return new int[]{BleKey.BLE_KEY_TEMPERATURE.getCode()};
        } else if (callback instanceof HrvSyncListener) {
            return new int[]{BleKey.BLE_KEY_HRV.getCode()};
        } else if (callback instanceof StressSyncListener) {
            return new int[]{BleKey.BLE_KEY_STRESS.getCode()};
        } else if (callback instanceof BloodSugarSyncListener) {
            return new int[]{BleKey.BLE_KEY_BLOOD_SUGAR.getCode()};
        } else if (callback instanceof MuslimCountSyncListener) {
            return new int[]{BleKey.BLE_KEY_MUSLIM_COUNT.getCode()};
        } else if (callback instanceof DeviceFindCallback) {
            return new int[]{BleKey.BLE_KEY_FIND_WATCH.getCode()};
        } else if (callback instanceof BrightnessListener) {
            return new int[]{BleKey.BLE_KEY_RING_LED_LIGHT.getCode()};
        } else if (callback instanceof VideoHidListener) {
            return new int[]{BleKey.BLE_KEY_RING_HID.getCode()};
        } else if (callback instanceof ResultCallback) {
            return new int[]{BleKey.BLE_KEY_RING_WEAR_HAND.getCode()};
        } else if (callback instanceof LikeSwitchListener) {
            return new int[]{BleKey.BLE_KEY_SET_COUNT_SWITCH.getCode()};
        } else if (callback instanceof DrinkWatcherPresenter) {
            return new int[]{BleKey.BLE_KEY_HR_MONITORING.getCode()};
        } else if (callback instanceof BoWatcherPresenter) {
            return new int[]{BleKey.BLE_KEY_SPO2_MONITORING.getCode()};
        } else if (callback instanceof ResultListener) {
            // This is the only branch that claims two keys: the backlight key and its spec
            // variant.
            return new int[]{BleKey.BLE_KEY_BACK_LIGHT.getCode(), BleKey.BLE_KEY_BACK_LIGHT_SPEC.getCode()};
        } else if (callback instanceof HrReminderResultHandler) {
            return new int[]{BleKey.BLE_KEY_SET_HR_ALERT.getCode()};
        } else if (callback instanceof BoReminderCallback) {
            return new int[]{BleKey.BLE_KEY_SET_SPO2_ALERT.getCode()};
        } else if (callback instanceof AppWorkoutDataListener) {
            return new int[]{BleKey.BLE_KEY_APP_WORKOUT_DATA.getCode()};
        } else if (callback instanceof Workout3Listener) {
            return new int[]{BleKey.BLE_KEY_WORKOUT3.getCode()};
        } else if (callback instanceof WorkoutControlAckListener) {
            // Uses a composite code, the control key shifted left one byte plus 1. For example,
            // key 0x50 gives 0x5001, which stays distinct from the plain control key claimed by
            // ConnectionListener.
            return new int[]{(BleKey.BLE_KEY_APP_WORKOUT_CONTROL.getCode() << 8) + 1};
        } else if (callback instanceof ConnectionListener) {
            return new int[]{BleKey.BLE_KEY_APP_WORKOUT_CONTROL.getCode()};
        } else if (callback instanceof RingCallCallback) {
            return new int[]{BleKey.BLE_KEY_CALL.getCode()};
        } else if (callback instanceof CameraListener) {
            return new int[]{BleKey.BLE_KEY_CAMERA.getCode()};
        } else if (callback instanceof RingMusicCallback) {
            return new int[]{BleKey.BLE_KEY_MUSIC_CONTROL.getCode()};
        } else if (callback instanceof MessageCallback) {
            return new int[]{BleKey.BLE_KEY_NOTIFICATION_REMINDER.getCode()};
        } else if (callback instanceof VibrationListener) {
            return new int[]{BleKey.BLE_KEY_VIBRATION.getCode()};
        } else if (callback instanceof InputPresenter) {
            return new int[]{BleKey.BLE_KEY_RING_BT_NAME.getCode()};
        } else if (callback instanceof ScreenLightPresenter) {
            return new int[]{BleKey.BLE_KEY_GESTURE_WAKE.getCode()};
        } else if (callback instanceof AlarmRingPresenter) {
            return new int[]{BleKey.BLE_KEY_ALARM.getCode()};
        } else if (callback instanceof MuslimCountCard) {
            return new int[]{BleKey.BLE_KEY_MUSLIM_COUNT_CLEAR.getCode()};
        } else if (callback instanceof MuslimTargetPresenter) {
            return new int[]{BleKey.BLE_KEY_MUSLIM_COUNT_GOAL.getCode()};
        } else if (callback instanceof player.listener.ResultListener) {
            return new int[]{BleKey.BLE_KEY_UNIT.getCode()};
        } else if (!(callback instanceof RealAlertListener)) {
            return new int[0];
        } else {
            return new int[]{BleKey.BLE_KEY_APP_REAL_ALERT.getCode()};
        }
    }

    @Override
    public final void handleResponse(Object response) {
        // Drops any pending code-0 message, so a response that arrives does not also trigger a
        // later onError(6).
        this.handler.removeMessages(0);
        Message message = new Message();
        message.what = 3;
        message.obj = response;
        this.handler.sendMessage(message);
    }

    @Override
    public final Callback2 getCallback() {
        return this.callback;
    }
}
