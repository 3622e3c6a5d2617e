/*
 * For index 0, makes a QrCodeBean whose app type is the activity's QR type. For any other index,
 * reads that type from the Intent's QR_TYPE extra, giving 0 when the Intent or the extra is
 * missing. Building the bean therefore needs the type to be resolvable first.
 */
package app.device.callback;

import android.content.Intent;

import com.example.blesdk.bean.function.QrCodeBean;
import com.example.test.ui.device.activity.QrCodeDetailActivity;

public final class QrCodeBeanProvider implements function.ObjectProvider {
    public final int index;
    public final QrCodeDetailActivity activity;

    public QrCodeBeanProvider(QrCodeDetailActivity qrCodeDetailActivity, int index) {
        this.index = index;
        this.activity = qrCodeDetailActivity;
    }

    @Override
    public final Object invoke() {
        QrCodeDetailActivity qrCodeDetailActivity = this.activity;
        switch (index) {
            case 0:
                QrCodeBean qrCodeBean = new QrCodeBean();
                qrCodeBean.setAppType(((Number) qrCodeDetailActivity.getTypeLazy().getValue()).intValue());
                return qrCodeBean;
            default:
                Intent intent = qrCodeDetailActivity.getIntent();
                return intent != null ? Integer.valueOf(intent.getIntExtra("QR_TYPE", 0)) : 0;
        }
    }
}
