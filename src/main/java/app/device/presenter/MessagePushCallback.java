/*
 * Reports the result of setting a ring message-push switch to its RingMessagePushPresenter. An
 * error is logged, hides progress and goes to showError. A successful start logs and resubmits the
 * presenter's messages list with ErrorHandler(26) and MessageSettingHandler.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.SwitchStatusBean;
import com.example.test.ui.XXBaseActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.mvp.base.BasePresenter;
import app.ring.listener.MessageCallback;
import view.MessageListView;

public final class MessagePushCallback implements MessageCallback {
    public final RingMessagePushPresenter owner;

    public MessagePushCallback(RingMessagePushPresenter ringMessagePushPresenter) {
        this.owner = ringMessagePushPresenter;
    }

    /**
     * The result is cast to SwitchStatusBean; any other type throws ClassCastException, and null
     * passes the cast.
     */
    @Override
    public final void onResult(Object result) {
        SwitchStatusBean customPushValue = (SwitchStatusBean) result;
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("MessagePushPresenter", SqlExecutor.appendInt(errorCode, "设置开关失败 "));
        RingMessagePushPresenter ringMessagePushPresenter = this.owner;
        ((XXBaseActivity) (MessageListView) ringMessagePushPresenter.baseView).hideProgress();
        ringMessagePushPresenter.showError(errorCode);
    }

    /**
     * Reads owner.messages at call time; unlike onError, this path does not hide progress.
     */
    @Override
    public final void onStarted2() {
        l6_2.c("MessagePushPresenter", "设置开关成功");
        RingMessagePushPresenter ringMessagePushPresenter = this.owner;
        BasePresenter.subscribeData(ringMessagePushPresenter.messages, new ErrorHandler(26), new MessageSettingHandler(ringMessagePushPresenter, 1));
    }
}
