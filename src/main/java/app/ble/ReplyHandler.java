/*
 * Relays device answers for either a UserInfoPresenter or a SessionStepCallback by posting them as
 * messages to a CallbackHandler built around this object. Each message carries the status or error
 * code in what and the message id or key in obj. For the presenter, any message about the user
 * profile key unregisters it from BleResultHelper. For the step callback, treated as a
 * ProgressCallback, a message whose key equals kind ends in onComplete on code 0 and onProgress
 * with the code otherwise.
 */
package app.ble;

import app.ble2.BleResultHelper;

import android.os.Message;

import app.callback2.UserInfoPresenter;
import app.config.ByteUtils;
import app.handler.CallbackHandler;
import app.handler2.MessageHandler;
import app.sync.SessionStepCallback;

import com.example.blesdk.blering.BleKey;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import player.listener.ProgressCallback;

public final class ReplyHandler implements RingDeviceListener, MessageHandler {
    public final RingCallback callback;
    public final int kind;
    public final CallbackHandler handler;

    public ReplyHandler(UserInfoPresenter callback) {
        // -1 is stored as kind in presenter mode, but handleMessage chooses the presenter branch
        // by the type of the callback, not by this value.
        this.kind = -1;
        this.callback = callback;
        this.handler = new CallbackHandler(this);
    }

    /**
     * kind holds the key code the step callback waits for. Only messages whose obj equals it reach
     * the callback.
     */
    public ReplyHandler(int kind, SessionStepCallback sessionStepCallback) {
        this.kind = kind;
        this.callback = sessionStepCallback;
        this.handler = new CallbackHandler(this);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object[] logParams = {"DeviceAnswerCallback", "onMessage", Thread.currentThread().getName() + " " + msg.obj};
        l6_2.b(l6_2.d, logParams);
        Object obj = msg.obj;
        int intValue;
        if (obj instanceof Integer) {
            intValue = (Integer) obj;
        } else {
            intValue = (Integer) obj;
        }
        int what = msg.what;
        char[] chars = ByteUtils.CHARS;
        int kind = this.kind;
        RingCallback ringcallback = this.callback;
        // Code 0 is success. Any other code goes to the failure branches below.
        if (what == 0) {
            if (ringcallback instanceof UserInfoPresenter) {
                UserInfoPresenter presenter = (UserInfoPresenter) ringcallback;
                if (intValue == BleKey.BLE_KEY_USER_PROFILE.getCode()) {
                    BleResultHelper.getInstance().removeCallback(presenter);
                    return;
                }
            } else if (intValue == kind) {
                ((ProgressCallback) ringcallback).onComplete();
                return;
            }
        } else if (ringcallback instanceof UserInfoPresenter) {
            UserInfoPresenter presenter = (UserInfoPresenter) ringcallback;
            if (intValue == BleKey.BLE_KEY_USER_PROFILE.getCode()) {
                BleResultHelper.getInstance().removeCallback(presenter);
                // In the failure branch the presenter is unregistered and the error code, the what
                // value, is logged under the PersonalPresenter tag.
                l6_2.c("PersonalPresenter", "保存用户信息到设备失败 errorCode " + what);
                return;
            }
        } else if (intValue == kind) {
            ((ProgressCallback) ringcallback).onProgress(what);
        }
    }

    @Override
    public final void handleResponse(Object response) {
        Integer num = (Integer) response;
    }

    @Override
    public final void onAnswer(byte status, int msgId) {
        Object[] params = {"DeviceAnswerCallback", "onAnswer", Thread.currentThread().getName() + " msgid " + msgId};
        l6_2.b(l6_2.d, params);
        Message obtain = Message.obtain();
        char[] chars = ByteUtils.CHARS;
        // The status byte is masked to 0..255, so -2 becomes 254, and stored as what.
        // handleMessage treats only 0 as success.
        obtain.what = status & 255;
        obtain.obj = Integer.valueOf(msgId);
        this.handler.sendMessage(obtain);
    }

    @Override
    public final void notifyResult(int key, int code) {
        Message obtain = Message.obtain();
        // Uses the same layout as onAnswer, with the code in what and the key in obj, so results
        // from both entry points follow one path.
        obtain.what = code;
        obtain.obj = Integer.valueOf(key);
        this.handler.sendMessage(obtain);
    }

    @Override
    public final Callback2 getCallback() {
        return this.callback;
    }

    @Override
    public final int[] getBleKeys() {
        // Claims six keys, but handleMessage still filters by the profile key or by kind. Answers
        // for the other claimed keys are logged and otherwise ignored.
        return new int[]{BleKey.BLE_KEY_NOTIFICATION_REMINDER.getCode(), BleKey.BLE_KEY_IDENTITY.getCode(), BleKey.BLE_KEY_DEVICE_PASSWORD.getCode(), BleKey.BLE_KEY_USER_PROFILE.getCode(), BleKey.BLE_KEY_HOUR_SYSTEM.getCode(), BleKey.BLE_KEY_ENTER_OR_EXIT_WORKOUT.getCode()};
    }
}
