/*
 * Click handler for HealthConnectActivity views, where the action code given at construction picks
 * what a tap does. Code 0 toggles the binding's expand item between open and closed. Code 1 opens
 * the settings screen named by PackageChecker.settingsAction. Any other code opens the privacy
 * policy.
 */
package com.example.test.healthconnect;

import android.content.Intent;
import android.view.View;

import app.binding2.PlayCompleteListener;
import app.repository.PackageChecker;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public final class HealthConnectClickListener implements View.OnClickListener {
    public final int action;
    public final HealthConnectActivity activity;

    public HealthConnectClickListener(HealthConnectActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HealthConnectActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = HealthConnectActivity.DEFAULT_CODE;
                ((PlayCompleteListener) activity.binding.getValue()).expandItem.setItemOpen(!((PlayCompleteListener) activity.binding.getValue()).expandItem.getItemOpen());
                break;
            case 1:
                int i2 = HealthConnectActivity.DEFAULT_CODE;
                // If the settings activity cannot be started, for example because nothing handles
                // the action, the failure is reported only by its exception class name and an
                // unavailable toast, so the click never throws.
                try {
                    Intent intent = new Intent(PackageChecker.settingsAction);
                    activity.startActivity(intent);
                } catch (Throwable e) {
                    l6_2.c("HealthConnect", "settings_open_failed ".concat(e.getClass().getSimpleName()));
                    activity.showToast(R.string.hc_unavailable);
                }
                break;
            default:
                int i3 = HealthConnectActivity.DEFAULT_CODE;
                activity.openPrivacyPolicy();
                break;
        }
    }
}
