/*
 * Finishes a QR code save for QrCodeDetailPresenter, hiding loading first in both outcomes. A
 * failure logs the code under the presenter's tag and shows the error. A success shows a toast and
 * leaves the screen through onBackPressed.
 */
package app.device.presenter;

import app.device.callback.PersonalContract;
import toast.ToastUtils;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.QrCodeDetailActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public final class QrCodeSaveCallback implements PersonalContract {
    public final QrCodeDetailPresenter presenter;

    public QrCodeSaveCallback(QrCodeDetailPresenter qrCodeDetailPresenter) {
        this.presenter = qrCodeDetailPresenter;
    }

    @Override
    public final void onFailed(int errorCode) {
        ((XXBaseActivity) this.presenter.baseView).hideLoading();
        l6_2.c(this.presenter.getTAG(), "保存二维码失败 " + errorCode);
        this.presenter.showError(errorCode);
    }

    @Override
    public final void onSuccess() {
        ((XXBaseActivity) this.presenter.baseView).hideLoading();
        ToastUtils.show("保存二维码成功");
        ((QrCodeDetailActivity) this.presenter.baseView).onBackPressed();
    }
}
