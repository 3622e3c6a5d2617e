/*
 * Binds the activity_bo_reminder layout: a title bar, a SwitchCompat, a RelativeLayout and a value
 * TextView under a LinearLayout root. inflate builds the tree and bind resolves the four ids in
 * field order. bind returns the binding or throws a NullPointerException naming the first
 * unresolved id. The class name and the layout name differ, so searching for one does not find the
 * other.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_bo_reminder; each field is the view of the same-named id. */
public final class BoReminderBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final androidx.appcompat.widget.SwitchCompat reminderSwitch;

  public final android.widget.RelativeLayout rlHealthHeart;

  public final android.widget.TextView tvBoValue;

  public BoReminderBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      androidx.appcompat.widget.SwitchCompat reminderSwitch,
      android.widget.RelativeLayout rlHealthHeart,
      android.widget.TextView tvBoValue) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.reminderSwitch = reminderSwitch;
    this.rlHealthHeart = rlHealthHeart;
    this.tvBoValue = tvBoValue;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static BoReminderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is false in the inflater call so the parent only shapes LayoutParams. Adding happens
   * below only when attachToParent is true, and a null parent then throws at addView.
   */
  public static BoReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bo_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static BoReminderBinding bind(View rootView) {
    // id is overwritten before each of the four lookups, so after a break it still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.reminderSwitch;
      androidx.appcompat.widget.SwitchCompat reminderSwitch = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (reminderSwitch == null) {
        break missingId;
      }

      // This id is snake_case while its neighbours are camelCase; the field rlHealthHeart does not
      // match the id text.
      id = R.id.rl_health_heart;
      android.widget.RelativeLayout rlHealthHeart = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthHeart == null) {
        break missingId;
      }

      id = R.id.tvBoValue;
      android.widget.TextView tvBoValue = (android.widget.TextView) te_2.a(id, rootView);
      if (tvBoValue == null) {
        break missingId;
      }

      // All four views are non-null here. The root cast requires a LinearLayout root or throws
      // ClassCastException.
      return new BoReminderBinding((android.widget.LinearLayout) rootView, titleView, reminderSwitch, rlHealthHeart, tvBoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
