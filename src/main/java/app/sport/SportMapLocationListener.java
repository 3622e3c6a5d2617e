/*
 * Recentres the AMap camera on each location update while the owning map activity has its follow
 * flag set. Type 0 treats the activity as SportMapActivity and any other type as
 * SportNewMapActivity. A mismatched pairing throws ClassCastException on the first update.
 * SportMapTouchListener clears the same flag, which stops the recentring.
 */
package app.sport;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.sport.activity.SportMapActivity;
import com.example.test.ui.sport.activity.SportNewMapActivity;

public final class SportMapLocationListener implements AMap.OnMyLocationChangeListener {
    public final int type;
    public final XXBaseActivity activity;

    public SportMapLocationListener(XXBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onMyLocationChange(Location location) {
        switch (this.type) {
            case 0: {
                SportMapActivity sportMapActivity = (SportMapActivity) this.activity;
                if (sportMapActivity.getFollowLocation()) {
                    // Only the camera target moves; CameraUpdateFactory.newLatLng keeps the
                    // current zoom level.
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    sportMapActivity.getAMap().animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    return;
                }
                return;
            }
            default: {
                // The cast happens on every update, so the activity passed to the constructor must
                // match the type chosen.
                SportNewMapActivity sportNewMapActivity = (SportNewMapActivity) this.activity;
                if (sportNewMapActivity.getFollowLocation()) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    sportNewMapActivity.getAMap().animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    return;
                }
                return;
            }
        }
    }
}
