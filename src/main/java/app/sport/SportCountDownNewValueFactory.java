/*
 * Lazily supplies values for the new countdown activity, chosen by type. Type 0 gives a new
 * ActivityHandler for the activity, type 1 the "sport_type" intent extra, and any other type the
 * "sport_status" extra. Both extras fall back to 5.
 */
package app.sport;

import handlers.ActivityHandler;
import android.content.Intent;

import com.example.test.ui.sport.activity.SportCountDownNewActivity;

public final class SportCountDownNewValueFactory implements function.ObjectProvider {
    public final int type;
    public final SportCountDownNewActivity activity;

    public SportCountDownNewValueFactory(SportCountDownNewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SportCountDownNewActivity sportCountDownNewActivity = this.activity;
        switch (this.type) {
            case 0: {
                return new ActivityHandler(sportCountDownNewActivity);
            }
            case 1: {
                Intent intent = sportCountDownNewActivity.getIntent();
                // Returns 5 both when the activity has no intent and when the extra is missing;
                // the int is boxed to Integer.
                return intent != null ? intent.getIntExtra("sport_type", 5) : 5;
            }
            default: {
                Intent intent = sportCountDownNewActivity.getIntent();
                // Any type other than 0 or 1 lands here, reading "sport_status" with the same
                // fallback of 5.
                return intent != null ? intent.getIntExtra("sport_status", 5) : 5;
            }
        }
    }
}
