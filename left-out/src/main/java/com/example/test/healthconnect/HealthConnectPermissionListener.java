/*
 * Handles the two inputs that turn health data sync on or off: the sync switch, and the result of
 * the request that the switch passes to permissionLauncher.a. Both act only when the activity's
 * ownerId equals HealthConnectSync.getCurrentUserId(). Every path ends with activity.refresh(),
 * except the early return while the screen is updating and a permission result for a stale owner.
 * Only the switch path turns sync off, and only the permission result turns it on.
 */
package com.example.test.healthconnect;

import android.content.Intent;
import android.net.Uri;

import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.x1_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import widget.SwitchListener;

import java.util.Iterator;
import java.util.Set;

public final class HealthConnectPermissionListener implements androidx.activity.result.a_2, SwitchListener {

    public final HealthConnectActivity activity;

    public HealthConnectPermissionListener(HealthConnectActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the granted set. The message counts granted entries against the size of x1_2.a(),
     * for example "2/5".
     */
    @Override
    public void b(Object o) {
        Set result = (Set) o;
        HealthConnectActivity activity = this.activity;
        String ownerId = activity.ownerId;
        l6_2.c("HealthConnect", "permission_result granted=" + result.size() + "/" + x1_2.a().size());
        // A result that arrives when ownerId is null, or is no longer the current user, is dropped
        // entirely, with no state change and no refresh.
        if (ownerId != null && ownerId.equals(HealthConnectSync.getCurrentUserId())) {
            // Sync is enabled as soon as any one of the required permissions was granted
            boolean granted = false;
            if (!result.isEmpty()) {
                Iterator iterator = result.iterator();
                while (iterator.hasNext()) {
                    String permission = (String) iterator.next();
                    if (x1_2.a().contains(permission)) {
                        granted = true;
                        break;
                    }
                }
            }
            if (granted) {
                HealthConnectSync.setEnabled(ownerId, true);
            } else {
                l6_2.c("HealthConnect", "permission_denied owner=".concat(HealthConnectSync.hashOwner(ownerId)));
            }
            activity.refresh();
        }
    }

    /**
     * While activity.updating is set, changes to the switch are ignored entirely, with no toast
     * and no refresh.
     */
    @Override
    public void onSwitchChanged(boolean on) {
        HealthConnectActivity activity = this.activity;
        if (activity.updating) {
            return;
        }
        String ownerId = activity.ownerId;
        l6_2.c("HealthConnect", "switch_tap on=" + on + " avail=" + HealthConnectSync.getHealthConnectAvailability());
        boolean currentUserOwns = ownerId != null && ownerId.equals(HealthConnectSync.getCurrentUserId());
        // With no owner, or a different signed-in user, a login toast is shown and the screen is
        // refreshed without touching the enabled flag.
        if (!currentUserOwns) {
            activity.showToast(R.string.hc_login_required);
            activity.refresh();
            return;
        }
        // Turning off needs no availability or permission check; the flag is cleared at once.
        if (!on) {
            HealthConnectSync.setEnabled(ownerId, false);
            activity.refresh();
            return;
        }
        // Turning on never sets the flag here. Availability 2 opens a market details page, 3
        // passes x1_2.a() to permissionLauncher.a so that enabling is left to b(), and any other
        // value shows an unavailable toast.
        switch (HealthConnectSync.getHealthConnectAvailability()) {
            case 2:
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.apps.healthdata")));
                } catch (Throwable e) {
                    l6_2.c("HealthConnect", "market_open_failed ".concat(e.getClass().getSimpleName()));
                    activity.showToast(R.string.hc_unavailable);
                }
                break;
            case 3:
                Set required = x1_2.a();
                activity.permissionLauncher.a(required);
                break;
            default:
                activity.showToast(R.string.hc_unavailable);
                break;
        }
        activity.refresh();
    }
}
