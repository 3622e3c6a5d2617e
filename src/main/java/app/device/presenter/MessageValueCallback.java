package app.device.presenter;

import com.example.test.ui.XXBaseActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.device.link.DeviceResultListener;
import app.mvp.base.BasePresenter;
import view.MessageListView;

/**
 * Hears the ring's answer to the message switches sent on the JL path: a result means they were
 * stored, a code that they were refused.
 */
public final class MessageValueCallback implements DeviceResultListener {
    public final RingMessagePushPresenter owner;

    public MessageValueCallback(RingMessagePushPresenter ringMessagePushPresenter) {
        this.owner = ringMessagePushPresenter;
    }

    @Override
    public final void onCode(int code) {
        l6_2.c("RingMessagePushPresenter", SqlExecutor.appendInt(code, "设置开关失败 "));
        ((XXBaseActivity) (MessageListView) owner.baseView).hideProgress();
        owner.showError(code);
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onResult(Object result) {
        l6_2.c("RingMessagePushPresenter", "设置开关成功");
        BasePresenter.subscribeData(owner.messages, new ErrorHandler(26), new MessageSettingHandler(owner, 1));
    }
}
