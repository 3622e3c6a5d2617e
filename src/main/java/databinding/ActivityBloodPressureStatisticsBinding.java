/*
 * Binds the blood pressure statistics layout to typed fields, so a screen reaches its chart, time
 * labels, switch, toolbar, value texts and date picker without lookups of its own. inflate builds
 * the view tree and hands it to bind, which fetches every required view in a fixed order and
 * passes them to the constructor, which only stores them. A layout lacking any of these ids fails
 * inside bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_bloodpressurestatistics; each field is the view of the same-named id. */
public final class ActivityBloodPressureStatisticsBinding implements ViewBinding {
  /**
   * Private here; callers reach it through getRoot, typed as the ConstraintLayout root.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * This and every field below is non-null once bind returns, because bind throws before
   * constructing if any lookup yields null.
   */
  public final com.github.mikephil.charting.charts.LineChart chart1;

  public final android.widget.TextView endTime;

  public final android.widget.LinearLayout llDesc;

  public final android.widget.LinearLayout llTime;

  public final android.widget.RelativeLayout rlHealthDetaildata;

  public final androidx.appcompat.widget.SwitchCompat scBtn;

  public final android.widget.TextView startTime;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final android.widget.TextView tvBoAvg;

  public final android.widget.TextView tvBoCurrentvalue;

  public final android.widget.TextView tvBoMax;

  public final android.widget.TextView tvBoMin;

  public final android.widget.TextView tvRtBo;

  public final android.widget.TextView tvStartTest;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  /**
   * The argument order must match bind's call; swapping two TextView arguments would still compile
   * but put values in the wrong views.
   */
  public ActivityBloodPressureStatisticsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
      com.github.mikephil.charting.charts.LineChart chart1,
      android.widget.TextView endTime,
      android.widget.LinearLayout llDesc,
      android.widget.LinearLayout llTime,
      android.widget.RelativeLayout rlHealthDetaildata,
      androidx.appcompat.widget.SwitchCompat scBtn,
      android.widget.TextView startTime,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.TextView tvBoAvg,
      android.widget.TextView tvBoCurrentvalue,
      android.widget.TextView tvBoMax,
      android.widget.TextView tvBoMin,
      android.widget.TextView tvRtBo,
      android.widget.TextView tvStartTest,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.endTime = endTime;
    this.llDesc = llDesc;
    this.llTime = llTime;
    this.rlHealthDetaildata = rlHealthDetaildata;
    this.scBtn = scBtn;
    this.startTime = startTime;
    this.toolbar = toolbar;
    this.tvBoAvg = tvBoAvg;
    this.tvBoCurrentvalue = tvBoCurrentvalue;
    this.tvBoMax = tvBoMax;
    this.tvBoMin = tvBoMin;
    this.tvRtBo = tvRtBo;
    this.tvStartTest = tvStartTest;
    this.viewDateSelect = viewDateSelect;
  }

  /**
   * Narrows ViewBinding's root type to ConstraintLayout, so callers need no cast.
   */
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityBloodPressureStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws a
   * NullPointerException.
   */
  public static ActivityBloodPressureStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while false leaves the attaching to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_bloodpressurestatistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws even though the root was already inserted
    // into parent.
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityBloodPressureStatisticsBinding bind(View rootView) {
    // Holds the id being fetched; after a break it still names the missing view.
    int id;
    // Each break jumps past the constructor call straight to the throw below, so a partial binding
    // is never returned.
    missingId: {
      // Lookups run in field order: if chart1 is found but end_time yields null, id ends as
      // R.id.end_time and the later ids are never looked up.
      id = R.id.chart1;
      com.github.mikephil.charting.charts.LineChart chart1 = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart1 == null) {
        break missingId;
      }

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

      // Each cast assumes the layout declares this id with a compatible view class; another class
      // throws ClassCastException here, not the missing-view error.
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

      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bo_avg;
      android.widget.TextView tvBoAvg = (android.widget.TextView) te_2.a(id, rootView);
      if (tvBoAvg == null) {
        break missingId;
      }

      id = R.id.tv_bo_currentvalue;
      android.widget.TextView tvBoCurrentvalue = (android.widget.TextView) te_2.a(id, rootView);
      if (tvBoCurrentvalue == null) {
        break missingId;
      }

      id = R.id.tv_bo_max;
      android.widget.TextView tvBoMax = (android.widget.TextView) te_2.a(id, rootView);
      if (tvBoMax == null) {
        break missingId;
      }

      id = R.id.tv_bo_min;
      android.widget.TextView tvBoMin = (android.widget.TextView) te_2.a(id, rootView);
      if (tvBoMin == null) {
        break missingId;
      }

      id = R.id.tv_rt_bo;
      android.widget.TextView tvRtBo = (android.widget.TextView) te_2.a(id, rootView);
      if (tvRtBo == null) {
        break missingId;
      }

      id = R.id.tv_start_test;
      android.widget.TextView tvStartTest = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStartTest == null) {
        break missingId;
      }

      // The last required view; only when it is also non-null does control reach the constructor.
      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityBloodPressureStatisticsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, chart1, endTime, llDesc, llTime, rlHealthDetaildata, scBtn, startTime, toolbar, tvBoAvg, tvBoCurrentvalue, tvBoMax, tvBoMin, tvRtBo, tvStartTest, viewDateSelect);
    }
    // getResourceName gives the full package:type/entry name, ending in id/end_time in the example
    // above, so the message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
