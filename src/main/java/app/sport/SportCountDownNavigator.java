/*
 * Runnable that leaves the countdown screen for the sport detail screen. It picks the JL or
 * standard detail activity from AppConfig.isJlDevice, passes the activity's target count under the
 * key "sport_type", and then finishes the countdown activity. Case 0 and the default case run
 * identical steps, so the type value does not change the result.
 */
package app.sport;

import android.content.Intent;

import com.example.test.ui.sport.activity.SportCountDownActivity;
import com.example.test.ui.sport.activity.SportDetailActivity;
import com.example.test.ui.sport.activity.SportDetailJLActivity;
import app.config.AppConfig;

public final class SportCountDownNavigator implements Runnable {
    /**
     * Selects the branch in run; 0 takes the first case and every other value takes the default
     * case.
     */
    public final int type;
    public final SportCountDownActivity activity;

    public SportCountDownNavigator(SportCountDownActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SportCountDownActivity sportCountDownActivity = this.activity;
        switch (this.type) {
            case 0: {
                // The flag is read when run executes, not when the navigator is built, so the
                // chosen screen follows the flag's value at that moment.
                if (AppConfig.isJlDevice) {
                    int targetCount = sportCountDownActivity.getTargetCount();
                    Intent intent = new Intent(sportCountDownActivity, SportDetailJLActivity.class);
                    // The detail factories read "sport_type" back with 5 as the fallback, so the
                    // key must match exactly or the detail screen sees 5.
                    intent.putExtra("sport_type", targetCount);
                    sportCountDownActivity.startActivity(intent);
                } else {
                    int targetCount = sportCountDownActivity.getTargetCount();
                    Intent intent = new Intent(sportCountDownActivity, SportDetailActivity.class);
                    intent.putExtra("sport_type", targetCount);
                    sportCountDownActivity.startActivity(intent);
                }
                // Finishing right after startActivity drops the countdown screen from the back
                // stack, so Back from the detail screen does not return to it.
                sportCountDownActivity.finish();
                return;
            }
            default: {
                if (AppConfig.isJlDevice) {
                    int targetCount = sportCountDownActivity.getTargetCount();
                    Intent intent = new Intent(sportCountDownActivity, SportDetailJLActivity.class);
                    intent.putExtra("sport_type", targetCount);
                    sportCountDownActivity.startActivity(intent);
                } else {
                    int targetCount = sportCountDownActivity.getTargetCount();
                    Intent intent = new Intent(sportCountDownActivity, SportDetailActivity.class);
                    intent.putExtra("sport_type", targetCount);
                    sportCountDownActivity.startActivity(intent);
                }
                sportCountDownActivity.finish();
                return;
            }
        }
    }
}
