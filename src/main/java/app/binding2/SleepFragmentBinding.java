/*
 * Inflates the sleep screen layout and finds 55 views in it: the tool bar and title, two date
 * selectors, a week CalendarView, two sleep charts and two progress views, per-stage progress bars
 * and value texts, and target and on-bed texts. inflate passes the new root to bind, which checks
 * the ids one by one in a fixed order. At the first null it throws a NullPointerException naming
 * that id; only when all 55 are present does it build the holder. Fields, constructor parameters,
 * assignments and bind lookups all follow one order, which keeps the long argument list in step.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_sleep; each field is the view of the same-named id. */
public final class SleepFragmentBinding implements ViewBinding {
  /**
   * Private; reached only through getRoot, which returns it as a LinearLayout.
   */
  private final android.widget.LinearLayout rootView;

  /**
   * Bound from R.id.rl_title and typed as TextView.
   */
  public final android.widget.TextView rlTitle;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final android.widget.TextView bpText;

  /**
   * dateSelectView (a DateSelectView from R.id.dateSelectView) and viewDateSelect (a
   * TRingDateSelectView from R.id.view_date_select) are two separate views of different classes.
   */
  public final com.example.test.ui.view.DateSelectView dateSelectView;

  /**
   * daySleepChart and sleepChart are distinct views with different classes, TRingSleepChartView
   * and SleepChartView, each from its own id.
   */
  public final com.example.test.ui.view.TRingSleepChartView daySleepChart;

  /**
   * One of five ProgressBar fields; each is bound from the id of the same name.
   */
  public final android.widget.ProgressBar pbAwake;

  public final android.widget.ProgressBar pbDeepsleep;

  public final android.widget.ProgressBar pbLightsleep;

  public final android.widget.ProgressBar pbRapidSleep;

  public final android.widget.ProgressBar pbSt;

  /**
   * rapidCircle, rootLayout, scrollView, vBottom and vStatus are typed as plain View, so methods
   * of their real classes need a cast.
   */
  public final android.view.View rapidCircle;

  public final android.widget.RelativeLayout rlSleepInfo;

  public final android.widget.RelativeLayout rlSleepTargetInfo;

  /**
   * A TextView, unlike the two RelativeLayout fields before it.
   */
  public final android.widget.TextView rlTargetTime;

  /**
   * Looked up by its own id; it is a different field from rootView, which is the top of the
   * inflated tree.
   */
  public final android.view.View rootLayout;

  public final android.view.View scrollView;

  public final com.example.test.ui.view.SleepChartView sleepChart;

  /**
   * Bound from R.id.sleep_progress.
   */
  public final com.example.test.ui.view.NoThumbCircleProgressView sleepProgress;

  public final android.widget.TextView tvAwake;

  public final android.widget.TextView tvAwakePercent;

  public final android.widget.TextView tvAwakeTime;

  public final android.widget.TextView tvBottomEndtime;

  public final android.widget.TextView tvBottomStarttime;

  public final android.widget.TextView tvDeepsleepPercent;

  public final android.widget.TextView tvHourUnit;

  public final android.widget.TextView tvLightsleepPercent;

  public final android.widget.TextView tvMinText;

  public final android.widget.TextView tvMinUnit;

  public final android.widget.TextView tvRapidSleepPercent;

  public final android.widget.TextView tvRapidSleepTitle;

  public final android.widget.TextView tvSleepDesc;

  public final android.widget.TextView tvSleepProgress;

  /**
   * tvStHour/tvStMin, tvTargetHour/tvTargetMin and tvHour/tvMin are three separate hour and minute
   * pairs, each pair from its own ids.
   */
  public final android.widget.TextView tvStHour;

  public final android.widget.TextView tvStMin;

  public final android.widget.TextView tvTargetHour;

  public final android.widget.TextView tvTargetHourUnit;

  public final android.widget.TextView tvTargetMin;

