/*
 * Inflates activity_sport_record_detail and binds twenty-six views under a LinearLayout root.
 * These include many TextViews, several LinearLayout sections, a LineChart, a MapContainer with a
 * MapView, a NestedScrollView, an ImageView and a title. inflate tries each id in a fixed order
 * and either returns a binding with every field set or throws a NullPointerException naming the
 * first id that came back null. b() returns the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.MapView;
import com.example.test.R;
import com.example.test.ui.view.MapContainer;
import com.example.test.ui.view.TitleView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class SportRecordDetailBinding implements o3.a_2 {

  public final LinearLayout root;

  public final TextView avgHr;

  public final TextView avgPace;

  public final TextView avgStep;

  public final TextView caloriesTv;

  public final NestedScrollView content;

  public final LinearLayout distanceLayout;

  public final LinearLayout distanceStepLayout;

  public final TextView distanceTv;

  public final LineChart hrChart;

  public final LinearLayout hrLayout;

  public final LinearLayout hrLl;

  public final MapContainer mapContainer;

  public final MapView mapView;

  public final TextView maxHr;

  public final TextView maxPace;

  public final TextView maxStep;

  public final TextView minHr;

  public final TextView minPace;

  public final TextView minStep;

  public final LinearLayout paceLayout;

  public final ImageView sportIv;

  public final LinearLayout stepCountLayout;

  public final LinearLayout stepLayout;

  public final TextView stepsTv;

  public final TitleView titleView;

  public final TextView totalTimeTv;

  /**
   * The parameters follow the same order as the field declarations and the lookups in inflate. A
   * new view must therefore go in at matching positions in all three places and in the constructor
   * call.
   */
  public SportRecordDetailBinding(LinearLayout rootView, TextView avgHr, TextView avgPace,
      TextView avgStep, TextView caloriesTv, NestedScrollView content, LinearLayout distanceLayout,
      LinearLayout distanceStepLayout, TextView distanceTv, LineChart hrChart,
      LinearLayout hrLayout, LinearLayout hrLl, MapContainer mapContainer, MapView mapView,
      TextView maxHr, TextView maxPace, TextView maxStep, TextView minHr, TextView minPace,
      TextView minStep, LinearLayout paceLayout, ImageView sportIv, LinearLayout stepCountLayout,
      LinearLayout stepLayout, TextView stepsTv, TitleView titleView, TextView totalTimeTv) {
    this.root = rootView;
    this.avgHr = avgHr;
    this.avgPace = avgPace;
    this.avgStep = avgStep;
    this.caloriesTv = caloriesTv;
    this.content = content;
    this.distanceLayout = distanceLayout;
    this.distanceStepLayout = distanceStepLayout;
    this.distanceTv = distanceTv;
    this.hrChart = hrChart;
    this.hrLayout = hrLayout;
    this.hrLl = hrLl;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.maxHr = maxHr;
    this.maxPace = maxPace;
    this.maxStep = maxStep;
    this.minHr = minHr;
    this.minPace = minPace;
    this.minStep = minStep;
    this.paceLayout = paceLayout;
    this.sportIv = sportIv;
    this.stepCountLayout = stepCountLayout;
    this.stepLayout = stepLayout;
    this.stepsTv = stepsTv;
    this.titleView = titleView;
    this.totalTimeTv = totalTimeTv;
  }

  @Override
  public final View b() {
    return root;
  }

  public static SportRecordDetailBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_sport_record_detail, null, false);
    // id tracks the id under test, and at a break it still holds the failing id for the message
    // after the block.
    int id;
    missingId: {
      // When several views are missing, the message names only the earliest in this order, for
      // example avgPace before maxHr.
      id = R.id.avgHr;
      // Each result is cast to the field's type, so a view of another type under the id throws
      // ClassCastException rather than the missing-view message.
      TextView avgHr = (TextView) te_2.a(id, rootView);
      if (avgHr == null) {
        break missingId;
      }

      id = R.id.avgPace;
      // A null here, as at every step, breaks out with id still R.id.avgPace, and the later ids
      // are never tried.
      TextView avgPace = (TextView) te_2.a(id, rootView);
      if (avgPace == null) {
        break missingId;
      }

      id = R.id.avgStep;
      TextView avgStep = (TextView) te_2.a(id, rootView);
      if (avgStep == null) {
        break missingId;
      }

      id = R.id.caloriesTv;
      TextView caloriesTv = (TextView) te_2.a(id, rootView);
      if (caloriesTv == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = (NestedScrollView) te_2.a(id, rootView);
      if (content == null) {
        break missingId;
      }

      // Snake-case ids such as distance_layout map to camel-case fields such as distanceLayout,
      // and the layout must define the id spelling exactly.
      id = R.id.distance_layout;
      LinearLayout distanceLayout = (LinearLayout) te_2.a(id, rootView);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distance_step_layout;
      LinearLayout distanceStepLayout = (LinearLayout) te_2.a(id, rootView);
      if (distanceStepLayout == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = (TextView) te_2.a(id, rootView);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.hrChart;
      // The LineChart is required like the text views, so a layout without it makes inflate throw
      // rather than return a partial binding.
      LineChart hrChart = (LineChart) te_2.a(id, rootView);
      if (hrChart == null) {
        break missingId;
      }

      id = R.id.hr_layout;
      LinearLayout hrLayout = (LinearLayout) te_2.a(id, rootView);
      if (hrLayout == null) {
        break missingId;
      }

      id = R.id.hrLl;
      // hrLl and hr_layout are two different ids bound to two fields, hrLl and hrLayout.
      LinearLayout hrLl = (LinearLayout) te_2.a(id, rootView);
      if (hrLl == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      // mapContainer is looked up before mapView, so a layout missing both reports mapContainer.
      MapContainer mapContainer = (MapContainer) te_2.a(id, rootView);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) te_2.a(id, rootView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.maxHr;
      // Each of the six max and min text views is checked on its own, and none of them is
      // optional.
      TextView maxHr = (TextView) te_2.a(id, rootView);
      if (maxHr == null) {
        break missingId;
      }

      id = R.id.maxPace;
      TextView maxPace = (TextView) te_2.a(id, rootView);
      if (maxPace == null) {
        break missingId;
      }

      id = R.id.maxStep;
      TextView maxStep = (TextView) te_2.a(id, rootView);
      if (maxStep == null) {
        break missingId;
      }

      id = R.id.minHr;
      TextView minHr = (TextView) te_2.a(id, rootView);
      if (minHr == null) {
        break missingId;
      }

      id = R.id.minPace;
      TextView minPace = (TextView) te_2.a(id, rootView);
      if (minPace == null) {
        break missingId;
      }

      id = R.id.minStep;
      TextView minStep = (TextView) te_2.a(id, rootView);
      if (minStep == null) {
        break missingId;
      }

      id = R.id.pace_layout;
      LinearLayout paceLayout = (LinearLayout) te_2.a(id, rootView);
      if (paceLayout == null) {
        break missingId;
      }

      id = R.id.sportIv;
      ImageView sportIv = (ImageView) te_2.a(id, rootView);
      if (sportIv == null) {
        break missingId;
      }

      id = R.id.step_count_layout;
      LinearLayout stepCountLayout = (LinearLayout) te_2.a(id, rootView);
      if (stepCountLayout == null) {
        break missingId;
      }

      id = R.id.step_layout;
      LinearLayout stepLayout = (LinearLayout) te_2.a(id, rootView);
      if (stepLayout == null) {
        break missingId;
      }

      id = R.id.stepsTv;
      TextView stepsTv = (TextView) te_2.a(id, rootView);
      if (stepsTv == null) {
        break missingId;
      }

      id = R.id.titleView;
      // titleView comes second to last, so its absence is reported only when every id before it
      // was found.
      TitleView titleView = (TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.totalTimeTv;
      // This is the last check, so passing it means all twenty-six lookups succeeded.
      TextView totalTimeTv = (TextView) te_2.a(id, rootView);
      if (totalTimeTv == null) {
        break missingId;
      }

      // Arguments go in constructor order. Swapping two views of the same type, such as maxHr and
      // minHr, would still compile but would bind the wrong views.
      return new SportRecordDetailBinding((LinearLayout) rootView, avgHr, avgPace, avgStep,
          caloriesTv, content, distanceLayout, distanceStepLayout, distanceTv, hrChart, hrLayout,
          hrLl, mapContainer, mapView, maxHr, maxPace, maxStep, minHr, minPace, minStep, paceLayout,
          sportIv, stepCountLayout, stepLayout, stepsTv, titleView, totalTimeTv);
    }
    // getResourceName turns the failing numeric id back into its resource name, so a missing
    // totalTimeTv is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
