/*
 * Inflates fragment_step_statistics and holds fifteen views under its LinearLayout root, including
 * a BarChart, a CircleProgressView, two DataViews, three LinearLayouts, three TextViews and three
 * plain Views. bind reads te_2.a's result for each id in a fixed order and casts it. It returns a
 * holder only when all fifteen are non-null, and turns the first null into a NullPointerException
 * naming that id. Callers then use the public fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_step_statistics; each field is the view of the same-named id. */
public final class FragmentStepStatisticsBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  /**
   * add, clear and text are typed as plain View, so the cast accepts whatever view the layout puts
   * under R.id.add, R.id.clear and R.id.text.
   */
  public final android.view.View add;

  public final com.github.mikephil.charting.charts.BarChart chart1;

  public final android.view.View clear;

  public final com.example.test.ui.view.DataView dvCalorie;

  public final com.example.test.ui.view.DataView dvDistance;

  public final android.widget.LinearLayout llAvg;

  public final android.widget.LinearLayout llTarget;

  /**
   * Filled from R.id.ll_time.
   */
  public final android.widget.LinearLayout llTime;

  /**
   * Must be a CircleProgressView in the layout, or the cast in bind throws ClassCastException.
   */
  public final com.example.test.ui.view.CircleProgressView progress;

  public final android.widget.ImageView targetEditIv;

  public final android.view.View text;

  public final android.widget.TextView tvAvgStep;

  public final android.widget.TextView tvTotalStep;

  /**
   * Filled from R.id.tv_target, while tvAvgStep and tvTotalStep use ids spelled like their names.
   */
  public final android.widget.TextView tvTarget;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  /**
   * bind must pass arguments in this order; the three View and three TextView parameters each
   * share a type, so a swap still compiles.
   */
  public FragmentStepStatisticsBinding(android.widget.LinearLayout rootView,
      android.view.View add,
      com.github.mikephil.charting.charts.BarChart chart1,
      android.view.View clear,
      com.example.test.ui.view.DataView dvCalorie,
      com.example.test.ui.view.DataView dvDistance,
      android.widget.LinearLayout llAvg,
      android.widget.LinearLayout llTarget,
      android.widget.LinearLayout llTime,
      com.example.test.ui.view.CircleProgressView progress,
      android.widget.ImageView targetEditIv,
      android.view.View text,
      android.widget.TextView tvAvgStep,
      android.widget.TextView tvTotalStep,
      android.widget.TextView tvTarget,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.add = add;
    this.chart1 = chart1;
    this.clear = clear;
    this.dvCalorie = dvCalorie;
    this.dvDistance = dvDistance;
    this.llAvg = llAvg;
    this.llTarget = llTarget;
    this.llTime = llTime;
    this.progress = progress;
    this.targetEditIv = targetEditIv;
    this.text = text;
    this.tvAvgStep = tvAvgStep;
    this.tvTotalStep = tvTotalStep;
    this.tvTarget = tvTarget;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStepStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStepStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so parent only supplies layout parameters; parent
    // must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_step_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentStepStatisticsBinding bind(View rootView) {
    // Set before each lookup, so a break leaves it naming the view whose result was null.
    int id;
    // A break skips the return at the end of this block and reaches the throw.
    missingId: {
      id = R.id.add;
      android.view.View add = (android.view.View) te_2.a(id, rootView);
      if (add == null) {
        break missingId;
      }

      id = R.id.chart1;
      com.github.mikephil.charting.charts.BarChart chart1 = (com.github.mikephil.charting.charts.BarChart) te_2.a(id, rootView);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.clear;
      android.view.View clear = (android.view.View) te_2.a(id, rootView);
      if (clear == null) {
        break missingId;
      }

      id = R.id.dvCalorie;
      com.example.test.ui.view.DataView dvCalorie = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvCalorie == null) {
        break missingId;
      }

      id = R.id.dvDistance;
      com.example.test.ui.view.DataView dvDistance = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvDistance == null) {
        break missingId;
      }

      id = R.id.llAvg;
      android.widget.LinearLayout llAvg = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llAvg == null) {
        break missingId;
      }

      id = R.id.llTarget;
      android.widget.LinearLayout llTarget = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llTarget == null) {
        break missingId;
      }

      id = R.id.ll_time;
      android.widget.LinearLayout llTime = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.progress;
      com.example.test.ui.view.CircleProgressView progress = (com.example.test.ui.view.CircleProgressView) te_2.a(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.targetEditIv;
      android.widget.ImageView targetEditIv = (android.widget.ImageView) te_2.a(id, rootView);
      if (targetEditIv == null) {
        break missingId;
      }

      id = R.id.text;
      android.view.View text = (android.view.View) te_2.a(id, rootView);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvAvgStep;
      android.widget.TextView tvAvgStep = (android.widget.TextView) te_2.a(id, rootView);
      if (tvAvgStep == null) {
        break missingId;
      }

      id = R.id.tvTotalStep;
      android.widget.TextView tvTotalStep = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTotalStep == null) {
        break missingId;
      }

      id = R.id.tv_target;
      android.widget.TextView tvTarget = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      // The root cast comes after all fifteen lookups and throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new FragmentStepStatisticsBinding((android.widget.LinearLayout) rootView, add, chart1, clear, dvCalorie, dvDistance, llAvg, llTarget, llTime, progress, targetEditIv, text, tvAvgStep, tvTotalStep, tvTarget, viewDateSelect);
    }
    // Example: a null for R.id.progress means the eight lookups add through llTime succeeded;
    // targetEditIv and the five ids after it are skipped, and the message names progress's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
