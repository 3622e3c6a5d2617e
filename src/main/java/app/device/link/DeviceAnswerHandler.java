/*
 * Turns device answers into calls on a single AnswerTarget. receiveAnswer and sendCommand each
 * post a Message to the CallbackHandler built with this instance, with the status in what and the
 * answer code in obj. handleMessage reads these back and treats what 0 as success and any other
 * value as a failure status. A PresenterListener target hears every answer. Any other target is
 * treated as a PersonalContract and hears only answers equal to the expected code.
 */
package app.device.link;

import android.os.Message;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.config.AppConfig;
import app.config.ByteUtils;

import app.handler.CallbackHandler;
import app.handler2.MessageHandler;

import app.device.callback.PresenterListener;
import app.device.callback.PersonalContract;

public final class DeviceAnswerHandler implements DeviceChannel, MessageHandler {

    public final CallbackHandler handler;

    public final int code;

    public final AnswerTarget target;

    /**
     * Presenter targets receive every answer, so the expected code is set to -1 and is never
     * compared for them.
     */
    public DeviceAnswerHandler(PresenterListener presenterListener) {
        this.code = -1;
        this.target = presenterListener;
        this.handler = new CallbackHandler(this);
    }

    /**
     * Targets that are not presenters must implement PersonalContract, or the casts in
     * handleMessage throw. code is the only answer they react to.
     */
    public DeviceAnswerHandler(int code, AnswerTarget answerTarget) {
        this.code = code;
        this.target = answerTarget;
        this.handler = new CallbackHandler(this);
    }

    @Override
    public final void receiveAnswer(byte code, byte status) {
        Object[] logArgs = {"DeviceAnswerCallback", "onAnswer", Thread.currentThread().getName()};
        l6_2.b(l6_2.d, logArgs);
        Message message = Message.obtain();
        char[] chars = ByteUtils.CHARS;
        // The status is masked to 0–255, so a byte of -1 posts what 255 rather than a negative
        // value. The code travels boxed as a Byte.
        message.what = status & 0xFF;
        message.obj = Byte.valueOf(code);
        this.handler.sendMessage(message);
    }

    @Override
    public final void sendCommand(int code, int status) {
        Message message = Message.obtain();
        // Unlike receiveAnswer, this boxes the code as an Integer, and handleMessage keeps only
        // its low byte.
        message.what = status;
        message.obj = Integer.valueOf(code);
        this.handler.sendMessage(message);
    }

    @Override
    public final void sendResult(Object result) {
        Integer value = (Integer) result;
    }

    @Override
    public final ResponseType getCallback() {
        return this.target;
    }

    @Override
    public final byte[] getCodes() {
        // Returns a new array on each call; which list is returned depends only on
        // AppConfig.newProtocol at call time.
        return AppConfig.newProtocol ? new byte[]{-8, -11, -12, -15, -16, -17, -18, -19, -20, -21, -108, 19, 22, 24, 26, 29, -23, -25, -27, -29, -32, -33, -34, -35, -31, -36, -40, -41, -42, -43, -45, -46, -47, -49, -51, -53, 75, 32, 35, 38, 40, 42, 44, 65, 50, 52, -55, -57, -7, -76, -77, -78, 71, 31, 54, 59, -79, -80, -81, -82, -6, -96, -88, -89, -98, 64, 66, 68} : new byte[]{32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 64, 65, 66, 67, 68, 69, 70, 71, 51, 52, 53, 54, 55};
    }

    @Override
    public final void handleMessage(Message message) {
        Object[] logArgs = {"DeviceAnswerCallback", "onMessage", Thread.currentThread().getName()};
        l6_2.b(l6_2.d, logArgs);
        Object[] objLogArgs = {"DeviceAnswerCallback", "message.obj", String.valueOf(message.obj)};
        l6_2.b(l6_2.d, objLogArgs);
        Object obj = message.obj;
        // Both payload kinds are normalised to a signed byte. For example, sendCommand(200, 0)
        // posts Integer 200, which is read here as (byte) 0xC8 = -56.
        byte answer = obj instanceof Integer ? (byte) (((Integer) obj).intValue() & 0xFF) : ((Byte) obj).byteValue();
        int what = message.what;
        char[] chars = ByteUtils.CHARS;
        AnswerTarget answerTarget = this.target;
        int expected = this.code;
        // what 0 means success; any other value is the failure status passed on to the target.
        if (what == 0) {
            if (answerTarget instanceof PresenterListener) {
                ((PresenterListener) answerTarget).onCommandSuccess(answer);
            } else if (answer == expected) {
                ((PersonalContract) answerTarget).onSuccess();
            }
        } else if (answerTarget instanceof PresenterListener) {
            ((PresenterListener) answerTarget).onCommandFailed(answer, what);
        } else if (answer == expected) {
            ((PersonalContract) answerTarget).onFailed(what);
        }
    }
}
