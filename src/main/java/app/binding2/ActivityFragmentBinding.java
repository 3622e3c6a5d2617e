/*
 * Holds typed references to the views of the fragment_activity layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind, and bind can also be called directly on a root that is already
 * inflated. bind resolves all twenty-nine child ids in a fixed order through te_2.a. It builds the
 * holder only when every result is non-null; otherwise it throws a NullPointerException that names
 * the first id that failed. The holder keeps no other state, and getRoot hands back the root it
 * was built from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_activity; each field is the view of the same-named id. */
public final class ActivityFragmentBinding implements ViewBinding {
  /**
   * The root given to bind, kept as its LinearLayout cast; getRoot is the only reader of this
   * field.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final com.github.mikephil.charting.charts.BarChart chart1;

  public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

  public final com.example.test.ui.view.DateSelectView dateSelectView;

  public final com.example.test.ui.view.HalfCircle depleteProgress;

  public final android.widget.ImageView ivSteptarget;

  public final android.widget.LinearLayout llTime;

  public final android.widget.TextView tv1;

  public final android.widget.TextView tv2;

  public final android.widget.TextView tv3;

  public final android.widget.TextView tv4;

  public final android.widget.TextView tv5;

  public final com.example.test.ui.view.HalfCircle mileageProgress;

  public final android.widget.RelativeLayout rlInfo;

  public final android.widget.RelativeLayout rlStepNum;

  public final com.example.test.ui.view.HalfCircle stepProgress;

  public final android.widget.TextView tvDepleteCount;

  public final android.widget.TextView tvMileageCount;

  public final android.widget.TextView tvStep;

  public final android.widget.TextView tvStepCount;

  public final android.widget.TextView tvStepNum;

  public final android.widget.TextView tvStepTime;

  public final android.widget.TextView tvTargetCalu;

  public final android.widget.TextView tvTargetDistance;

  public final android.widget.TextView tvTargetStep;

  public final android.widget.TextView tvTime;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  public final com.haibin.calendarview.CalendarView weekCalendarView;

  public final android.widget.ScrollView scrollContent;

  /**
   * Stores the arguments as given without checking them. Only bind ensures that none is null, so
   * code that calls this constructor directly takes on that rule itself.
   */
  public ActivityFragmentBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      com.github.mikephil.charting.charts.BarChart chart1,
      androidx.constraintlayout.widget.ConstraintLayout clRoot,
      com.example.test.ui.view.DateSelectView dateSelectView,
      com.example.test.ui.view.HalfCircle depleteProgress,
      android.widget.ImageView ivSteptarget,
      android.widget.LinearLayout llTime,
      android.widget.TextView tv1,
      android.widget.TextView tv2,
      android.widget.TextView tv3,
      android.widget.TextView tv4,
      android.widget.TextView tv5,
      com.example.test.ui.view.HalfCircle mileageProgress,
      android.widget.RelativeLayout rlInfo,
      android.widget.RelativeLayout rlStepNum,
      com.example.test.ui.view.HalfCircle stepProgress,
      android.widget.TextView tvDepleteCount,
      android.widget.TextView tvMileageCount,
      android.widget.TextView tvStep,
      android.widget.TextView tvStepCount,
      android.widget.TextView tvStepNum,
      android.widget.TextView tvStepTime,
      android.widget.TextView tvTargetCalu,
      android.widget.TextView tvTargetDistance,
      android.widget.TextView tvTargetStep,
      android.widget.TextView tvTime,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect,
      com.haibin.calendarview.CalendarView weekCalendarView,
      android.widget.ScrollView scrollContent) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.chart1 = chart1;
    this.clRoot = clRoot;
    this.dateSelectView = dateSelectView;
    this.depleteProgress = depleteProgress;
    this.ivSteptarget = ivSteptarget;
    this.llTime = llTime;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.mileageProgress = mileageProgress;
    this.rlInfo = rlInfo;
    this.rlStepNum = rlStepNum;
    this.stepProgress = stepProgress;
    this.tvDepleteCount = tvDepleteCount;
    this.tvMileageCount = tvMileageCount;
    this.tvStep = tvStep;
    this.tvStepCount = tvStepCount;
    this.tvStepNum = tvStepNum;
    this.tvStepTime = tvStepTime;
    this.tvTargetCalu = tvTargetCalu;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetStep = tvTargetStep;
    this.tvTime = tvTime;
    this.viewDateSelect = viewDateSelect;
    this.weekCalendarView = weekCalendarView;
    this.scrollContent = scrollContent;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    // Returns the same object bind received, so attaching or detaching it moves the whole tree
    // that the public fields point into.
    return rootView;
  }

  public static ActivityFragmentBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the inflater builds no layout params for the root from a parent
    // and the root is not attached anywhere; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static ActivityFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root from it. Passing false
    // stops the inflater from attaching, so the returned View is the layout root rather than the
    // parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityFragmentBinding bind(View rootView) {
    // Holds the id of the lookup in progress. After a break out of the block below it still names
    // the view that came back null, and the error message is built from it.
    int id;
    // Each break missingId skips the rest of this block, including the return, and lands on the
    // throw that follows it; only passing every check reaches the return.
    missingId: {
      id = R.id.toolbar;
      // Each result is cast to its field's type before the null check, so a view of another class
      // under this id throws ClassCastException instead of the missing-view error, while a null
      // result casts without error.
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.chart1;
      // Lookups stop at the first null. If toolbar resolves but chart1 does not, id is left as
      // R.id.chart1, the message names chart1, and none of the later ids is looked up.
      com.github.mikephil.charting.charts.BarChart chart1 = (com.github.mikephil.charting.charts.BarChart) te_2.a(id, rootView);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.clRoot;
      androidx.constraintlayout.widget.ConstraintLayout clRoot = (androidx.constraintlayout.widget.ConstraintLayout) te_2.a(id, rootView);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.dateSelectView;
      com.example.test.ui.view.DateSelectView dateSelectView = (com.example.test.ui.view.DateSelectView) te_2.a(id, rootView);
      if (dateSelectView == null) {
        break missingId;
      }

      id = R.id.depleteProgress;
      com.example.test.ui.view.HalfCircle depleteProgress = (com.example.test.ui.view.HalfCircle) te_2.a(id, rootView);
      if (depleteProgress == null) {
        break missingId;
      }

      id = R.id.ivSteptarget;
      android.widget.ImageView ivSteptarget = (android.widget.ImageView) te_2.a(id, rootView);
      if (ivSteptarget == null) {
        break missingId;
      }

      // The id is spelled ll_time while the field is llTime; a rename on either side must keep
      // this pairing.
      id = R.id.ll_time;
      android.widget.LinearLayout llTime = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv1;
      android.widget.TextView tv1 = (android.widget.TextView) te_2.a(id, rootView);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      android.widget.TextView tv2 = (android.widget.TextView) te_2.a(id, rootView);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      android.widget.TextView tv3 = (android.widget.TextView) te_2.a(id, rootView);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      android.widget.TextView tv4 = (android.widget.TextView) te_2.a(id, rootView);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      android.widget.TextView tv5 = (android.widget.TextView) te_2.a(id, rootView);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.mileageProgress;
      com.example.test.ui.view.HalfCircle mileageProgress = (com.example.test.ui.view.HalfCircle) te_2.a(id, rootView);
      if (mileageProgress == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      android.widget.RelativeLayout rlInfo = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rlStepNum;
      android.widget.RelativeLayout rlStepNum = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlStepNum == null) {
        break missingId;
      }

      // Fills stepProgress from the id step_progress; this is another case where the id spelling
      // differs from the field name.
      id = R.id.step_progress;
      com.example.test.ui.view.HalfCircle stepProgress = (com.example.test.ui.view.HalfCircle) te_2.a(id, rootView);
      if (stepProgress == null) {
        break missingId;
      }

      id = R.id.tvDepleteCount;
      android.widget.TextView tvDepleteCount = (android.widget.TextView) te_2.a(id, rootView);
      if (tvDepleteCount == null) {
        break missingId;
      }

      id = R.id.tvMileageCount;
      android.widget.TextView tvMileageCount = (android.widget.TextView) te_2.a(id, rootView);
      if (tvMileageCount == null) {
        break missingId;
      }

      id = R.id.tvStep;
      android.widget.TextView tvStep = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepCount;
      android.widget.TextView tvStepCount = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tvStepNum;
      android.widget.TextView tvStepNum = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStepNum == null) {
        break missingId;
      }

      id = R.id.tvStepTime;
      android.widget.TextView tvStepTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStepTime == null) {
        break missingId;
      }

      id = R.id.tvTargetCalu;
      android.widget.TextView tvTargetCalu = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTargetCalu == null) {
        break missingId;
      }

      id = R.id.tvTargetDistance;
      android.widget.TextView tvTargetDistance = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTargetDistance == null) {
        break missingId;
      }

      id = R.id.tvTargetStep;
      android.widget.TextView tvTargetStep = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTargetStep == null) {
        break missingId;
      }

      id = R.id.tvTime;
      android.widget.TextView tvTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      // Fills viewDateSelect from view_date_select, which is distinct from the dateSelectView id
      // looked up earlier.
      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      id = R.id.weekCalendarView;
      com.haibin.calendarview.CalendarView weekCalendarView = (com.haibin.calendarview.CalendarView) te_2.a(id, rootView);
      if (weekCalendarView == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      android.widget.ScrollView scrollContent = (android.widget.ScrollView) te_2.a(id, rootView);
      if (scrollContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twenty-nine lookups succeed, so a
      // root of another class fails with ClassCastException at this point.
      return new ActivityFragmentBinding((android.widget.LinearLayout) rootView, toolbar, chart1, clRoot, dateSelectView, depleteProgress, ivSteptarget, llTime, tv1, tv2, tv3, tv4, tv5, mileageProgress, rlInfo, rlStepNum, stepProgress, tvDepleteCount, tvMileageCount, tvStep, tvStepCount, tvStepNum, tvStepTime, tvTargetCalu, tvTargetDistance, tvTargetStep, tvTime, viewDateSelect, weekCalendarView, scrollContent);
    }
    // getResourceName turns the failing id into its full package:type/entry name, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is a fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
