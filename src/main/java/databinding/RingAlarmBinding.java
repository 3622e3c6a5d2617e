/*
 * Inflates activity_ring_alarm and holds its root LinearLayout, a LinearLayout child, a
 * SwipeRecyclerView list and a title view. inflate produces and optionally attaches the root, then
 * bind looks up the three children in field order and builds the holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_ring_alarm; each field is the view of the same-named id. */
public final class RingAlarmBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final android.widget.LinearLayout addAlarmLl;

  /**
   * Typed as the SwipeRecyclerView of the com.yanzhenjie.recyclerview library; a view of another
   * type under this id makes the cast in bind throw ClassCastException.
   */
  public final com.yanzhenjie.recyclerview.SwipeRecyclerView alarmList;

  public final com.example.test.ui.view.TitleView titleView;

  public RingAlarmBinding(android.widget.LinearLayout rootView,
      android.widget.LinearLayout addAlarmLl,
      com.yanzhenjie.recyclerview.SwipeRecyclerView alarmList,
      com.example.test.ui.view.TitleView titleView) {
    this.rootView = rootView;
    this.addAlarmLl = addAlarmLl;
    this.alarmList = alarmList;
    this.titleView = titleView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static RingAlarmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RingAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; it is attached afterwards only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ring_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static RingAlarmBinding bind(View rootView) {
    // id is set before each lookup so the failure message names the first missing one; e.g. with
    // addAlarmLl present and alarmList absent, titleView is never looked up and the message names
    // alarmList.
    int id;
    missingId: {
      id = R.id.addAlarmLl;
      android.widget.LinearLayout addAlarmLl = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (addAlarmLl == null) {
        break missingId;
      }

      id = R.id.alarmList;
      com.yanzhenjie.recyclerview.SwipeRecyclerView alarmList = (com.yanzhenjie.recyclerview.SwipeRecyclerView) te_2.a(id, rootView);
      if (alarmList == null) {
        break missingId;
      }

      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      return new RingAlarmBinding((android.widget.LinearLayout) rootView, addAlarmLl, alarmList, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
