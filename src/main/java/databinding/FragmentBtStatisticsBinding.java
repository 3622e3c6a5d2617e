/*
 * Inflates fragment_bt_statistics and binds sixteen required views under a LinearLayout root: two
 * line charts, eight DataView fields, two TextViews, a plain View, a ConstraintLayout, a
 * LinearLayout and a TRingDateSelectView. inflate passes the new tree to bind, which checks each
 * id in a fixed order and builds the holder only when every lookup gives a view. The first null
 * stops the chain at once and turns into a NullPointerException naming that id's resource, so
 * callers can rely on every public field being non-null. The holder adds no behavior; it only
 * keeps final references into the inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_bt_statistics; each field is the view of the same-named id. */
public final class FragmentBtStatisticsBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  /**
   * chart and chart1 are both LineChart, so exchanging their ids in bind would still compile and
   * pass the casts, silently swapping the two fields.
   */
  public final com.github.mikephil.charting.charts.LineChart chart;

  public final com.github.mikephil.charting.charts.LineChart chart1;

  public final android.view.View currentLine;

  /**
   * The data id must give a ConstraintLayout; a different container under that id fails the cast
   * in bind.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout data;

  public final com.example.test.ui.view.DataView dvAvgTemp;

  public final com.example.test.ui.view.DataView dvCurrentTemp;

  public final com.example.test.ui.view.DataView dvMaxTemp;

  public final com.example.test.ui.view.DataView dvMinTemp;

  public final android.widget.TextView endTime;

  /**
   * highTempTips, middleTempTips, normalTempTips and slowTempTips share the DataView type with the
   * four dv fields, so a swapped id among the eight would pass every cast in bind.
   */
  public final com.example.test.ui.view.DataView highTempTips;

  public final android.widget.LinearLayout llTime;

  public final com.example.test.ui.view.DataView middleTempTips;

  public final com.example.test.ui.view.DataView normalTempTips;

  public final com.example.test.ui.view.DataView slowTempTips;

  public final android.widget.TextView startTime;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  public FragmentBtStatisticsBinding(android.widget.LinearLayout rootView,
      com.github.mikephil.charting.charts.LineChart chart,
      com.github.mikephil.charting.charts.LineChart chart1,
      android.view.View currentLine,
      androidx.constraintlayout.widget.ConstraintLayout data,
      com.example.test.ui.view.DataView dvAvgTemp,
      com.example.test.ui.view.DataView dvCurrentTemp,
      com.example.test.ui.view.DataView dvMaxTemp,
      com.example.test.ui.view.DataView dvMinTemp,
      android.widget.TextView endTime,
      com.example.test.ui.view.DataView highTempTips,
      android.widget.LinearLayout llTime,
      com.example.test.ui.view.DataView middleTempTips,
      com.example.test.ui.view.DataView normalTempTips,
      com.example.test.ui.view.DataView slowTempTips,
      android.widget.TextView startTime,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.chart = chart;
    this.chart1 = chart1;
    this.currentLine = currentLine;
    this.data = data;
    this.dvAvgTemp = dvAvgTemp;
    this.dvCurrentTemp = dvCurrentTemp;
    this.dvMaxTemp = dvMaxTemp;
    this.dvMinTemp = dvMinTemp;
    this.endTime = endTime;
    this.highTempTips = highTempTips;
    this.llTime = llTime;
    this.middleTempTips = middleTempTips;
    this.normalTempTips = normalTempTips;
    this.slowTempTips = slowTempTips;
    this.startTime = startTime;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBtStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBtStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The attach step is split off: inflation never attaches, and the addView below attaches only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bt_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentBtStatisticsBinding bind(View rootView) {
    int id;
    missingId: {
      // With sixteen checks, a layout missing several ids reports them one per call, in this
      // order.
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

      id = R.id.current_line;
      android.view.View currentLine = (android.view.View) te_2.a(id, rootView);
      if (currentLine == null) {
        break missingId;
      }

      // A ConstraintLayout is expected under data; any other view type there throws
      // ClassCastException before the null check.
      id = R.id.data;
      androidx.constraintlayout.widget.ConstraintLayout data = (androidx.constraintlayout.widget.ConstraintLayout) te_2.a(id, rootView);
      if (data == null) {
        break missingId;
      }

      id = R.id.dvAvgTemp;
      com.example.test.ui.view.DataView dvAvgTemp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvAvgTemp == null) {
        break missingId;
      }

      id = R.id.dvCurrentTemp;
      com.example.test.ui.view.DataView dvCurrentTemp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvCurrentTemp == null) {
        break missingId;
      }

      id = R.id.dvMaxTemp;
      com.example.test.ui.view.DataView dvMaxTemp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMaxTemp == null) {
        break missingId;
      }

      id = R.id.dvMinTemp;
      com.example.test.ui.view.DataView dvMinTemp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMinTemp == null) {
        break missingId;
      }

      id = R.id.end_time;
      android.widget.TextView endTime = (android.widget.TextView) te_2.a(id, rootView);
      if (endTime == null) {
        break missingId;
      }

      // The tips ids sit between the dv ids and the time ids here, matching the field order, so a
      // missing highTempTips is reported before a missing ll_time.
      id = R.id.highTempTips;
      com.example.test.ui.view.DataView highTempTips = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (highTempTips == null) {
        break missingId;
      }

      id = R.id.ll_time;
      android.widget.LinearLayout llTime = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.middleTempTips;
      com.example.test.ui.view.DataView middleTempTips = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (middleTempTips == null) {
        break missingId;
      }

      id = R.id.normalTempTips;
      com.example.test.ui.view.DataView normalTempTips = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (normalTempTips == null) {
        break missingId;
      }

      id = R.id.slowTempTips;
      com.example.test.ui.view.DataView slowTempTips = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (slowTempTips == null) {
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

      // All sixteen references are non-null here; the root cast to LinearLayout is the last step
      // that can still fail.
      return new FragmentBtStatisticsBinding((android.widget.LinearLayout) rootView, chart, chart1, currentLine, data, dvAvgTemp, dvCurrentTemp, dvMaxTemp, dvMinTemp, endTime, highTempTips, llTime, middleTempTips, normalTempTips, slowTempTips, startTime, viewDateSelect);
    }
    // With chart found but chart1 absent, id is R.id.chart1 at the break, so that resource's name
    // becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
