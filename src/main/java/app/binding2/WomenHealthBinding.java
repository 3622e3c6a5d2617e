/*
 * Inflates activity_women_health and binds eight ActionItemView rows, a LinearLayout section and a
 * title under a LinearLayout root. inflate checks ten ids one after another and returns a binding
 * only when all ten give a view. The first null stops the walk and becomes a NullPointerException
 * naming that id, and b() returns the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class WomenHealthBinding implements o3.a_2 {

  public final LinearLayout root;

  public final ActionItemView avWh;

  public final ActionItemView lastMensDay;

  public final LinearLayout actionLayout;

  public final ActionItemView mensRemind;

  public final ActionItemView menstrualPeriod;

  public final ActionItemView ovulationRemind;

  public final ActionItemView rangeDays;

  public final ActionItemView remindModel;

  public final ActionItemView remindTime;

  public final TitleView titleView;

  /**
   * Parameter order matches field order, with actionLayout third between lastMensDay and
   * mensRemind, which is also where ll_action is checked in inflate.
   */
  public WomenHealthBinding(LinearLayout rootView, ActionItemView avWh,
      ActionItemView lastMensDay, LinearLayout actionLayout, ActionItemView mensRemind,
      ActionItemView menstrualPeriod, ActionItemView ovulationRemind, ActionItemView rangeDays,
      ActionItemView remindModel, ActionItemView remindTime, TitleView titleView) {
    this.root = rootView;
    this.avWh = avWh;
    this.lastMensDay = lastMensDay;
    this.actionLayout = actionLayout;
    this.mensRemind = mensRemind;
    this.menstrualPeriod = menstrualPeriod;
    this.ovulationRemind = ovulationRemind;
    this.rangeDays = rangeDays;
    this.remindModel = remindModel;
    this.remindTime = remindTime;
    this.titleView = titleView;
  }

  @Override
  public final View b() {
    return root;
  }

  public static WomenHealthBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_women_health, null, false);
    // id is reassigned before each lookup so that, after a break, it names the view that was
    // missing.
    int id;
    missingId: {
      // The ids are snake case, such as av_wh and last_mens_day, while the fields are camel case,
      // and the layout must define the ids as spelled here.
      id = R.id.av_wh;
      ActionItemView avWh = (ActionItemView) te_2.a(id, rootView);
      if (avWh == null) {
        break missingId;
      }

      id = R.id.last_mens_day;
      ActionItemView lastMensDay = (ActionItemView) te_2.a(id, rootView);
      if (lastMensDay == null) {
        break missingId;
      }

      id = R.id.ll_action;
      // ll_action is cast to LinearLayout, so another view type under that id throws
      // ClassCastException rather than the missing-view message.
      LinearLayout actionLayout = (LinearLayout) te_2.a(id, rootView);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.mens_remind;
      ActionItemView mensRemind = (ActionItemView) te_2.a(id, rootView);
      if (mensRemind == null) {
        break missingId;
      }

      id = R.id.menstrual_period;
      ActionItemView menstrualPeriod = (ActionItemView) te_2.a(id, rootView);
      if (menstrualPeriod == null) {
        break missingId;
      }

      id = R.id.ovulation_remind;
      ActionItemView ovulationRemind = (ActionItemView) te_2.a(id, rootView);
      if (ovulationRemind == null) {
        break missingId;
      }

      id = R.id.range_days;
      ActionItemView rangeDays = (ActionItemView) te_2.a(id, rootView);
      if (rangeDays == null) {
        break missingId;
      }

      id = R.id.remind_model;
      ActionItemView remindModel = (ActionItemView) te_2.a(id, rootView);
      if (remindModel == null) {
        break missingId;
      }

      id = R.id.remind_time;
      ActionItemView remindTime = (ActionItemView) te_2.a(id, rootView);
      if (remindTime == null) {
        break missingId;
      }

      id = R.id.titleView;
      // titleView is checked last, so a layout missing only the title fails after all nine other
      // lookups succeed.
      TitleView titleView = (TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      return new WomenHealthBinding((LinearLayout) rootView, avWh, lastMensDay, actionLayout,
          mensRemind, menstrualPeriod, ovulationRemind, rangeDays, remindModel, remindTime,
          titleView);
    }
    // For example, if remind_model is absent, the walk stops after range_days and the message
    // carries the resource name of remind_model.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
