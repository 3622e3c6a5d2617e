/*
 * Inflates the schedule add layout and finds, in this order, its title, its message edit box and
 * the remind, time and title action item rows. It implements o3.a_2 rather than ViewBinding, and b
 * returns the root. There is only a no-parent inflate, which does the lookups itself. It either
 * returns a holder with all five views set or throws a NullPointerException naming the first id
 * not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_schedule_add; each field is the view of the same-named id. */
public final class ScheduleAddBinding implements o3.a_2 {

  public final LinearLayout root;

  public final TitleView titleView;

  public final EditText scheduleMsgEdit;

  public final ActionItemView scheduleRemindAv;

  public final ActionItemView scheduleTimeAv;

  public final ActionItemView scheduleTitleAv;

  /**
   * The three ActionItemView parameters come in remind, time, title order; a swapped call still
   * compiles, since they share one type.
   */
  public ScheduleAddBinding(LinearLayout rootView, TitleView titleView, EditText scheduleMsgEdit,
      ActionItemView scheduleRemindAv, ActionItemView scheduleTimeAv,
      ActionItemView scheduleTitleAv) {
    this.root = rootView;
    this.titleView = titleView;
    this.scheduleMsgEdit = scheduleMsgEdit;
    this.scheduleRemindAv = scheduleRemindAv;
    this.scheduleTimeAv = scheduleTimeAv;
    this.scheduleTitleAv = scheduleTitleAv;
  }

  /**
   * Returns root as a plain View.
   */
  @Override
  public final View b() {
    return root;
  }

  /** Inflates with no parent; the first absent id is reported by name. */
  public static ScheduleAddBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout params are not built from any container.
    View rootView = inflater.inflate(R.layout.activity_schedule_add, null, false);
    // id is set before each lookup, so after a break it names the view whose lookup gave null.
    int id;
    missingId: {
      id = R.id.titleView;
      TitleView titleView = (TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.scheduleMsgEdit;
      EditText scheduleMsgEdit = (EditText) te_2.a(id, rootView);
      if (scheduleMsgEdit == null) {
        break missingId;
      }

      id = R.id.scheduleRemindAv;
      ActionItemView scheduleRemindAv = (ActionItemView) te_2.a(id, rootView);
      if (scheduleRemindAv == null) {
        break missingId;
      }

      id = R.id.scheduleTimeAv;
      ActionItemView scheduleTimeAv = (ActionItemView) te_2.a(id, rootView);
      if (scheduleTimeAv == null) {
        break missingId;
      }

      id = R.id.scheduleTitleAv;
      ActionItemView scheduleTitleAv = (ActionItemView) te_2.a(id, rootView);
      if (scheduleTitleAv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new ScheduleAddBinding((LinearLayout) rootView, titleView, scheduleMsgEdit,
          scheduleRemindAv, scheduleTimeAv, scheduleTitleAv);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
