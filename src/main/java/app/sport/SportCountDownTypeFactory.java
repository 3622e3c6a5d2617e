/*
 * Supplies values for the countdown activity by type. Type 0 gives a new ActivityHandler, and
 * every other type gives the "sport_type" extra from the activity's intent. The extra falls back
 * to 5 when the intent or the extra is missing.
 */
package app.sport;

import handlers.ActivityHandler;
import android.content.Intent;

import com.example.test.ui.sport.activity.SportCountDownActivity;

public final class SportCountDownTypeFactory implements function.ObjectProvider {
    public final int type;
    public final SportCountDownActivity activity;

    public SportCountDownTypeFactory(SportCountDownActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SportCountDownActivity sportCountDownActivity = this.activity;
        switch (this.type) {
            case 0: {
                return new ActivityHandler(sportCountDownActivity);
            }
            default: {
                Intent intent = sportCountDownActivity.getIntent();
                if (intent != null) {
                    // The 5 fallback matches the one used by the detail screens for the same key.
                    return intent.getIntExtra("sport_type", 5);
                }
                return 5;
            }
        }
    }
}
