/*
 * Holds typed references to the fifteen required children of the fragment_sugar_statistics layout,
 * whose root is a LinearLayout: two chart views, four DataView tiles, date selectors, divider
 * views and time labels. Callers either inflate the layout through one of the inflate overloads,
 * both of which end in bind, or pass an already inflated root to bind directly. bind resolves the
 * ids in a fixed order and builds the holder only when all fifteen are non-null, so a holder made
 * by bind never carries a null field. Otherwise it throws, naming the first id that failed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_sugar_statistics; each field is the view of the same-named id. */
public final class FragmentSugarStatisticsBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot while the children are public fields.
   */
  private final android.widget.LinearLayout rootView;

  /**
   * bind casts whatever sits under R.id.chart to LineChart, so changing that view's type in the
   * XML needs the same change here.
   */
  public final com.github.mikephil.charting.charts.LineChart chart;

  public final android.view.View currentLine;

  public final androidx.constraintlayout.widget.ConstraintLayout data;

  public final com.example.test.ui.view.DateSelectView dateSelectView;

  public final com.example.test.ui.view.DataView dvAvgSugar;

  public final com.example.test.ui.view.DataView dvCurrentSugar;

  public final com.example.test.ui.view.DataView dvMaxSugar;

  public final com.example.test.ui.view.DataView dvMinSugar;

  public final android.widget.TextView endTime;

  public final android.view.View line;

  public final com.example.test.ui.view.LineGradientChartView lineChart;

  public final android.widget.LinearLayout llTime;

  public final android.widget.TextView startTime;

  public final android.widget.TextView time;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  /**
   * Stores all sixteen references without checking them; only bind guarantees that none is null.
   */
  public FragmentSugarStatisticsBinding(android.widget.LinearLayout rootView,
      com.github.mikephil.charting.charts.LineChart chart,
      android.view.View currentLine,
      androidx.constraintlayout.widget.ConstraintLayout data,
      com.example.test.ui.view.DateSelectView dateSelectView,
      com.example.test.ui.view.DataView dvAvgSugar,
      com.example.test.ui.view.DataView dvCurrentSugar,
      com.example.test.ui.view.DataView dvMaxSugar,
      com.example.test.ui.view.DataView dvMinSugar,
      android.widget.TextView endTime,
      android.view.View line,
      com.example.test.ui.view.LineGradientChartView lineChart,
      android.widget.LinearLayout llTime,
      android.widget.TextView startTime,
      android.widget.TextView time,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.chart = chart;
    this.currentLine = currentLine;
    this.data = data;
    this.dateSelectView = dateSelectView;
    this.dvAvgSugar = dvAvgSugar;
    this.dvCurrentSugar = dvCurrentSugar;
    this.dvMaxSugar = dvMaxSugar;
    this.dvMinSugar = dvMinSugar;
    this.endTime = endTime;
    this.line = line;
    this.lineChart = lineChart;
    this.llTime = llTime;
    this.startTime = startTime;
    this.time = time;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSugarStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and adds the root afterwards, because with attach true inflate
   * would return parent instead of the layout root that bind needs. parent still supplies the
   * LayoutParams, and it must be non-null when attachToParent is true.
   */
  public static FragmentSugarStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sugar_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentSugarStatisticsBinding bind(View rootView) {
    // Set just before each lookup and left untouched by the break, so after the block it holds
    // exactly the id that came back null.
    int id;
    // Every failed check breaks to the throw below; the return inside is the only exit without an
    // exception.
    missingId: {
      // Order decides the report: if chart and data are both absent, the break happens here and
      // the message names chart, never data.
      id = R.id.chart;
      // The cast runs before the null check, so a view of another class under this id throws
      // ClassCastException rather than the missing-view message.
      com.github.mikephil.charting.charts.LineChart chart = (com.github.mikephil.charting.charts.LineChart) te_2.a(id, rootView);
      if (chart == null) {
        break missingId;
      }

      id = R.id.current_line;
      android.view.View currentLine = (android.view.View) te_2.a(id, rootView);
      if (currentLine == null) {
        break missingId;
      }

      id = R.id.data;
      androidx.constraintlayout.widget.ConstraintLayout data = (androidx.constraintlayout.widget.ConstraintLayout) te_2.a(id, rootView);
      if (data == null) {
        break missingId;
      }

      id = R.id.dateSelectView;
      com.example.test.ui.view.DateSelectView dateSelectView = (com.example.test.ui.view.DateSelectView) te_2.a(id, rootView);
      if (dateSelectView == null) {
        break missingId;
      }

      id = R.id.dvAvgSugar;
      com.example.test.ui.view.DataView dvAvgSugar = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvAvgSugar == null) {
        break missingId;
      }

      id = R.id.dvCurrentSugar;
      com.example.test.ui.view.DataView dvCurrentSugar = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvCurrentSugar == null) {
        break missingId;
      }

      id = R.id.dvMaxSugar;
      com.example.test.ui.view.DataView dvMaxSugar = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMaxSugar == null) {
        break missingId;
      }

      id = R.id.dvMinSugar;
      com.example.test.ui.view.DataView dvMinSugar = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMinSugar == null) {
        break missingId;
      }

      id = R.id.end_time;
      android.widget.TextView endTime = (android.widget.TextView) te_2.a(id, rootView);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.line;
      android.view.View line = (android.view.View) te_2.a(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineChart;
      com.example.test.ui.view.LineGradientChartView lineChart = (com.example.test.ui.view.LineGradientChartView) te_2.a(id, rootView);
      if (lineChart == null) {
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

      id = R.id.time;
      android.widget.TextView time = (android.widget.TextView) te_2.a(id, rootView);
      if (time == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      // Reached only after all fifteen children resolved; the unchecked cast still throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentSugarStatisticsBinding((android.widget.LinearLayout) rootView, chart, currentLine, data, dateSelectView, dvAvgSugar, dvCurrentSugar, dvMaxSugar, dvMinSugar, endTime, line, lineChart, llTime, startTime, time, viewDateSelect);
    }
    // getResourceName turns the int id into a full name ending in id/ plus the entry, e.g.
    // id/end_time when the end_time check failed. An id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