  public final android.widget.TextView tvTargetMinUnit;

  public final android.widget.TextView tvTime;

  /**
   * Bound from R.id.tv_hour, not R.id.tvHour; tvMin likewise comes from R.id.tv_min.
   */
  public final android.widget.TextView tvHour;

  public final android.widget.TextView tvMin;

  /**
   * Bound from R.id.tv_start_time.
   */
  public final android.widget.TextView tvStartTime;

  public final android.widget.TextView vAwakeValue;

  public final android.view.View vBottom;

  public final android.widget.TextView vDeepsleepValue;

  public final android.widget.TextView vLightsleepValue;

  public final android.widget.TextView vRapidSleepValue;

  public final android.widget.TextView valueText;

  /**
   * Bound from R.id.view_date_select.
   */
  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  /**
   * The calendar library's CalendarView, the same class PCycleStatisticsBinding holds for its
   * month view.
   */
  public final com.haibin.calendarview.CalendarView weekCalendarView;

  public final com.example.test.ui.view.WaveView wvProgress;

  /**
   * tvStatus and vStatus come from R.id.tv_status and R.id.v_status.
   */
  public final android.widget.TextView tvStatus;

  public final android.view.View vStatus;

  /**
   * tvOnBedTime and tvOnBedDuration come from R.id.tv_on_bed_time and R.id.tv_on_bed_duration.
   * They are the last lookups, so they are checked only after all 53 others are found.
   */
  public final android.widget.TextView tvOnBedTime;

  public final android.widget.TextView tvOnBedDuration;

