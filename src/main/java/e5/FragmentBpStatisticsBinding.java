/*
 * Binds the statistics layout to typed fields. inflate builds the view tree, adds it to the parent
 * only when asked, then calls bind. bind looks up thirteen child views in a fixed order and builds
 * the holder only when all of them are present; otherwise it throws and names the first missing
 * id.
 */
package e5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_bp_statistics; each field is the view of the same-named id. */
public final class FragmentBpStatisticsBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so a layout whose root is another view class fails with a
   * ClassCastException.
   */
  private final androidx.core.widget.NestedScrollView rootView;

  public final com.github.mikephil.charting.charts.LineChart chart1;

  public final android.view.View currentLine;

  public final com.example.test.ui.view.DataView dvAvgDp;

  public final com.example.test.ui.view.DataView dvCurrentBp;

  public final com.example.test.ui.view.DataView dvMaxBpDp;

  public final com.example.test.ui.view.DataView dvMaxBpSp;

  public final com.example.test.ui.view.DataView dvMinBpDp;

  public final com.example.test.ui.view.DataView dvMinBpSp;

  public final android.widget.TextView endTime;

  public final android.view.View lineSleep;

  public final android.widget.LinearLayout llTime;

  public final android.widget.TextView startTime;

  public final com.example.test.ui.view.DateSelectView viewDateSelect;

  /**
   * Nothing is checked here, so a caller other than bind must pass only views it has already
   * found.
   */
  public FragmentBpStatisticsBinding(androidx.core.widget.NestedScrollView rootView,
      com.github.mikephil.charting.charts.LineChart chart1,
      android.view.View currentLine,
      com.example.test.ui.view.DataView dvAvgDp,
      com.example.test.ui.view.DataView dvCurrentBp,
      com.example.test.ui.view.DataView dvMaxBpDp,
      com.example.test.ui.view.DataView dvMaxBpSp,
      com.example.test.ui.view.DataView dvMinBpDp,
      com.example.test.ui.view.DataView dvMinBpSp,
      android.widget.TextView endTime,
      android.view.View lineSleep,
      android.widget.LinearLayout llTime,
      android.widget.TextView startTime,
      com.example.test.ui.view.DateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.currentLine = currentLine;
    this.dvAvgDp = dvAvgDp;
    this.dvCurrentBp = dvCurrentBp;
    this.dvMaxBpDp = dvMaxBpDp;
    this.dvMaxBpSp = dvMaxBpSp;
    this.dvMinBpDp = dvMinBpDp;
    this.dvMinBpSp = dvMinBpSp;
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

  /**
   * With no parent, the root's own layout parameters are not applied, and the view is returned
   * unattached.
   */
  public static FragmentBpStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBpStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_bp_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentBpStatisticsBinding bind(View rootView) {
    // Holds the id being checked, so that after a break it still names the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this block, skipping the return and falling through to the
    // error path.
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

      id = R.id.dv_avg_dp;
      com.example.test.ui.view.DataView dvAvgDp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvAvgDp == null) {
        break missingId;
      }

      id = R.id.dv_current_bp;
      com.example.test.ui.view.DataView dvCurrentBp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvCurrentBp == null) {
        break missingId;
      }

      id = R.id.dv_max_bp_dp;
      com.example.test.ui.view.DataView dvMaxBpDp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMaxBpDp == null) {
        break missingId;
      }

      id = R.id.dv_max_bp_sp;
      com.example.test.ui.view.DataView dvMaxBpSp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMaxBpSp == null) {
        break missingId;
      }

      id = R.id.dv_min_bp_dp;
      com.example.test.ui.view.DataView dvMinBpDp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMinBpDp == null) {
        break missingId;
      }

      id = R.id.dv_min_bp_sp;
      com.example.test.ui.view.DataView dvMinBpSp = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvMinBpSp == null) {
        break missingId;
      }

      id = R.id.end_time;
      android.widget.TextView endTime = (android.widget.TextView) te_2.a(id, rootView);
      if (endTime == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the earliest one is
      // reported.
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

      // Reached only when all thirteen lookups are non-null.
      return new FragmentBpStatisticsBinding((androidx.core.widget.NestedScrollView) rootView, chart1, currentLine, dvAvgDp, dvCurrentBp, dvMaxBpDp, dvMaxBpSp, dvMinBpDp, dvMinBpSp, endTime, lineSleep, llTime, startTime, viewDateSelect);
    }
    // getResourceName gives the full package:type/entry name. For example, if chart1 is found but
    // current_line is not, id is R.id.current_line and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
