/*
 * Builds one of two tips dialogs for ScanQrCodeActivity. Selector 0 shows the str_gps_open text,
 * and any other value shows the str_ble_open text. Each call makes a new dialog.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.ScanQrCodeActivity;
import app.data.store.CallbackDispatcher;
import app.dialog.TipsDialog;
import function.ObjectProvider;

public final class ScanQrCodeDialogFactory implements ObjectProvider {
    public final int selector;
    public final ScanQrCodeActivity activity;

    public ScanQrCodeDialogFactory(ScanQrCodeActivity scanQrCodeActivity, int selector) {
        this.selector = selector;
        this.activity = scanQrCodeActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        ScanQrCodeActivity scanQrCodeActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int requestCode = ScanQrCodeActivity.REQUEST_CODE_SCAN;
                TipsDialog tipsDialog = new TipsDialog(scanQrCodeActivity);
                tipsDialog.setTipsText(R.string.str_gps_open);
                // The str_gps_open dialog answers through MultiCallback, while the str_ble_open
                // dialog below answers through CallbackDispatcher. Both are bound to the same
                // activity, so the two answers are handled apart and a change to one leaves the
                // other alone.
                tipsDialog.setOnDialogListener(new MultiCallback(scanQrCodeActivity, 4));
                return tipsDialog;
            }
            default: {
                int requestCode = ScanQrCodeActivity.REQUEST_CODE_SCAN;
                TipsDialog tipsDialog = new TipsDialog(scanQrCodeActivity);
                tipsDialog.setTipsText(R.string.str_ble_open);
                tipsDialog.setOnDialogListener(new CallbackDispatcher(scanQrCodeActivity, 22));
                return tipsDialog;
            }
        }
    }
}
