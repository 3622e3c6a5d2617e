/*
 * Holds the ten views of the drink reminder layout: the start time, end time, interval and switch
 * rows with their labels and switch, plus the title. There is no inflate or bind, and the
 * constructor stores what it is given without null checks, so a null passed in stays null in its
 * field.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.example.test.ui.view.TitleView;

/** View holder for activity_tr_ring_drink, filled by the drink reminder screen's own lookups. */
public final class QrCodeValue implements ViewBinding {
  /**
   * Private; returned by getRoot typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final RelativeLayout rlEndTime;

  public final RelativeLayout rlReminderInterval;

  public final RelativeLayout rlReminderSwitch;

  public final RelativeLayout rlStartTime;

  public final SwitchCompat switchReminder;

  public final TitleView titleView;

  public final TextView tvEndTime;

  public final TextView tvReminderInterval;

  public final TextView tvStartTime;

  /**
   * The arguments follow alphabetical field order, not layout order. Passing two RelativeLayouts
   * or two TextViews in swapped places still compiles but binds the wrong view to each field.
   */
  public QrCodeValue(LinearLayout rootView, RelativeLayout rlEndTime,
      RelativeLayout rlReminderInterval, RelativeLayout rlReminderSwitch,
      RelativeLayout rlStartTime, SwitchCompat switchReminder, TitleView titleView,
      TextView tvEndTime, TextView tvReminderInterval, TextView tvStartTime) {
    this.rootView = rootView;
    this.rlEndTime = rlEndTime;
    this.rlReminderInterval = rlReminderInterval;
    this.rlReminderSwitch = rlReminderSwitch;
    this.rlStartTime = rlStartTime;
    this.switchReminder = switchReminder;
    this.titleView = titleView;
    this.tvEndTime = tvEndTime;
    this.tvReminderInterval = tvReminderInterval;
    this.tvStartTime = tvStartTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
