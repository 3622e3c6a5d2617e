/*
 * Wraps the activity_temp_statistics layout in one object that holds 26 typed child views and the
 * root. inflate builds the tree and hands it to bind, which resolves the ids through te_2.a in the
 * same order as the constructor's parameters. bind then returns a binding whose every field is
 * non-null, or it throws a NullPointerException that names the first id that gave null. The fields
 * are final and set only in the constructor, so a binding always points at the views of the one
 * tree it was built from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_temp_statistics; each field is the view of the same-named id. */
public final class TempStatisticsBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final android.widget.TextView bpText;

  /**
   * Typed as the MPAndroidChart LineChart, so callers can use its chart methods without a cast. If
   * the layout puts another view type under chart1, bind fails here with ClassCastException.
   */
  public final com.github.mikephil.charting.charts.LineChart chart1;

  public final android.widget.LinearLayout llDesc;

  public final android.widget.LinearLayout llTime;

  /**
   * Typed as the androidx NestedScrollView, so its scroll methods are available directly.
   */
  public final androidx.core.widget.NestedScrollView nsvData;

  public final android.widget.RelativeLayout rlTempMonitor;

  public final android.widget.RelativeLayout rlHealthDetaildata;

  /**
   * Typed as the appcompat SwitchCompat, so callers can read and set its checked state without a
   * cast.
   */
  public final androidx.appcompat.widget.SwitchCompat scTempBtn;

  /**
   * Typed only as View, so callers that need scroll methods on it must cast it themselves.
   */
  public final android.view.View scrollView;

  public final com.example.test.ui.view.SleepChartView sleepChart;

  public final android.widget.TextView sugarValue;

  public final android.widget.TextView tempValue;

  public final android.widget.TextView tvHrCurrentvalue;

  public final android.widget.TextView tvRtHr;

  public final android.widget.TextView tvStartTest;

  public final android.widget.TextView valueText;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  public final android.widget.TextView unitText;

  public final android.widget.TextView tvCurrentTemp;

  public final android.widget.TextView tvTempUnit;

  public final android.widget.TextView tvMaxTemp;

  public final android.widget.TextView tvMinTemp;

  public final android.widget.TextView tvAvgTemp;

  public final android.widget.TextView tvStartTime;

  public final android.widget.TextView tvEndTime;

  /**
   * Takes the 26 views in the same order that bind finds them. Many parameters share the TextView
   * type, so swapping two arguments still compiles and quietly points fields at the wrong views.
   * Keep this list matched to the return line in bind.
   */
  public TempStatisticsBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.TextView bpText,
      com.github.mikephil.charting.charts.LineChart chart1,
      android.widget.LinearLayout llDesc,
      android.widget.LinearLayout llTime,
      androidx.core.widget.NestedScrollView nsvData,
      android.widget.RelativeLayout rlTempMonitor,
      android.widget.RelativeLayout rlHealthDetaildata,
      androidx.appcompat.widget.SwitchCompat scTempBtn,
      android.view.View scrollView,
      com.example.test.ui.view.SleepChartView sleepChart,
      android.widget.TextView sugarValue,
      android.widget.TextView tempValue,
      android.widget.TextView tvHrCurrentvalue,
      android.widget.TextView tvRtHr,
      android.widget.TextView tvStartTest,
      android.widget.TextView valueText,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect,
      android.widget.TextView unitText,
      android.widget.TextView tvCurrentTemp,
      android.widget.TextView tvTempUnit,
      android.widget.TextView tvMaxTemp,
      android.widget.TextView tvMinTemp,
      android.widget.TextView tvAvgTemp,
      android.widget.TextView tvStartTime,
      android.widget.TextView tvEndTime) {
    // Plain assignments with no null checks; the non-null guarantee comes only from bind.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bpText = bpText;
    this.chart1 = chart1;
    this.llDesc = llDesc;
    this.llTime = llTime;
    this.nsvData = nsvData;
    this.rlTempMonitor = rlTempMonitor;
    this.rlHealthDetaildata = rlHealthDetaildata;
    this.scTempBtn = scTempBtn;
    this.scrollView = scrollView;
    this.sleepChart = sleepChart;
    this.sugarValue = sugarValue;
    this.tempValue = tempValue;
    this.tvHrCurrentvalue = tvHrCurrentvalue;
    this.tvRtHr = tvRtHr;
    this.tvStartTest = tvStartTest;
    this.valueText = valueText;
    this.viewDateSelect = viewDateSelect;
    this.unitText = unitText;
    this.tvCurrentTemp = tvCurrentTemp;
    this.tvTempUnit = tvTempUnit;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMinTemp = tvMinTemp;
    this.tvAvgTemp = tvAvgTemp;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static TempStatisticsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static TempStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout root itself, which bind
    // needs. A given parent still shapes the root's layout params, and attaching, when asked for,
    // is a separate addView.
    View root = inflater.inflate(R.layout.activity_temp_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static TempStatisticsBinding bind(View rootView) {
    // Keeps the last id tried, so after a break the error message can name the view that was
    // missing.
    int id;
    // Any null result leaves this block through break, skipping the return and reaching the throw.
    missingId: {
      // The order of checks decides which id is reported when several are absent. toolbar is
      // checked first, so if both toolbar and tv_end_time are missing, only toolbar appears in the
      // message.
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bpText;
      android.widget.TextView bpText = (android.widget.TextView) te_2.a(id, rootView);
      if (bpText == null) {
        break missingId;
      }

      id = R.id.chart1;
      // A view of a type other than LineChart under chart1 throws ClassCastException on this line
      // instead of reaching the null check.
      com.github.mikephil.charting.charts.LineChart chart1 = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart1 == null) {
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

      id = R.id.nsv_data;
      androidx.core.widget.NestedScrollView nsvData = (androidx.core.widget.NestedScrollView) te_2.a(id, rootView);
      if (nsvData == null) {
        break missingId;
      }

      id = R.id.rlTempMonitor;
      android.widget.RelativeLayout rlTempMonitor = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlTempMonitor == null) {
        break missingId;
      }

      id = R.id.rl_health_detaildata;
      android.widget.RelativeLayout rlHealthDetaildata = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthDetaildata == null) {
        break missingId;
      }

      id = R.id.scTempBtn;
      androidx.appcompat.widget.SwitchCompat scTempBtn = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (scTempBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The cast is to plain View, so any view type under scrollView passes it, and only a null
      // result stops the lookup.
      android.view.View scrollView = (android.view.View) te_2.a(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sleepChart;
      com.example.test.ui.view.SleepChartView sleepChart = (com.example.test.ui.view.SleepChartView) te_2.a(id, rootView);
      if (sleepChart == null) {
        break missingId;
      }

      id = R.id.sugarValue;
      android.widget.TextView sugarValue = (android.widget.TextView) te_2.a(id, rootView);
      if (sugarValue == null) {
        break missingId;
      }

      id = R.id.tempValue;
      android.widget.TextView tempValue = (android.widget.TextView) te_2.a(id, rootView);
      if (tempValue == null) {
        break missingId;
      }

      id = R.id.tv_hr_currentvalue;
      android.widget.TextView tvHrCurrentvalue = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHrCurrentvalue == null) {
        break missingId;
      }

      id = R.id.tv_rt_hr;
      android.widget.TextView tvRtHr = (android.widget.TextView) te_2.a(id, rootView);
      if (tvRtHr == null) {
        break missingId;
      }

      id = R.id.tv_start_test;
      android.widget.TextView tvStartTest = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStartTest == null) {
        break missingId;
      }

      id = R.id.valueText;
      android.widget.TextView valueText = (android.widget.TextView) te_2.a(id, rootView);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      // Typed as the project's TRingDateSelectView, so any other view type under view_date_select
      // fails with ClassCastException.
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      id = R.id.unitText;
      android.widget.TextView unitText = (android.widget.TextView) te_2.a(id, rootView);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.tv_current_temp;
      android.widget.TextView tvCurrentTemp = (android.widget.TextView) te_2.a(id, rootView);
      if (tvCurrentTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_unit;
      android.widget.TextView tvTempUnit = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      android.widget.TextView tvMaxTemp = (android.widget.TextView) te_2.a(id, rootView);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      android.widget.TextView tvMinTemp = (android.widget.TextView) te_2.a(id, rootView);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_avg_temp;
      android.widget.TextView tvAvgTemp = (android.widget.TextView) te_2.a(id, rootView);
      if (tvAvgTemp == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      android.widget.TextView tvStartTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      // Last of the 26 lookups. Passing its null check means every earlier one also passed.
      android.widget.TextView tvEndTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvEndTime == null) {
        break missingId;
      }

      // Reached only with all 26 views non-null. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new TempStatisticsBinding((android.widget.LinearLayout) rootView, toolbar, bpText, chart1, llDesc, llTime, nsvData, rlTempMonitor, rlHealthDetaildata, scTempBtn, scrollView, sleepChart, sugarValue, tempValue, tvHrCurrentvalue, tvRtHr, tvStartTest, valueText, viewDateSelect, unitText, tvCurrentTemp, tvTempUnit, tvMaxTemp, tvMinTemp, tvAvgTemp, tvStartTime, tvEndTime);
    }
    // getResourceName gives the full package:type/entry name for id. For example, a missing
    // tv_min_temp is reported by that name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
