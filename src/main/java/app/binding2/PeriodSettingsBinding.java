/*
 * Inflates the period settings layout and finds the last_mens_day, menstrual_period and range_days
 * action item rows and the tool bar. inflate hands the new root to bind, which checks the four ids
 * in that order. It returns a holder only when all four lookups are non-null; otherwise it throws
 * a NullPointerException naming the first id that failed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.testui.TRingToolBarView;
import com.example.test.ui.view.ActionItemView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_pcycle_settings: the cycle, period and last-period rows under the tool bar. */
public final class PeriodSettingsBinding implements ViewBinding {
  private final View rootView;

  public final ActionItemView lastMensDay;

  public final ActionItemView menstrualPeriod;

  public final ActionItemView rangeDays;

  public final TRingToolBarView toolbar;

  /**
   * The three ActionItemView parameters share one type, so swapping two of them in a call still
   * compiles and binds the wrong row.
   */
  public PeriodSettingsBinding(View rootView, ActionItemView lastMensDay, ActionItemView menstrualPeriod, ActionItemView rangeDays, TRingToolBarView toolbar) {
    this.rootView = rootView;
    this.lastMensDay = lastMensDay;
    this.menstrualPeriod = menstrualPeriod;
    this.rangeDays = rangeDays;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PeriodSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeriodSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_pcycle_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static PeriodSettingsBinding bind(View rootView) {
    // id is set before each lookup, so after a break it names the view whose lookup gave null. For
    // example, a layout without range_days passes the first two checks and then throws with
    // range_days named.
    int id;
    missingId: {
      id = R.id.last_mens_day;
      ActionItemView lastMensDay = (ActionItemView) te_2.a(id, rootView);
      if (lastMensDay == null) {
        break missingId;
      }

      id = R.id.menstrual_period;
      ActionItemView menstrualPeriod = (ActionItemView) te_2.a(id, rootView);
      if (menstrualPeriod == null) {
        break missingId;
      }

      id = R.id.range_days;
      ActionItemView rangeDays = (ActionItemView) te_2.a(id, rootView);
      if (rangeDays == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TRingToolBarView toolbar = (TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null; the arguments follow the constructor's
      // parameter order.
      return new PeriodSettingsBinding(rootView, lastMensDay, menstrualPeriod, rangeDays, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