  /**
   * Takes the root and 55 views positionally. Most share the TextView type, so two swapped
   * arguments still compile and put one view in the other's field. A new view needs a field, a
   * parameter, an assignment, a lookup in bind and an argument in its constructor call, all at
   * matching positions.
   */
  public SleepFragmentBinding(android.widget.LinearLayout rootView,
      android.widget.TextView rlTitle,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.TextView bpText,
      com.example.test.ui.view.DateSelectView dateSelectView,
      com.example.test.ui.view.TRingSleepChartView daySleepChart,
      android.widget.ProgressBar pbAwake,
      android.widget.ProgressBar pbDeepsleep,
      android.widget.ProgressBar pbLightsleep,
      android.widget.ProgressBar pbRapidSleep,
      android.widget.ProgressBar pbSt,
      android.view.View rapidCircle,
      android.widget.RelativeLayout rlSleepInfo,
      android.widget.RelativeLayout rlSleepTargetInfo,
      android.widget.TextView rlTargetTime,
      android.view.View rootLayout,
      android.view.View scrollView,
      com.example.test.ui.view.SleepChartView sleepChart,
      com.example.test.ui.view.NoThumbCircleProgressView sleepProgress,
      android.widget.TextView tvAwake,
      android.widget.TextView tvAwakePercent,
      android.widget.TextView tvAwakeTime,
      android.widget.TextView tvBottomEndtime,
      android.widget.TextView tvBottomStarttime,
      android.widget.TextView tvDeepsleepPercent,
      android.widget.TextView tvHourUnit,
      android.widget.TextView tvLightsleepPercent,
      android.widget.TextView tvMinText,
      android.widget.TextView tvMinUnit,
      android.widget.TextView tvRapidSleepPercent,
      android.widget.TextView tvRapidSleepTitle,
      android.widget.TextView tvSleepDesc,
      android.widget.TextView tvSleepProgress,
      android.widget.TextView tvStHour,
      android.widget.TextView tvStMin,
      android.widget.TextView tvTargetHour,
      android.widget.TextView tvTargetHourUnit,
      android.widget.TextView tvTargetMin,
      android.widget.TextView tvTargetMinUnit,
      android.widget.TextView tvTime,
      android.widget.TextView tvHour,
      android.widget.TextView tvMin,
      android.widget.TextView tvStartTime,
      android.widget.TextView vAwakeValue,
      android.view.View vBottom,
      android.widget.TextView vDeepsleepValue,
      android.widget.TextView vLightsleepValue,
      android.widget.TextView vRapidSleepValue,
      android.widget.TextView valueText,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect,
      com.haibin.calendarview.CalendarView weekCalendarView,
      com.example.test.ui.view.WaveView wvProgress,
      android.widget.TextView tvStatus,
      android.view.View vStatus,
      android.widget.TextView tvOnBedTime,
      android.widget.TextView tvOnBedDuration) {
    // Stores each argument as given with no null check; holders made through bind have every field
    // non-null.
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.toolbar = toolbar;
    this.bpText = bpText;
    this.dateSelectView = dateSelectView;
    this.daySleepChart = daySleepChart;
    this.pbAwake = pbAwake;
    this.pbDeepsleep = pbDeepsleep;
    this.pbLightsleep = pbLightsleep;
    this.pbRapidSleep = pbRapidSleep;
    this.pbSt = pbSt;
    this.rapidCircle = rapidCircle;
    this.rlSleepInfo = rlSleepInfo;
    this.rlSleepTargetInfo = rlSleepTargetInfo;
    this.rlTargetTime = rlTargetTime;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.sleepChart = sleepChart;
    this.sleepProgress = sleepProgress;
    this.tvAwake = tvAwake;
    this.tvAwakePercent = tvAwakePercent;
    this.tvAwakeTime = tvAwakeTime;
    this.tvBottomEndtime = tvBottomEndtime;
    this.tvBottomStarttime = tvBottomStarttime;
    this.tvDeepsleepPercent = tvDeepsleepPercent;
    this.tvHourUnit = tvHourUnit;
    this.tvLightsleepPercent = tvLightsleepPercent;
    this.tvMinText = tvMinText;
    this.tvMinUnit = tvMinUnit;
    this.tvRapidSleepPercent = tvRapidSleepPercent;
    this.tvRapidSleepTitle = tvRapidSleepTitle;
    this.tvSleepDesc = tvSleepDesc;
    this.tvSleepProgress = tvSleepProgress;
    this.tvStHour = tvStHour;
    this.tvStMin = tvStMin;
    this.tvTargetHour = tvTargetHour;
    this.tvTargetHourUnit = tvTargetHourUnit;
    this.tvTargetMin = tvTargetMin;
    this.tvTargetMinUnit = tvTargetMinUnit;
    this.tvTime = tvTime;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvStartTime = tvStartTime;
    this.vAwakeValue = vAwakeValue;
    this.vBottom = vBottom;
    this.vDeepsleepValue = vDeepsleepValue;
    this.vLightsleepValue = vLightsleepValue;
    this.vRapidSleepValue = vRapidSleepValue;
    this.valueText = valueText;
    this.viewDateSelect = viewDateSelect;
    this.weekCalendarView = weekCalendarView;
    this.wvProgress = wvProgress;
    this.tvStatus = tvStatus;
    this.vStatus = vStatus;
    this.tvOnBedTime = tvOnBedTime;
    this.tvOnBedDuration = tvOnBedDuration;
  }

