/*
 * Inflates fragment_hr_statistics and keeps sixteen views under its LinearLayout root, among them
 * two LineCharts, four DataViews, five TextViews and two different date selector view types. bind
 * casts te_2.a's result for each id in a fixed order, and only a full set of non-null results
 * reaches the constructor. The first null ends the chain with a NullPointerException that names
 * the id. The holder does no work beyond keeping the references, which callers read through the
 * public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_hr_statistics; each field is the view of the same-named id. */
public final class FragmentHrStatisticsBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  /**
   * avgHr is a TextView while dvAvgHr is a DataView; the layout must contain both, since each
   * lookup is required.
   */
  public final android.widget.TextView avgHr;

  /**
   * chart and chart1 come from separate ids and are both cast to LineChart; the sleep and step
   * bindings cast an id of the same name, R.id.chart1, to BarChart, so each cast only has to fit
   * its own layout.
   */
  public final com.github.mikephil.charting.charts.LineChart chart;

  public final com.github.mikephil.charting.charts.LineChart chart1;

  /**
   * Plain View fields carry no widget type, so any view under that id passes the cast.
   */
  public final android.view.View currentHr;

  public final android.view.View currentLine;

  /**
   * dateSelectView (R.id.dateSelectView) and viewDateSelect (R.id.view_date_select) are different
   * view types, and bind requires both to be present.
   */
  public final com.example.test.ui.view.DateSelectView dateSelectView;

  public final com.example.test.ui.view.DataView dvAvgHr;

  public final com.example.test.ui.view.DataView dvCurrentHr;

  public final com.example.test.ui.view.DataView dvMaxHr;

  public final com.example.test.ui.view.DataView dvMinHr;

  public final android.widget.TextView endTime;

  public final android.widget.LinearLayout llTime;

  public final android.widget.TextView maxHr;

  public final android.widget.TextView minHr;

  public final android.widget.TextView startTime;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  /**
   * Parameter order must match the argument order in bind; several neighbours share a type, so a
   * swap compiles but wires the wrong view.
   */
  public FragmentHrStatisticsBinding(android.widget.LinearLayout rootView,
      android.widget.TextView avgHr,
      com.github.mikephil.charting.charts.LineChart chart,
      com.github.mikephil.charting.charts.LineChart chart1,
      android.view.View currentHr,
      android.view.View currentLine,
      com.example.test.ui.view.DateSelectView dateSelectView,
      com.example.test.ui.view.DataView dvAvgHr,
      com.example.test.ui.view.DataView dvCurrentHr,
      com.example.test.ui.view.DataView dvMaxHr,
      com.example.test.ui.view.DataView dvMinHr,
      android.widget.TextView endTime,
      android.widget.LinearLayout llTime,
      android.widget.TextView maxHr,
      android.widget.TextView minHr,
      android.widget.TextView startTime,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.avgHr = avgHr;
    this.chart = chart;
    this.chart1 = chart1;
    this.currentHr = currentHr;
    this.currentLine = currentLine;
    this.dateSelectView = dateSelectView;
    this.dvAvgHr = dvAvgHr;
    this.dvCurrentHr = dvCurrentHr;
    this.dvMaxHr = dvMaxHr;
    this.dvMinHr = dvMinHr;
    this.endTime = endTime;
    this.llTime = llTime;
    this.maxHr = maxHr;
    this.minHr = minHr;
    this.startTime = startTime;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHrStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHrStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout parameters here; addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hr_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentHrStatisticsBinding bind(View rootView) {
    // Reassigned before every lookup so the throw can report the last id tried.
    int id;
    missingId: {
      id = R.id.avgHr;
      android.widget.TextView avgHr = (android.widget.TextView) te_2.a(id, rootView);
      if (avgHr == null) {
        break missingId;
      }

      id = R.id.chart;
      com.github.mikephil.charting.charts.LineChart chart = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart1;
      com.github.mikephil.charting.charts.LineChart chart1 = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.currentHr;
      android.view.View currentHr = (android.view.View) te_2.a(id, rootView);
      if (currentHr == null) {
        break missingId;
      }

      id = R.id.current_line;
      android.view.View currentLine = (android.view.View) te_2.a(id, rootView);
      if (currentLine == null) {
        break missingId;
      }

      id = R.id.dateSelectView;
      com.example.test.ui.view.DateSelectView dateSelectView = (com.example.test.ui.view.DateSelectView) te_2.a(id, rootView);
      if (dateSelectView == null) {
        break missingId;
      }

      id = R.id.dvAvgHr;
      com.example.test.ui.view.DataView dvAvgHr = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvAvgHr == null) {
        break missingId;
      }

      id = R.id.dvCurrentHr;
      com.example.test.ui.view.DataView dvCurrentHr = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvCurrentHr == null) {
        break missingId;
      }

      id = R.id.dvMaxHr;
      com.example.test.ui.view.DataView dvMaxHr = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMaxHr == null) {
        break missingId;
      }

      id = R.id.dvMinHr;
      com.example.test.ui.view.DataView dvMinHr = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMinHr == null) {
        break missingId;
      }

      id = R.id.end_time;
      android.widget.TextView endTime = (android.widget.TextView) te_2.a(id, rootView);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.ll_time;
      android.widget.LinearLayout llTime = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.maxHr;
      android.widget.TextView maxHr = (android.widget.TextView) te_2.a(id, rootView);
      if (maxHr == null) {
        break missingId;
      }

      id = R.id.minHr;
      android.widget.TextView minHr = (android.widget.TextView) te_2.a(id, rootView);
      if (minHr == null) {
        break missingId;
      }

      id = R.id.start_time;
      android.widget.TextView startTime = (android.widget.TextView) te_2.a(id, rootView);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all sixteen lookups pass and throws
      // ClassCastException if the inflated root is another type.
      return new FragmentHrStatisticsBinding((android.widget.LinearLayout) rootView, avgHr, chart, chart1, currentHr, currentLine, dateSelectView, dvAvgHr, dvCurrentHr, dvMaxHr, dvMinHr, endTime, llTime, maxHr, minHr, startTime, viewDateSelect);
    }
    // Example: a null for R.id.ll_time means the eleven lookups avgHr through endTime succeeded;
    // the four later ids are skipped, and the message names ll_time's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
