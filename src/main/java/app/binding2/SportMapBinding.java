/*
 * Gives typed access to the activity_sport_map layout: a ConstraintLayout root holding a com.amap
 * MapView, two ImageViews, a SportDataView and a SportNewDataView. inflate builds the tree
 * detached and fetches five ids in a fixed order. It either returns a binding with every field set
 * or throws naming the first id it could not get.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.MapView;
import com.example.test.R;
import com.example.test.ui.view.SportDataView;
import com.example.test.ui.view.SportNewDataView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class SportMapBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView mapBackIv;

  @androidx.annotation.NonNull
  public final ImageView mapLocationIv;

  @androidx.annotation.NonNull
  public final MapView mapView;

  @androidx.annotation.NonNull
  public final SportDataView sportDataView;

  @androidx.annotation.NonNull
  public final SportNewDataView sportNewDataView;

  /**
   * The two ImageView parameters come first, back then location. Swapping them compiles, so keep
   * the order in step with the call at the end of inflate.
   */
  public SportMapBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView mapBackIv, @androidx.annotation.NonNull ImageView mapLocationIv,
      @androidx.annotation.NonNull MapView mapView, @androidx.annotation.NonNull SportDataView sportDataView,
      @androidx.annotation.NonNull SportNewDataView sportNewDataView) {
    this.rootView = rootView;
    this.mapBackIv = mapBackIv;
    this.mapLocationIv = mapLocationIv;
    this.mapView = mapView;
    this.sportDataView = sportDataView;
    this.sportNewDataView = sportNewDataView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SportMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not applied, and the caller attaches
    // getRoot() itself.
    View rootView = inflater.inflate(R.layout.activity_sport_map, null, false);
    // Look up each required child view; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.mapBackIv;
      ImageView mapBackIv = te_2.a(id, rootView);
      if (mapBackIv == null) {
        break missingId;
      }

      id = R.id.mapLocationIv;
      ImageView mapLocationIv = te_2.a(id, rootView);
      if (mapLocationIv == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = te_2.a(id, rootView);
      if (mapView == null) {
        break missingId;
      }

      // SportDataView and SportNewDataView are distinct types, each read from an id of its own
      // name, and both must be present or inflate throws.
      id = R.id.sportDataView;
      SportDataView sportDataView = te_2.a(id, rootView);
      if (sportDataView == null) {
        break missingId;
      }

      id = R.id.sportNewDataView;
      SportNewDataView sportNewDataView = te_2.a(id, rootView);
      if (sportNewDataView == null) {
        break missingId;
      }

      return new SportMapBinding((ConstraintLayout) rootView, mapBackIv, mapLocationIv, mapView,
          sportDataView, sportNewDataView);
    }
    // With mapView absent, for example, id equals R.id.mapView when the block breaks, so the
    // message ends in a package:id/mapView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
