/*
 * Handles the result of a runtime permission request started from the sport-type activity, and the
 * case index fixed at construction decides what follows. Indexes 0 to 3 start
 * SportCountDownActivity with the activity's current sport type. Index 4 chains a second request
 * and registers a new handler with index 7 or 8 for its result. Every other index passes the
 * activity and its sport type to e_2.a. When not all permissions were granted, index 4 shows the
 * location-permission toast and every other index shows the sport-permission toast.
 */
package app.ring.ui;

import android.content.Intent;
import android.os.Build;

import com.example.test.R;
import com.example.test.ui.sport.activity.SportCountDownActivity;
import com.example.test.ui.testui.TRingSportTypeActivity;
import permission.ImagePickCallback;
import permission.PermissionRequest;
import toast.ToastUtils;

import java.util.ArrayList;

public final class PermissionResultHandler implements ImagePickCallback {
    /**
     * Selects the branch in onGranted; 7 and 8 are the indexes this class gives to its own chained
     * handlers.
     */
    public final int caseIndex;
    public final TRingSportTypeActivity activity;

    public PermissionResultHandler(TRingSportTypeActivity tRingSportTypeActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = tRingSportTypeActivity;
    }

    @Override
    public final void onGranted(ArrayList permissions, boolean allGranted) {
        TRingSportTypeActivity tRingSportTypeActivity = this.activity;
        switch (this.caseIndex) {
            // Cases 5, 6 and every unlisted index, including 7 and 8, pass the activity and its
            // sportType to e_2.a.
            default: {
                if (allGranted) {
                    com.bumptech.glide.e_2.a(tRingSportTypeActivity, tRingSportTypeActivity.getSportType());
                    return;
                }
                ToastUtils.show(R.string.str_sport_permission);
                return;
            }
            case 6: {
                if (allGranted) {
                    com.bumptech.glide.e_2.a(tRingSportTypeActivity, tRingSportTypeActivity.getSportType());
                    return;
                }
                ToastUtils.show(R.string.str_sport_permission);
                return;
            }
            case 5: {
                if (allGranted) {
                    com.bumptech.glide.e_2.a(tRingSportTypeActivity, tRingSportTypeActivity.getSportType());
                    return;
                }
                ToastUtils.show(R.string.str_sport_permission);
                return;
            }
            // Once the first request succeeds, a second request is built and its result is routed
            // back into this class under a new index.
            case 4: {
                if (allGranted) {
                    // Below Android 11 the storage permission is requested as well
                    if (Build.VERSION.SDK_INT < 30) {
                        PermissionRequest permissionRequest = new PermissionRequest(tRingSportTypeActivity);
                        permissionRequest.permission("android.permission.ACTIVITY_RECOGNITION");
                        permissionRequest.permission("android.permission.BODY_SENSORS");
                        permissionRequest.permission("android.permission.WRITE_EXTERNAL_STORAGE");
                        // Index 8 marks the result of the three-permission request made below API
                        // 30, and it is handled by the default branch.
                        permissionRequest.request(new PermissionResultHandler(tRingSportTypeActivity, 8));
                        return;
                    }
                    PermissionRequest permissionRequest = new PermissionRequest(tRingSportTypeActivity);
                    permissionRequest.permission("android.permission.ACTIVITY_RECOGNITION");
                    permissionRequest.permission("android.permission.BODY_SENSORS");
                    // On API 30 and later, only two permissions are requested and the result comes
                    // back with index 7, which also takes the default branch.
                    permissionRequest.request(new PermissionResultHandler(tRingSportTypeActivity, 7));
                    return;
                }
                // Only this branch uses the location-permission message.
                ToastUtils.show(R.string.str_location_permission);
                return;
            }
            case 3: {
                // The default is overwritten by the activity's value before the intent is built,
                // so the default never reaches the intent.
                int sportType = TRingSportTypeActivity.defaultSportType;
                if (allGranted) {
                    sportType = tRingSportTypeActivity.getSportType();
                    Intent intent = new Intent(tRingSportTypeActivity, SportCountDownActivity.class);
                    // The sport type is passed under the "sport_type" extra key.
                    intent.putExtra("sport_type", sportType);
                    tRingSportTypeActivity.startActivity(intent);
                    return;
                }
                ToastUtils.show(R.string.str_sport_permission);
                return;
            }
            case 2: {
                int sportType = TRingSportTypeActivity.defaultSportType;
                if (allGranted) {
                    sportType = tRingSportTypeActivity.getSportType();
                    Intent intent = new Intent(tRingSportTypeActivity, SportCountDownActivity.class);
                    intent.putExtra("sport_type", sportType);
                    tRingSportTypeActivity.startActivity(intent);
                    return;
                }
                ToastUtils.show(R.string.str_sport_permission);
                return;
            }
            case 1: {
                int sportType = TRingSportTypeActivity.defaultSportType;
                if (allGranted) {
                    sportType = tRingSportTypeActivity.getSportType();
                    Intent intent = new Intent(tRingSportTypeActivity, SportCountDownActivity.class);
                    intent.putExtra("sport_type", sportType);
                    tRingSportTypeActivity.startActivity(intent);
                    return;
                }
                ToastUtils.show(R.string.str_sport_permission);
                return;
            }
            // Case 0 falls out of the switch into the code below, which behaves exactly like cases
            // 1 to 3.
            case 0:
        }
        int sportType = TRingSportTypeActivity.defaultSportType;
        if (allGranted) {
            sportType = tRingSportTypeActivity.getSportType();
            Intent intent = new Intent(tRingSportTypeActivity, SportCountDownActivity.class);
            intent.putExtra("sport_type", sportType);
            tRingSportTypeActivity.startActivity(intent);
            return;
        }
        ToastUtils.show(R.string.str_sport_permission);
    }
}
