/*
 * For index 0, builds a single-button firmware tip dialog; for any other index, reads the update
 * type from the launching Intent.
 */
package app.device.callback;

import android.app.Activity;
import android.content.Intent;

import app.dialog.TipsDialog;
import com.example.test.R;
import com.example.test.ui.device.activity.OtaActivity;
import function.ObjectProvider;

public final class OtaDialogProvider implements ObjectProvider {

    public final int index;
    public final OtaActivity activity;

    public OtaDialogProvider(OtaActivity otaActivity, int index) {
        this.index = index;
        this.activity = otaActivity;
    }

    @Override
    public final Object invoke() {
        Activity otaActivity = this.activity;
        switch (index) {
            case 0:
                TipsDialog tipsDialog = new TipsDialog(otaActivity);
                tipsDialog.setTipsText(R.string.str_firmware_tips);
                tipsDialog.showSingleButton();
                return tipsDialog;
            default:
                Intent intent = otaActivity.getIntent();
                // An Intent without the extra gives 0 while a missing Intent gives 1001, so
                // callers see different values for the two cases.
                return intent != null ? Integer.valueOf(intent.getIntExtra("update_type", 0)) : 1001;
        }
    }
}
