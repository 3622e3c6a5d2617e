/*
 * Handles permission results for the newer sport-type activity and logs each outcome through
 * logSportType, using the sport type fixed at construction. On a full grant it switches the
 * presenter to multi-sport with 1, then opens SportCountDownNewActivity. Otherwise it shows the
 * sport-permission toast.
 */
package app.ring.ui;

import android.content.Intent;

import app.presenter2.SportPresenter;
import com.example.test.R;
import com.example.test.ui.sport.activity.SportCountDownNewActivity;
import com.example.test.ui.testui.TRingSportTypeNewActivity;
import permission.ImagePickCallback;
import toast.ToastUtils;

import java.util.ArrayList;

public final class SportPermissionCallback implements ImagePickCallback {
    public final int mode;
    public final TRingSportTypeNewActivity activity;
    public final int sportType;

    public SportPermissionCallback(TRingSportTypeNewActivity tRingSportTypeNewActivity, int sportType, int mode) {
        this.mode = mode;
        this.activity = tRingSportTypeNewActivity;
        this.sportType = sportType;
    }

    @Override
    public final void onDenied(ArrayList permissions, boolean never) {
        TRingSportTypeNewActivity tRingSportTypeNewActivity = this.activity;
        int sportType = this.sportType;
        String string = "onDenied permissions=" + permissions + " never=" + never;
        tRingSportTypeNewActivity.logSportType(sportType, string);
    }

    @Override
    public final void onGranted(ArrayList permissions, boolean allGranted) {
        TRingSportTypeNewActivity tRingSportTypeNewActivity = this.activity;
        int sportType = this.sportType;
        String string = "onGranted permissions=" + permissions + " all=" + allGranted;
        // The grant is logged before any branch runs, so both full and partial grants appear in
        // the log.
        tRingSportTypeNewActivity.logSportType(sportType, string);
        if (allGranted) {
            ((SportPresenter) tRingSportTypeNewActivity.getPresenter()).enterMultiSport(1);
            // The presenter has already been told to enter multi-sport before this activity is
            // started.
            Intent intent = new Intent(tRingSportTypeNewActivity, SportCountDownNewActivity.class);
            intent.putExtra("sport_type", sportType);
            // The countdown activity gets "sport_status" set to 1 alongside "sport_type".
            intent.putExtra("sport_status", 1);
            tRingSportTypeNewActivity.startActivity(intent);
            return;
        }
        ToastUtils.show(R.string.str_sport_permission);
    }
}
