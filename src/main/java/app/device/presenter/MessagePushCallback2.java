/*
 * Result callback for a message-push switch change, owned by MessagePushPresenter2. On success it
 * logs and stores the presenter's messages through subscribeData. On failure it logs the code,
 * hides loading and shows the mapped error.
 */
package app.device.presenter;

import app.mvp.base.BasePresenter;
import app.device.callback.PersonalContract;
import com.example.test.ui.XXBaseActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public final class MessagePushCallback2 implements PersonalContract {

    public final MessagePushPresenter2 presenter;

    public MessagePushCallback2(MessagePushPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess() {
        String method = "MessagePushPresenter";
        String message = "设置开关成功";

        l6_2.c(method, message);

        MessagePushPresenter2 owner = presenter;
        // The messages field is null until something assigns it; it is stored with
        // ErrorHandler(16) and MessageSettingHandler2 tag 1, and this path does not hide loading.
        BasePresenter.subscribeData(
                owner.messages,
                new ErrorHandler(16),
                new MessageSettingHandler2(owner, 1)
        );
    }


    @Override
    public final void onFailed(int code) {
        String method = "MessagePushPresenter";
        String prefix = "设置开关失败 ";
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(code);
        l6_2.c(method, sb.toString());

        MessagePushPresenter2 owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();
        // showError comes from ErrorPresenter, which MessagePushPresenter2 extends.
        owner.showError(code);
    }
}
