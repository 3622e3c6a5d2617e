/*
 * Binds the activity_bloodsugar_statistics layout, whose outermost view is a LinearLayout, and
 * exposes twenty views from it. These include a toolbar, a date selector, a LineChart, a
 * SleepChartView, a SwitchCompat, several value and label texts, and a NestedScrollView held apart
 * from the root. inflate inflates the layout, optionally attaches it, and then runs bind. bind
 * calls te_2.a for each id in field order; a null result sends control to the error path, and
 * otherwise the constructor receives all twenty views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_bloodsugar_statistics; each field is the view of the same-named id. */
public final class TRingBloodSugarStatisticsBinding implements ViewBinding {
  /**
   * The root itself, kept private; the scrollView field is a different view, obtained from its own
   * id.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final android.widget.TextView bpText;

  public final androidx.constraintlayout.widget.ConstraintLayout data;

  public final android.widget.LinearLayout llDesc;

  public final com.example.test.ui.testui.TRingDateSelectView ringActivityDatePickerView;

  public final com.github.mikephil.charting.charts.LineChart chart;

  public final android.widget.RelativeLayout rlHealthDetaildata;

  /**
   * The layout must hold a SleepChartView in addition to the LineChart in chart, and bind fails if
   * either is absent.
   */
  public final com.example.test.ui.view.SleepChartView sleepChart;

  public final androidx.appcompat.widget.SwitchCompat switchProgressView;

  public final android.widget.TextView tvDailyNum;

  public final android.widget.TextView tvEnd;

  public final android.widget.TextView tvMaxNum;

  public final android.widget.TextView tvMinNum;

  public final android.widget.TextView tvCount;

  public final android.widget.TextView tvStart;

  public final android.widget.TextView tvStartTest;

  public final android.widget.TextView valueText;

  public final android.view.View viewLine;

  public final android.widget.TextView unitText;

  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * Twenty-one positional arguments, many of them adjacent TextView parameters; passing two in
   * swapped order compiles but shows values in the wrong places.
   */
  public TRingBloodSugarStatisticsBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.TextView bpText,
      androidx.constraintlayout.widget.ConstraintLayout data,
      android.widget.LinearLayout llDesc,
      com.example.test.ui.testui.TRingDateSelectView ringActivityDatePickerView,
      com.github.mikephil.charting.charts.LineChart chart,
      android.widget.RelativeLayout rlHealthDetaildata,
      com.example.test.ui.view.SleepChartView sleepChart,
      androidx.appcompat.widget.SwitchCompat switchProgressView,
      android.widget.TextView tvDailyNum,
      android.widget.TextView tvEnd,
      android.widget.TextView tvMaxNum,
      android.widget.TextView tvMinNum,
      android.widget.TextView tvCount,
      android.widget.TextView tvStart,
      android.widget.TextView tvStartTest,
      android.widget.TextView valueText,
      android.view.View viewLine,
      android.widget.TextView unitText,
      androidx.core.widget.NestedScrollView scrollView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bpText = bpText;
    this.data = data;
    this.llDesc = llDesc;
    this.ringActivityDatePickerView = ringActivityDatePickerView;
    this.chart = chart;
    this.rlHealthDetaildata = rlHealthDetaildata;
    this.sleepChart = sleepChart;
    this.switchProgressView = switchProgressView;
    this.tvDailyNum = tvDailyNum;
    this.tvEnd = tvEnd;
    this.tvMaxNum = tvMaxNum;
    this.tvMinNum = tvMinNum;
    this.tvCount = tvCount;
    this.tvStart = tvStart;
    this.tvStartTest = tvStartTest;
    this.valueText = valueText;
    this.viewLine = viewLine;
    this.unitText = unitText;
    this.scrollView = scrollView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static TRingBloodSugarStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given and attaching left to this method, the root gets the parent's layout
   * params but stays detached until addView. attachToParent true with a null parent throws a
   * NullPointerException there.
   */
  public static TRingBloodSugarStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bloodsugar_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static TRingBloodSugarStatisticsBinding bind(View rootView) {
    int id;
    // A null result breaks out here with id left on the failing call, and every later id is then
    // never tried.
    missingId: {
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes before the null check, so a bpText view of another type throws
      // ClassCastException, not the missing-view exception.
      id = R.id.bpText;
      android.widget.TextView bpText = (android.widget.TextView) te_2.a(id, rootView);
      if (bpText == null) {
        break missingId;
      }

      id = R.id.data;
      androidx.constraintlayout.widget.ConstraintLayout data = (androidx.constraintlayout.widget.ConstraintLayout) te_2.a(id, rootView);
      if (data == null) {
        break missingId;
      }

      // Ids mix naming styles. ll_desc, rl_health_detaildata, tv_count, tv_start and tv_start_test
      // are snake_case, while the rest, such as bpText and tvDailyNum, match their field names
      // exactly.
      id = R.id.ll_desc;
      android.widget.LinearLayout llDesc = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.ringActivityDatePickerView;
      com.example.test.ui.testui.TRingDateSelectView ringActivityDatePickerView = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (ringActivityDatePickerView == null) {
        break missingId;
      }

      // This id is chart, whereas StressStatisticsBinding fills its chart field from chart1.
      id = R.id.chart;
      com.github.mikephil.charting.charts.LineChart chart = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart == null) {
        break missingId;
      }

      id = R.id.rl_health_detaildata;
      android.widget.RelativeLayout rlHealthDetaildata = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthDetaildata == null) {
        break missingId;
      }