  /**
   * Returns the LinearLayout type, so callers get the root without a cast.
   */
  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout params are not built from any
   * container.
   */
  public static SleepFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SleepFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null, and
    // the root is added before bind runs, so a missing view throws after the root is already
    // attached.
    View root = inflater.inflate(R.layout.fragment_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static SleepFragmentBinding bind(View rootView) {
    // id is reassigned before every lookup, so after a break it holds the id whose lookup gave
    // null; the throw at the end reads it.
    int id;
    // Each of the 55 checks breaks out of this labeled block on null and skips the return. For
    // example, if pbSt is absent, the nine lookups before it pass, id holds R.id.pbSt at the
    // break, and the message names that id.
    missingId: {
      // Lookups stop at the first null, so if both rl_title and tv_status were absent, only
      // rl_title would be named.
      id = R.id.rl_title;
      android.widget.TextView rlTitle = (android.widget.TextView) te_2.a(id, rootView);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view found under an id but of a class other than the cast type throws
      // ClassCastException, not the NullPointerException below; this holds for every lookup here.
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bpText;
      android.widget.TextView bpText = (android.widget.TextView) te_2.a(id, rootView);
      if (bpText == null) {
        break missingId;
      }

      id = R.id.dateSelectView;
      com.example.test.ui.view.DateSelectView dateSelectView = (com.example.test.ui.view.DateSelectView) te_2.a(id, rootView);
      if (dateSelectView == null) {
        break missingId;
      }

      id = R.id.daySleepChart;
      com.example.test.ui.view.TRingSleepChartView daySleepChart = (com.example.test.ui.view.TRingSleepChartView) te_2.a(id, rootView);
      if (daySleepChart == null) {
        break missingId;
      }

      id = R.id.pbAwake;
      android.widget.ProgressBar pbAwake = (android.widget.ProgressBar) te_2.a(id, rootView);
      if (pbAwake == null) {
        break missingId;
      }

      id = R.id.pbDeepsleep;
      android.widget.ProgressBar pbDeepsleep = (android.widget.ProgressBar) te_2.a(id, rootView);
      if (pbDeepsleep == null) {
        break missingId;
      }

      id = R.id.pbLightsleep;
      android.widget.ProgressBar pbLightsleep = (android.widget.ProgressBar) te_2.a(id, rootView);
      if (pbLightsleep == null) {
        break missingId;
      }

      id = R.id.pbRapidSleep;
      android.widget.ProgressBar pbRapidSleep = (android.widget.ProgressBar) te_2.a(id, rootView);
      if (pbRapidSleep == null) {
        break missingId;
      }

      id = R.id.pbSt;
      android.widget.ProgressBar pbSt = (android.widget.ProgressBar) te_2.a(id, rootView);
      if (pbSt == null) {
        break missingId;
      }

      id = R.id.rapidCircle;
      // The cast to plain View accepts any view class under this id; the same holds for
      // rootLayout, scrollView, vBottom and vStatus.
      android.view.View rapidCircle = (android.view.View) te_2.a(id, rootView);
      if (rapidCircle == null) {
        break missingId;
      }

      id = R.id.rlSleepInfo;
      android.widget.RelativeLayout rlSleepInfo = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlSleepInfo == null) {
        break missingId;
      }

      id = R.id.rlSleepTargetInfo;
      android.widget.RelativeLayout rlSleepTargetInfo = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlSleepTargetInfo == null) {
        break missingId;
      }

      id = R.id.rlTargetTime;
      android.widget.TextView rlTargetTime = (android.widget.TextView) te_2.a(id, rootView);
      if (rlTargetTime == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      android.view.View rootLayout = (android.view.View) te_2.a(id, rootView);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      android.view.View scrollView = (android.view.View) te_2.a(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sleepChart;
      com.example.test.ui.view.SleepChartView sleepChart = (com.example.test.ui.view.SleepChartView) te_2.a(id, rootView);
      if (sleepChart == null) {
        break missingId;
      }

      id = R.id.sleep_progress;
      // The id is sleep_progress while the field is sleepProgress, so a search for one name does
      // not find the other.
      com.example.test.ui.view.NoThumbCircleProgressView sleepProgress = (com.example.test.ui.view.NoThumbCircleProgressView) te_2.a(id, rootView);
      if (sleepProgress == null) {
        break missingId;
      }

      id = R.id.tvAwake;
      android.widget.TextView tvAwake = (android.widget.TextView) te_2.a(id, rootView);
      if (tvAwake == null) {
        break missingId;
      }

      id = R.id.tvAwakePercent;
      android.widget.TextView tvAwakePercent = (android.widget.TextView) te_2.a(id, rootView);
      if (tvAwakePercent == null) {
        break missingId;
      }

      id = R.id.tvAwakeTime;
      android.widget.TextView tvAwakeTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvAwakeTime == null) {
        break missingId;
      }

      id = R.id.tvBottomEndtime;
      android.widget.TextView tvBottomEndtime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvBottomEndtime == null) {
        break missingId;
      }

      id = R.id.tvBottomStarttime;
      android.widget.TextView tvBottomStarttime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvBottomStarttime == null) {
        break missingId;
      }

