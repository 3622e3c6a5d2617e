/*
 * Builds one of three dialogs for ScanQrMlActivity by selector: 0 gives a LoadingDialog, 1 a tips
 * dialog with the str_gps_open text, and any other value a tips dialog with the str_ble_open text.
 * The two tips dialogs report to different callback objects, each bound to the same activity. A
 * new dialog is made on each call.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.ScanQrMlActivity;
import app.dialog.LoadingDialog;
import app.dialog.TipsDialog;
import app.data.store.CallbackDispatcher;
import function.ObjectProvider;

public final class ScanQrMlDialogFactory implements ObjectProvider {
    public final int selector;
    public final ScanQrMlActivity activity;

    public ScanQrMlDialogFactory(ScanQrMlActivity scanQrMlActivity, int selector) {
        this.selector = selector;
        this.activity = scanQrMlActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        ScanQrMlActivity scanQrMlActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultValue = ScanQrMlActivity.DEFAULT_VALUE;
                LoadingDialog loadingDialog = new LoadingDialog(scanQrMlActivity);
                // 8 is the value of android.view.View.GONE, and it is passed here to
                // setLoadingVisibility.
                loadingDialog.setLoadingVisibility(8);
                return loadingDialog;
            }
            case 1: {
                int defaultValue = ScanQrMlActivity.DEFAULT_VALUE;
                TipsDialog tipsDialog = new TipsDialog(scanQrMlActivity);
                tipsDialog.setTipsText(R.string.str_gps_open);
                // This mirrors ScanQrCodeDialogFactory's selector 0, but MultiCallback receives 5
                // instead of 4.
                tipsDialog.setOnDialogListener(new MultiCallback(scanQrMlActivity, 5));
                return tipsDialog;
            }
            default: {
                int defaultValue = ScanQrMlActivity.DEFAULT_VALUE;
                TipsDialog tipsDialog = new TipsDialog(scanQrMlActivity);
                tipsDialog.setTipsText(R.string.str_ble_open);
                tipsDialog.setOnDialogListener(new CallbackDispatcher(scanQrMlActivity, 23));
                return tipsDialog;
            }
        }
    }
}