      id = R.id.sleepChart;
      com.example.test.ui.view.SleepChartView sleepChart = (com.example.test.ui.view.SleepChartView) te_2.a(id, rootView);
      if (sleepChart == null) {
        break missingId;
      }

      // A framework Switch at this id would fail the cast; the view must be an androidx
      // SwitchCompat or a subclass of it.
      id = R.id.switchProgressView;
      androidx.appcompat.widget.SwitchCompat switchProgressView = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (switchProgressView == null) {
        break missingId;
      }

      id = R.id.tvDailyNum;
      android.widget.TextView tvDailyNum = (android.widget.TextView) te_2.a(id, rootView);
      if (tvDailyNum == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      android.widget.TextView tvEnd = (android.widget.TextView) te_2.a(id, rootView);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvMaxNum;
      android.widget.TextView tvMaxNum = (android.widget.TextView) te_2.a(id, rootView);
      if (tvMaxNum == null) {
        break missingId;
      }

      id = R.id.tvMinNum;
      android.widget.TextView tvMinNum = (android.widget.TextView) te_2.a(id, rootView);
      if (tvMinNum == null) {
        break missingId;
      }

      // tv_count feeds tvCount. For this id and the two after it, the entry name in any error
      // message differs from the field name.
      id = R.id.tv_count;
      android.widget.TextView tvCount = (android.widget.TextView) te_2.a(id, rootView);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_start;
      android.widget.TextView tvStart = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStart == null) {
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

      // Typed as plain View, so any view type under viewLine passes the cast and only a null
      // result fails.
      id = R.id.viewLine;
      android.view.View viewLine = (android.view.View) te_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.unitText;
      android.widget.TextView unitText = (android.widget.TextView) te_2.a(id, rootView);
      if (unitText == null) {
        break missingId;
      }

      // scrollView comes from its own id and is a separate field from the LinearLayout root, so
      // the root cast below does not cover it.
      id = R.id.scrollView;
      androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) te_2.a(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all twenty calls returned non-null. The root cast throws
      // ClassCastException if the layout's outermost view is not a LinearLayout.
      return new TRingBloodSugarStatisticsBinding((android.widget.LinearLayout) rootView, toolbar, bpText, data, llDesc, ringActivityDatePickerView, chart, rlHealthDetaildata, sleepChart, switchProgressView, tvDailyNum, tvEnd, tvMaxNum, tvMinNum, tvCount, tvStart, tvStartTest, valueText, viewLine, unitText, scrollView);
    }
    // For a missing tvEnd, the calls for tvMaxNum through scrollView never run, and the message
    // ends with the resource name of tvEnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
