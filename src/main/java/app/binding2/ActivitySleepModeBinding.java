/*
 * Gives callers the activity_sleep_mode views (title, drinkLayout and the two time TextViews) as
 * final fields, so they are not looked up again. Both inflate overloads build the view tree and
 * pass its root to bind. bind checks four ids in a fixed order and builds the holder only if none
 * comes back null. Otherwise it throws, naming the first id that failed. After construction the
 * fields never change.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_sleep_mode; each field is the view of the same-named id (the time rows: startTimeAv, endTimeAv). */
public final class ActivitySleepModeBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the incoming view to LinearLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final android.view.View drinkLayout;

  public final android.widget.TextView endTimeView;

  public final android.widget.TextView startTimeView;

  public ActivitySleepModeBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.view.View drinkLayout,
      android.widget.TextView endTimeView,
      android.widget.TextView startTimeView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.drinkLayout = drinkLayout;
    this.endTimeView = endTimeView;
    this.startTimeView = startTimeView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySleepModeBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  public static ActivitySleepModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false and the view is added by hand below. That way bind gets the
    // inflated view itself, not the parent that inflate returns when attaching. A non-null parent
    // still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.activity_sleep_mode, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivitySleepModeBinding bind(View rootView) {
    int id;
    // id is set before each te_2.a call, so after a break it still holds the id that returned
    // null. For example, if titleView resolves and drinkLayout does not, the message names
    // drinkLayout.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.drinkLayout;
      android.view.View drinkLayout = (android.view.View) te_2.a(id, rootView);
      if (drinkLayout == null) {
        break missingId;
      }

      id = R.id.endTimeAv;
      android.widget.TextView endTimeView = (android.widget.TextView) te_2.a(id, rootView);
      if (endTimeView == null) {
        break missingId;
      }

      id = R.id.startTimeAv;
      android.widget.TextView startTimeView = (android.widget.TextView) te_2.a(id, rootView);
      if (startTimeView == null) {
        break missingId;
      }

      return new ActivitySleepModeBinding((android.widget.LinearLayout) rootView, titleView, drinkLayout, endTimeView, startTimeView);
    }
    // getResourceName gives the package:type/entry form of the id. It throws
    // Resources.NotFoundException if these resources do not define the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
