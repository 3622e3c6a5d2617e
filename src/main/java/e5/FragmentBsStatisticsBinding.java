/*
 * Binds the statistics screen's layout to typed view fields. The inflate methods load the layout
 * and pass the root to bind, which looks up each required child by id in a fixed order inside a
 * labeled block. A null lookup breaks out of the block, and the code after it turns the id of that
 * failed lookup into a resource name for the exception. The binding is built only when all eleven
 * lookups return a view. Its fields are final and assigned once in the constructor.
 */
package e5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_bs_statistics; each field is the view of the same-named id. */
public final class FragmentBsStatisticsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the child views.
   */
  private final androidx.core.widget.NestedScrollView rootView;

  public final com.github.mikephil.charting.charts.LineChart chart1;

  public final android.view.View currentLine;

  public final com.example.test.ui.view.DataView dvAvgStress;

  public final com.example.test.ui.view.DataView dvCurrentStress;

  public final com.example.test.ui.view.DataView dvMaxStress;

  public final com.example.test.ui.view.DataView dvMinStress;

  public final android.widget.TextView endTime;

  public final android.view.View lineSleep;

  public final android.widget.LinearLayout llTime;

  public final android.widget.TextView startTime;

  public final com.example.test.ui.view.DateSelectView viewDateSelect;

  public FragmentBsStatisticsBinding(androidx.core.widget.NestedScrollView rootView,
      com.github.mikephil.charting.charts.LineChart chart1,
      android.view.View currentLine,
      com.example.test.ui.view.DataView dvAvgStress,
      com.example.test.ui.view.DataView dvCurrentStress,
      com.example.test.ui.view.DataView dvMaxStress,
      com.example.test.ui.view.DataView dvMinStress,
      android.widget.TextView endTime,
      android.view.View lineSleep,
      android.widget.LinearLayout llTime,
      android.widget.TextView startTime,
      com.example.test.ui.view.DateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.currentLine = currentLine;
    this.dvAvgStress = dvAvgStress;
    this.dvCurrentStress = dvCurrentStress;
    this.dvMaxStress = dvMaxStress;
    this.dvMinStress = dvMinStress;
    this.endTime = endTime;
    this.lineSleep = lineSleep;
    this.llTime = llTime;
    this.startTime = startTime;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentBsStatisticsBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params generated from a parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentBsStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted. This way the parent still
    // shapes the layout params, but inflate returns the layout's own root rather than the parent,
    // and bind needs that root. If attachToParent is true and parent is null, the addView call
    // below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bs_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentBsStatisticsBinding bind(View rootView) {
    // Declared outside the block so the id of the failed lookup is still readable after the break.
    int id;
    // Every lookup writes its id first and breaks out on null. For example, if chart1 is found but
    // current_line is not, the break leaves id at R.id.current_line.
    missingId: {
      id = R.id.chart1;
      com.github.mikephil.charting.charts.LineChart chart1 = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.current_line;
      android.view.View currentLine = (android.view.View) te_2.a(id, rootView);
      if (currentLine == null) {
        break missingId;
      }

      id = R.id.dv_avg_stress;
      com.example.test.ui.view.DataView dvAvgStress = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvAvgStress == null) {
        break missingId;
      }

      id = R.id.dv_current_stress;
      com.example.test.ui.view.DataView dvCurrentStress = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvCurrentStress == null) {
        break missingId;
      }

      id = R.id.dv_max_stress;
      com.example.test.ui.view.DataView dvMaxStress = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMaxStress == null) {
        break missingId;
      }

      id = R.id.dv_min_stress;
      com.example.test.ui.view.DataView dvMinStress = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMinStress == null) {
        break missingId;
      }

      id = R.id.end_time;
      android.widget.TextView endTime = (android.widget.TextView) te_2.a(id, rootView);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.line_sleep;
      android.view.View lineSleep = (android.view.View) te_2.a(id, rootView);
      if (lineSleep == null) {
        break missingId;
      }

      id = R.id.ll_time;
      android.widget.LinearLayout llTime = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.start_time;
      android.widget.TextView startTime = (android.widget.TextView) te_2.a(id, rootView);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      com.example.test.ui.view.DateSelectView viewDateSelect = (com.example.test.ui.view.DateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a root of another view type throws
      // ClassCastException here.
      return new FragmentBsStatisticsBinding((androidx.core.widget.NestedScrollView) rootView, chart1, currentLine, dvAvgStress, dvCurrentStress, dvMaxStress, dvMinStress, endTime, lineSleep, llTime, startTime, viewDateSelect);
    }
    // Reached only through a break. It turns the failed id into its full resource name, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
