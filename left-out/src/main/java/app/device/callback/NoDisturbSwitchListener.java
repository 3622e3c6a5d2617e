/*
 * Handles the two no-disturb switches of NoDisturbActivity. Index 0 drives the open flag and any
 * other index drives the all-day flag, both on the activity's no-disturb bean, and each change
 * ends with a view refresh.
 */
package app.device.callback;

import com.example.test.ui.device.activity.NoDisturbActivity;

import listener.SwitchListener;

public final class NoDisturbSwitchListener implements SwitchListener {

    public final int index;
    public final NoDisturbActivity activity;

    public NoDisturbSwitchListener(NoDisturbActivity noDisturbActivity, int index) {
        this.index = index;
        this.activity = noDisturbActivity;
    }

    @Override
    public final void onSwitchChanged(boolean checked) {
        NoDisturbActivity noDisturbActivity = this.activity;
        // Turning on one mode turns off the other
        switch (index) {
            case 0:
                noDisturbActivity.getNoDisturbBean().setOpen(checked);
                if (checked) {
                    noDisturbActivity.getNoDisturbBean().setAllDay(false);
                }
                // The refresh runs after both flags are settled, so the views show the final pair;
                // turning a switch off leaves the other flag unchanged.
                noDisturbActivity.refreshViews();
                return;
            default:
                noDisturbActivity.getNoDisturbBean().setAllDay(checked);
                if (checked) {
                    noDisturbActivity.getNoDisturbBean().setOpen(false);
                }
                noDisturbActivity.refreshViews();
                return;
        }
    }
}
