/*
 * Copies a settings switch's state into the activity's target bean as 1 for checked or 0 for
 * unchecked. Type 0 sets vibrate, type 1 screen light, and any other type auto pause.
 */
package app.sport;

import com.example.test.ui.sport.activity.SportSettingActivity;

public final class SportSettingSwitchListener implements listener.SwitchListener {
    public final int type;
    public final SportSettingActivity activity;

    public SportSettingSwitchListener(SportSettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onSwitchChanged(boolean checked) {
        SportSettingActivity sportSettingActivity = this.activity;
        switch (this.type) {
            case 0: {
                // Only the in-memory target bean changes here; nothing is sent to a device or
                // saved by this listener.
                sportSettingActivity.getTargetBean().setVibrator(checked ? 1 : 0);
                return;
            }
            case 1: {
                sportSettingActivity.getTargetBean().setScreenLight(checked ? 1 : 0);
                return;
            }
            default: {
                sportSettingActivity.getTargetBean().setAutoPause(checked ? 1 : 0);
                return;
            }
        }
    }
}
