/*
 * Inflates activity_stressstatistics and holds its root LinearLayout with seventeen child views: a
 * toolbar, a LineChart, a date selector, a SwitchCompat, a NestedScrollView, three layouts and
 * nine TextViews. inflate builds and optionally attaches the root, and bind resolves every child
 * by id in a fixed order before building the holder in one constructor call. Several ids use
 * underscores while their fields use camel case, so the id end_time fills endTime and tv_hr_avg
 * fills tvHrAvg.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_stressstatistics; each field is the view of the same-named id. */
public final class StressStatisticsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a LinearLayout.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  /**
   * A LineChart from com.github.mikephil.charting; bind casts whatever view has the chart1 id to
   * this type.
   */
  public final com.github.mikephil.charting.charts.LineChart chart1;

  public final android.widget.TextView endTime;

  public final android.widget.LinearLayout llDesc;

  public final android.widget.LinearLayout llTime;

  public final android.widget.RelativeLayout rlHealthDetaildata;

  /**
   * Filled from the id scBtn, one of the ids kept in camel case, unlike end_time or tv_hr_avg.
   */
  public final androidx.appcompat.widget.SwitchCompat scBtn;

  public final android.widget.TextView startTime;

  public final android.widget.TextView tvHrAvg;

  public final android.widget.TextView tvHrCurrentvalue;

  public final android.widget.TextView tvHrMax;

  public final android.widget.TextView tvHrMin;

  public final android.widget.TextView tvRtHr;

  public final android.widget.TextView tvRtHrUnit;

  public final android.widget.TextView tvStartTest;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  /**
   * Declared and looked up last; lookup order only decides which id a failure names, not whether
   * the others are found.
   */
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * Takes the root plus all seventeen children in the same order as the fields; swapping two
   * same-typed arguments, such as startTime and endTime, still compiles but binds the wrong views.
   */
  public StressStatisticsBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      com.github.mikephil.charting.charts.LineChart chart1,
      android.widget.TextView endTime,
      android.widget.LinearLayout llDesc,
      android.widget.LinearLayout llTime,
      android.widget.RelativeLayout rlHealthDetaildata,
      androidx.appcompat.widget.SwitchCompat scBtn,
      android.widget.TextView startTime,
      android.widget.TextView tvHrAvg,
      android.widget.TextView tvHrCurrentvalue,
      android.widget.TextView tvHrMax,
      android.widget.TextView tvHrMin,
      android.widget.TextView tvRtHr,
      android.widget.TextView tvRtHrUnit,
      android.widget.TextView tvStartTest,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect,
      androidx.core.widget.NestedScrollView scrollView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.chart1 = chart1;
    this.endTime = endTime;
    this.llDesc = llDesc;
    this.llTime = llTime;
    this.rlHealthDetaildata = rlHealthDetaildata;
    this.scBtn = scBtn;
    this.startTime = startTime;
    this.tvHrAvg = tvHrAvg;
    this.tvHrCurrentvalue = tvHrCurrentvalue;
    this.tvHrMax = tvHrMax;
    this.tvHrMin = tvHrMin;
    this.tvRtHr = tvRtHr;
    this.tvRtHrUnit = tvRtHrUnit;
    this.tvStartTest = tvStartTest;
    this.viewDateSelect = viewDateSelect;
    this.scrollView = scrollView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static StressStatisticsBinding inflate(LayoutInflater inflater) {
    // Convenience form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  public static StressStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the returned view is the layout root that bind casts; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stressstatistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static StressStatisticsBinding bind(View rootView) {
    // id holds the resource id of the current step and a break leaves it there, so the message
    // names the first missing view in this order; e.g. with toolbar and chart1 found but end_time
    // absent, the name ends in id/end_time and the fourteen later ids are never searched.
    int id;
    missingId: {
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.chart1;
      com.github.mikephil.charting.charts.LineChart chart1 = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart1 == null) {
        break missingId;
      }

      // The underscore id end_time maps to the camel-case local and field endTime; renaming the id
      // in the layout means renaming it here too.
      id = R.id.end_time;
      android.widget.TextView endTime = (android.widget.TextView) te_2.a(id, rootView);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      android.widget.LinearLayout llDesc = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.ll_time;
      android.widget.LinearLayout llTime = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rl_health_detaildata;
      android.widget.RelativeLayout rlHealthDetaildata = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthDetaildata == null) {
        break missingId;
      }

      id = R.id.scBtn;
      androidx.appcompat.widget.SwitchCompat scBtn = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (scBtn == null) {
        break missingId;
      }

      id = R.id.start_time;
      android.widget.TextView startTime = (android.widget.TextView) te_2.a(id, rootView);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.tv_hr_avg;
      android.widget.TextView tvHrAvg = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHrAvg == null) {
        break missingId;
      }

      id = R.id.tv_hr_currentvalue;
      android.widget.TextView tvHrCurrentvalue = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHrCurrentvalue == null) {
        break missingId;
      }

      id = R.id.tv_hr_max;
      android.widget.TextView tvHrMax = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHrMax == null) {
        break missingId;
      }

      id = R.id.tv_hr_min;
      android.widget.TextView tvHrMin = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHrMin == null) {
        break missingId;
      }

      id = R.id.tv_rt_hr;
      android.widget.TextView tvRtHr = (android.widget.TextView) te_2.a(id, rootView);
      if (tvRtHr == null) {
        break missingId;
      }

      id = R.id.tv_rt_hr_unit;
      android.widget.TextView tvRtHrUnit = (android.widget.TextView) te_2.a(id, rootView);
      if (tvRtHrUnit == null) {
        break missingId;
      }

      id = R.id.tv_start_test;
      android.widget.TextView tvStartTest = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStartTest == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Final lookup; reaching the constructor below means all seventeen results were non-null.
      androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) te_2.a(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException; the arguments
      // follow the constructor's parameter order.
      return new StressStatisticsBinding((android.widget.LinearLayout) rootView, toolbar, chart1, endTime, llDesc, llTime, rlHealthDetaildata, scBtn, startTime, tvHrAvg, tvHrCurrentvalue, tvHrMax, tvHrMin, tvRtHr, tvRtHrUnit, tvStartTest, viewDateSelect, scrollView);
    }
    // getResourceName gives the full package:type/entry name of the stored id, which concat
    // appends to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