      id = R.id.tvDeepsleepPercent;
      android.widget.TextView tvDeepsleepPercent = (android.widget.TextView) te_2.a(id, rootView);
      if (tvDeepsleepPercent == null) {
        break missingId;
      }

      id = R.id.tvHourUnit;
      android.widget.TextView tvHourUnit = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHourUnit == null) {
        break missingId;
      }

      id = R.id.tvLightsleepPercent;
      android.widget.TextView tvLightsleepPercent = (android.widget.TextView) te_2.a(id, rootView);
      if (tvLightsleepPercent == null) {
        break missingId;
      }

      id = R.id.tvMinText;
      android.widget.TextView tvMinText = (android.widget.TextView) te_2.a(id, rootView);
      if (tvMinText == null) {
        break missingId;
      }

      id = R.id.tvMinUnit;
      android.widget.TextView tvMinUnit = (android.widget.TextView) te_2.a(id, rootView);
      if (tvMinUnit == null) {
        break missingId;
      }

      id = R.id.tvRapidSleepPercent;
      android.widget.TextView tvRapidSleepPercent = (android.widget.TextView) te_2.a(id, rootView);
      if (tvRapidSleepPercent == null) {
        break missingId;
      }

      id = R.id.tvRapidSleepTitle;
      android.widget.TextView tvRapidSleepTitle = (android.widget.TextView) te_2.a(id, rootView);
      if (tvRapidSleepTitle == null) {
        break missingId;
      }

      id = R.id.tvSleepDesc;
      android.widget.TextView tvSleepDesc = (android.widget.TextView) te_2.a(id, rootView);
      if (tvSleepDesc == null) {
        break missingId;
      }

      id = R.id.tvSleepProgress;
      android.widget.TextView tvSleepProgress = (android.widget.TextView) te_2.a(id, rootView);
      if (tvSleepProgress == null) {
        break missingId;
      }

      id = R.id.tvStHour;
      android.widget.TextView tvStHour = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStHour == null) {
        break missingId;
      }

      id = R.id.tvStMin;
      android.widget.TextView tvStMin = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStMin == null) {
        break missingId;
      }

      id = R.id.tvTargetHour;
      android.widget.TextView tvTargetHour = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTargetHour == null) {
        break missingId;
      }

      id = R.id.tvTargetHourUnit;
      android.widget.TextView tvTargetHourUnit = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTargetHourUnit == null) {
        break missingId;
      }

      id = R.id.tvTargetMin;
      android.widget.TextView tvTargetMin = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTargetMin == null) {
        break missingId;
      }

      id = R.id.tvTargetMinUnit;
      android.widget.TextView tvTargetMinUnit = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTargetMinUnit == null) {
        break missingId;
      }

      id = R.id.tvTime;
      android.widget.TextView tvTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      // The id is tv_hour in snake case, unlike the camel-case ids around it.
      id = R.id.tv_hour;
      android.widget.TextView tvHour = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHour == null) {
        break missingId;
      }

      // The id is tv_min, matching tv_hour above.
      id = R.id.tv_min;
      android.widget.TextView tvMin = (android.widget.TextView) te_2.a(id, rootView);
      if (tvMin == null) {
        break missingId;
      }

      // The id is tv_start_time; the field is tvStartTime.
      id = R.id.tv_start_time;
      android.widget.TextView tvStartTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.vAwakeValue;
      android.widget.TextView vAwakeValue = (android.widget.TextView) te_2.a(id, rootView);
      if (vAwakeValue == null) {
        break missingId;
      }

      id = R.id.vBottom;
      android.view.View vBottom = (android.view.View) te_2.a(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vDeepsleepValue;
      android.widget.TextView vDeepsleepValue = (android.widget.TextView) te_2.a(id, rootView);
      if (vDeepsleepValue == null) {
        break missingId;
      }

      id = R.id.vLightsleepValue;
      android.widget.TextView vLightsleepValue = (android.widget.TextView) te_2.a(id, rootView);
      if (vLightsleepValue == null) {
        break missingId;
      }

      id = R.id.vRapidSleepValue;
      android.widget.TextView vRapidSleepValue = (android.widget.TextView) te_2.a(id, rootView);
      if (vRapidSleepValue == null) {
        break missingId;
      }

      id = R.id.valueText;
      android.widget.TextView valueText = (android.widget.TextView) te_2.a(id, rootView);
      if (valueText == null) {
        break missingId;
      }

      // The id is view_date_select; this TRingDateSelectView is a different view from
      // dateSelectView found earlier.
      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      id = R.id.weekCalendarView;
      // Cast to the calendar library's CalendarView; a plain View under this id would throw
      // ClassCastException.
      com.haibin.calendarview.CalendarView weekCalendarView = (com.haibin.calendarview.CalendarView) te_2.a(id, rootView);
      if (weekCalendarView == null) {
        break missingId;
      }

      id = R.id.wvProgress;
      com.example.test.ui.view.WaveView wvProgress = (com.example.test.ui.view.WaveView) te_2.a(id, rootView);
      if (wvProgress == null) {
        break missingId;
      }

      // The id is tv_status; the next lookup is its plain-View partner v_status.
      id = R.id.tv_status;
      android.widget.TextView tvStatus = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.v_status;
      android.view.View vStatus = (android.view.View) te_2.a(id, rootView);
      if (vStatus == null) {
        break missingId;
      }

      // The on-bed ids are the last two checked, so a missing one is reported only after all 53
      // earlier views are found.
      id = R.id.tv_on_bed_time;
      android.widget.TextView tvOnBedTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvOnBedTime == null) {
        break missingId;
      }

      id = R.id.tv_on_bed_duration;
      android.widget.TextView tvOnBedDuration = (android.widget.TextView) te_2.a(id, rootView);
      if (tvOnBedDuration == null) {
        break missingId;
      }

      // Reached only when all 55 lookups are non-null. The argument order must match the
      // constructor's parameter list exactly, and the root cast throws ClassCastException unless
      // the layout's top view is a LinearLayout.
      return new SleepFragmentBinding((android.widget.LinearLayout) rootView, rlTitle, toolbar, bpText, dateSelectView, daySleepChart, pbAwake, pbDeepsleep, pbLightsleep, pbRapidSleep, pbSt, rapidCircle, rlSleepInfo, rlSleepTargetInfo, rlTargetTime, rootLayout, scrollView, sleepChart, sleepProgress, tvAwake, tvAwakePercent, tvAwakeTime, tvBottomEndtime, tvBottomStarttime, tvDeepsleepPercent, tvHourUnit, tvLightsleepPercent, tvMinText, tvMinUnit, tvRapidSleepPercent, tvRapidSleepTitle, tvSleepDesc, tvSleepProgress, tvStHour, tvStMin, tvTargetHour, tvTargetHourUnit, tvTargetMin, tvTargetMinUnit, tvTime, tvHour, tvMin, tvStartTime, vAwakeValue, vBottom, vDeepsleepValue, vLightsleepValue, vRapidSleepValue, valueText, viewDateSelect, weekCalendarView, wvProgress, tvStatus, vStatus, tvOnBedTime, tvOnBedDuration);
    }
    // getResourceName turns the int id into its resource name, so the message names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
