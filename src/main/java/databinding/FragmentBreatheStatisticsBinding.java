/*
 * Inflates fragment_breathe_statistics and binds ten required views under a LinearLayout root: a
 * bar chart and a line chart, four DataView fields, two plain View references, a DateSelectView
 * and a TRingDateSelectView. inflate always ends in bind, which tests each id in a fixed order and
 * gives a holder only when none is null. The first null ends the labeled block and is reported by
 * resource name in a NullPointerException. Fields are public and final; the root is private and
 * reached through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_breathe_statistics; each field is the view of the same-named id. */
public final class FragmentBreatheStatisticsBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final android.view.View add;

  public final com.example.test.ui.view.DataView avgTime;

  /**
   * chart is a BarChart while chart1 is a LineChart, so any change to either field's type needs
   * the matching cast in bind changed too.
   */
  public final com.github.mikephil.charting.charts.BarChart chart;

  public final com.github.mikephil.charting.charts.LineChart chart1;

  public final android.view.View clear;

  public final com.example.test.ui.view.DataView currentTime;

  /**
   * dateSelect and viewDateSelect have different types, DateSelectView and TRingDateSelectView, so
   * they are not interchangeable.
   */
  public final com.example.test.ui.view.DateSelectView dateSelect;

  public final com.example.test.ui.view.DataView dvAvgTime;

  public final com.example.test.ui.view.DataView dvCurrentTime;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  public FragmentBreatheStatisticsBinding(android.widget.LinearLayout rootView,
      android.view.View add,
      com.example.test.ui.view.DataView avgTime,
      com.github.mikephil.charting.charts.BarChart chart,
      com.github.mikephil.charting.charts.LineChart chart1,
      android.view.View clear,
      com.example.test.ui.view.DataView currentTime,
      com.example.test.ui.view.DateSelectView dateSelect,
      com.example.test.ui.view.DataView dvAvgTime,
      com.example.test.ui.view.DataView dvCurrentTime,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.add = add;
    this.avgTime = avgTime;
    this.chart = chart;
    this.chart1 = chart1;
    this.clear = clear;
    this.currentTime = currentTime;
    this.dateSelect = dateSelect;
    this.dvAvgTime = dvAvgTime;
    this.dvCurrentTime = dvCurrentTime;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBreatheStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBreatheStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true the root is added below, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.fragment_breathe_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentBreatheStatisticsBinding bind(View rootView) {
    int id;
    missingId: {
      // Checks run from add to view_date_select. The first null skips every later check, so only
      // one missing id is reported per call.
      id = R.id.add;
      android.view.View add = (android.view.View) te_2.a(id, rootView);
      if (add == null) {
        break missingId;
      }

      id = R.id.avgTime;
      com.example.test.ui.view.DataView avgTime = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (avgTime == null) {
        break missingId;
      }

      id = R.id.chart;
      // If the view under chart is not a BarChart, this cast throws ClassCastException, which is
      // not turned into the missing-view message.
      com.github.mikephil.charting.charts.BarChart chart = (com.github.mikephil.charting.charts.BarChart) te_2.a(id, rootView);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart1;
      com.github.mikephil.charting.charts.LineChart chart1 = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.clear;
      android.view.View clear = (android.view.View) te_2.a(id, rootView);
      if (clear == null) {
        break missingId;
      }

      id = R.id.currentTime;
      com.example.test.ui.view.DataView currentTime = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.dateSelect;
      com.example.test.ui.view.DateSelectView dateSelect = (com.example.test.ui.view.DateSelectView) te_2.a(id, rootView);
      if (dateSelect == null) {
        break missingId;
      }

      id = R.id.dvAvgTime;
      com.example.test.ui.view.DataView dvAvgTime = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvAvgTime == null) {
        break missingId;
      }

      id = R.id.dvCurrentTime;
      com.example.test.ui.view.DataView dvCurrentTime = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvCurrentTime == null) {
        break missingId;
      }

      // This is the last check; passing it means all ten views are non-null for the constructor
      // below.
      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      return new FragmentBreatheStatisticsBinding((android.widget.LinearLayout) rootView, add, avgTime, chart, chart1, clear, currentTime, dateSelect, dvAvgTime, dvCurrentTime, viewDateSelect);
    }
    // Runs only after a break. With add and avgTime found but chart missing, id holds R.id.chart
    // and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
