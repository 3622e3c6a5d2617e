/*
 * Gives typed access to the nine required children of activity_tr_ring_longsit: a title bar, four
 * RelativeLayout rows, one SwitchCompat and three TextViews. A holder comes either from inflate,
 * which always delegates to bind, or from bind on an existing root. bind resolves the ids one
 * after another. It either returns a fully populated holder or throws, naming the first id it
 * could not resolve.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_tr_ring_longsit; each field is the view of the same-named id. */
public final class LongSitBinding implements ViewBinding {
  /**
   * Top-level LinearLayout, reachable only through getRoot.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final android.widget.RelativeLayout rlEndTime;

  public final android.widget.RelativeLayout rlReminderInterval;

  public final android.widget.RelativeLayout rlReminderSwitch;

  public final android.widget.RelativeLayout rlStartTime;

  /**
   * switchReminder is the only SwitchCompat here, and it is fetched by a camelCase id while its
   * neighbours use snake_case ids.
   */
  public final androidx.appcompat.widget.SwitchCompat switchReminder;

  public final android.widget.TextView tvEndTime;

  public final android.widget.TextView tvReminderInterval;

  public final android.widget.TextView tvStartTime;

  /**
   * Stores the references without validation; a direct call may pass nulls that bind would have
   * rejected.
   */
  public LongSitBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.widget.RelativeLayout rlEndTime,
      android.widget.RelativeLayout rlReminderInterval,
      android.widget.RelativeLayout rlReminderSwitch,
      android.widget.RelativeLayout rlStartTime,
      androidx.appcompat.widget.SwitchCompat switchReminder,
      android.widget.TextView tvEndTime,
      android.widget.TextView tvReminderInterval,
      android.widget.TextView tvStartTime) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.rlEndTime = rlEndTime;
    this.rlReminderInterval = rlReminderInterval;
    this.rlReminderSwitch = rlReminderSwitch;
    this.rlStartTime = rlStartTime;
    this.switchReminder = switchReminder;
    this.tvEndTime = tvEndTime;
    this.tvReminderInterval = tvReminderInterval;
    this.tvStartTime = tvStartTime;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no parent-derived LayoutParams.
   */
  public static LongSitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches manually after inflating so that inflate returns the layout root; asking inflate
   * itself to attach would return parent instead.
   */
  public static LongSitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tr_ring_longsit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static LongSitBinding bind(View rootView) {
    // Holds the id of the check in progress; the labeled break leaves it pointing at the one that
    // returned null.
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // Order example: if rl_end_time and tv_end_time are both missing, the break occurs here,
      // tv_end_time is never tried, and only rl_end_time is reported.
      id = R.id.rl_end_time;
      android.widget.RelativeLayout rlEndTime = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.rl_reminder_interval;
      android.widget.RelativeLayout rlReminderInterval = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlReminderInterval == null) {
        break missingId;
      }

      id = R.id.rl_reminder_switch;
      android.widget.RelativeLayout rlReminderSwitch = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlReminderSwitch == null) {
        break missingId;
      }

      id = R.id.rl_start_time;
      android.widget.RelativeLayout rlStartTime = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlStartTime == null) {
        break missingId;
      }

      // A non-null view of another class under this id throws ClassCastException at the cast,
      // before the null check.
      id = R.id.switchReminder;
      androidx.appcompat.widget.SwitchCompat switchReminder = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (switchReminder == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      android.widget.TextView tvEndTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_reminder_interval;
      android.widget.TextView tvReminderInterval = (android.widget.TextView) te_2.a(id, rootView);
      if (tvReminderInterval == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      android.widget.TextView tvStartTime = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all nine checks returned views; the root cast still assumes a
      // LinearLayout root.
      return new LongSitBinding((android.widget.LinearLayout) rootView, titleView, rlEndTime, rlReminderInterval, rlReminderSwitch, rlStartTime, switchReminder, tvEndTime, tvReminderInterval, tvStartTime);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources, and
    // that exception then propagates instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
