/*
 * Turns off location following on the owning map activity as soon as the user touches the map.
 * Without this, SportMapLocationListener would keep pulling the camera back to the user. Type 0
 * casts to SportMapActivity and any other type to SportNewMapActivity.
 */
package app.sport;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.sport.activity.SportMapActivity;
import com.example.test.ui.sport.activity.SportNewMapActivity;

public final class SportMapTouchListener implements AMap.OnMapTouchListener {
    public final int type;
    public final XXBaseActivity activity;

    public SportMapTouchListener(XXBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        switch (this.type) {
            case 0: {
                SportMapActivity sportMapActivity = (SportMapActivity) this.activity;
                // The flag is checked first, so the setter runs only on the first touch after
                // following was turned on; later touches do nothing.
                if (sportMapActivity.getFollowLocation()) {
                    sportMapActivity.setFollowLocation(false);
                    return;
                }
                return;
            }
            default: {
                SportNewMapActivity sportNewMapActivity = (SportNewMapActivity) this.activity;
                if (sportNewMapActivity.getFollowLocation()) {
                    sportNewMapActivity.setFollowLocation(false);
                    return;
                }
                return;
            }
        }
    }
}
