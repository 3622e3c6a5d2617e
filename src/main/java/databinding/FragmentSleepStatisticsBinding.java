/*
 * Inflates fragment_sleep_statistics and holds sixteen views under its LinearLayout root: a
 * BarChart, a SleepDetailChartView, six DataViews, a ConstraintLayout and two LinearLayouts, two
 * plain Views, an ImageView, a TextView and a date selector. bind casts te_2.a's result for each
 * id in a fixed order and passes the full set to the constructor in that order. The first null
 * ends the chain with a NullPointerException naming the id. The holder keeps references only, with
 * no state of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_sleep_statistics; each field is the view of the same-named id. */
public final class FragmentSleepStatisticsBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  /**
   * R.id.chart1 is cast to BarChart here, while the heart-rate binding casts the same id name to
   * LineChart; the cast only has to fit this layout.
   */
  public final com.github.mikephil.charting.charts.BarChart chart1;

  public final androidx.constraintlayout.widget.ConstraintLayout data;

  /**
   * Must be a SleepDetailChartView in the layout, or the cast in bind throws ClassCastException.
   */
  public final com.example.test.ui.view.SleepDetailChartView daySleepChart;

  /**
   * The six DataView fields are filled by position and share one type, so the constructor call in
   * bind is the only thing tying each one to its id.
   */
  public final com.example.test.ui.view.DataView dvDeepSleep;

  public final com.example.test.ui.view.DataView dvLightSleep;

  public final com.example.test.ui.view.DataView dvSleep;

  public final com.example.test.ui.view.DataView dvTotalTime;

  public final com.example.test.ui.view.DataView dvWake;

  public final com.example.test.ui.view.DataView dvWakeTimes;

  /**
   * lineWake comes from R.id.lineWake and lineSleep from R.id.line_sleep; both are plain Views, so
   * any view type under those ids passes.
   */
  public final android.view.View lineWake;

  public final android.view.View lineSleep;

  public final android.widget.LinearLayout llDay;

  public final android.widget.LinearLayout llStatistics;

  public final android.widget.ImageView next;

  public final android.widget.TextView tvDayNoData;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  /**
   * Parameter order mirrors the lookup order in bind; keep both in step when adding or removing a
   * view.
   */
  public FragmentSleepStatisticsBinding(android.widget.LinearLayout rootView,
      com.github.mikephil.charting.charts.BarChart chart1,
      androidx.constraintlayout.widget.ConstraintLayout data,
      com.example.test.ui.view.SleepDetailChartView daySleepChart,
      com.example.test.ui.view.DataView dvDeepSleep,
      com.example.test.ui.view.DataView dvLightSleep,
      com.example.test.ui.view.DataView dvSleep,
      com.example.test.ui.view.DataView dvTotalTime,
      com.example.test.ui.view.DataView dvWake,
      com.example.test.ui.view.DataView dvWakeTimes,
      android.view.View lineWake,
      android.view.View lineSleep,
      android.widget.LinearLayout llDay,
      android.widget.LinearLayout llStatistics,
      android.widget.ImageView next,
      android.widget.TextView tvDayNoData,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.data = data;
    this.daySleepChart = daySleepChart;
    this.dvDeepSleep = dvDeepSleep;
    this.dvLightSleep = dvLightSleep;
    this.dvSleep = dvSleep;
    this.dvTotalTime = dvTotalTime;
    this.dvWake = dvWake;
    this.dvWakeTimes = dvWakeTimes;
    this.lineWake = lineWake;
    this.lineSleep = lineSleep;
    this.llDay = llDay;
    this.llStatistics = llStatistics;
    this.next = next;
    this.tvDayNoData = tvDayNoData;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSleepStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSleepStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so parent only supplies layout parameters; addView
    // below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sleep_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentSleepStatisticsBinding bind(View rootView) {
    // Set before each lookup, so after a break it names the view that came back null.
    int id;
    // A break leaves this labelled block past the return and lands on the throw.
    missingId: {
      id = R.id.chart1;
      com.github.mikephil.charting.charts.BarChart chart1 = (com.github.mikephil.charting.charts.BarChart) te_2.a(id, rootView);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.data;
      androidx.constraintlayout.widget.ConstraintLayout data = (androidx.constraintlayout.widget.ConstraintLayout) te_2.a(id, rootView);
      if (data == null) {
        break missingId;
      }

      id = R.id.daySleepChart;
      com.example.test.ui.view.SleepDetailChartView daySleepChart = (com.example.test.ui.view.SleepDetailChartView) te_2.a(id, rootView);
      if (daySleepChart == null) {
        break missingId;
      }

      id = R.id.dvDeepSleep;
      com.example.test.ui.view.DataView dvDeepSleep = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvDeepSleep == null) {
        break missingId;
      }

      id = R.id.dvLightSleep;
      com.example.test.ui.view.DataView dvLightSleep = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvLightSleep == null) {
        break missingId;
      }

      id = R.id.dvSleep;
      com.example.test.ui.view.DataView dvSleep = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvSleep == null) {
        break missingId;
      }

      id = R.id.dvTotalTime;
      com.example.test.ui.view.DataView dvTotalTime = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvTotalTime == null) {
        break missingId;
      }

      id = R.id.dvWake;
      com.example.test.ui.view.DataView dvWake = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvWake == null) {
        break missingId;
      }

      id = R.id.dvWakeTimes;
      com.example.test.ui.view.DataView dvWakeTimes = (com.example.test.ui.view.DataView) te_2.a(id, rootView);
      if (dvWakeTimes == null) {
        break missingId;
      }

      id = R.id.lineWake;
      android.view.View lineWake = (android.view.View) te_2.a(id, rootView);
      if (lineWake == null) {
        break missingId;
      }

      id = R.id.line_sleep;
      android.view.View lineSleep = (android.view.View) te_2.a(id, rootView);
      if (lineSleep == null) {
        break missingId;
      }

      id = R.id.llDay;
      android.widget.LinearLayout llDay = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llDay == null) {
        break missingId;
      }

      id = R.id.llStatistics;
      android.widget.LinearLayout llStatistics = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llStatistics == null) {
        break missingId;
      }

      id = R.id.next;
      android.widget.ImageView next = (android.widget.ImageView) te_2.a(id, rootView);
      if (next == null) {
        break missingId;
      }

      id = R.id.tvDayNoData;
      android.widget.TextView tvDayNoData = (android.widget.TextView) te_2.a(id, rootView);
      if (tvDayNoData == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen lookups succeed and throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentSleepStatisticsBinding((android.widget.LinearLayout) rootView, chart1, data, daySleepChart, dvDeepSleep, dvLightSleep, dvSleep, dvTotalTime, dvWake, dvWakeTimes, lineWake, lineSleep, llDay, llStatistics, next, tvDayNoData, viewDateSelect);
    }
    // Example: a null for R.id.dvWake means the first seven lookups succeeded; dvWakeTimes and the
    // seven ids after it are skipped, and the message names dvWake's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
