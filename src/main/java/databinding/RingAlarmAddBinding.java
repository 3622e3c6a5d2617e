/*
 * Inflates activity_ring_alarm_add and holds its root LinearLayout with two ActionItemView rows
 * and a title view. The root is private and reached through getRoot, while the three children are
 * public fields; inflate builds the view and bind fills the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_ring_alarm_add; each field is the view of the same-named id. */
public final class RingAlarmAddBinding implements ViewBinding {
  /**
   * Private, unlike the other fields here; getRoot returns it typed as LinearLayout.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.ActionItemView avRepeat;

  public final com.example.test.ui.view.ActionItemView avTag;

  public final com.example.test.ui.view.TitleView titleView;

  public RingAlarmAddBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.ActionItemView avRepeat,
      com.example.test.ui.view.ActionItemView avTag,
      com.example.test.ui.view.TitleView titleView) {
    this.rootView = rootView;
    this.avRepeat = avRepeat;
    this.avTag = avTag;
    this.titleView = titleView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static RingAlarmAddBinding inflate(LayoutInflater inflater) {
    // Convenience form: null parent, not attached.
    return inflate(inflater, null, false);
  }

  public static RingAlarmAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is what comes back and reaches bind.
    View root = inflater.inflate(R.layout.activity_ring_alarm_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static RingAlarmAddBinding bind(View rootView) {
    // Lookups run avRepeat, avTag, titleView; id keeps the current step's id, so if avTag is
    // missing the message names avTag even when titleView is missing too.
    int id;
    missingId: {
      id = R.id.avRepeat;
      com.example.test.ui.view.ActionItemView avRepeat = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (avRepeat == null) {
        break missingId;
      }

      id = R.id.avTag;
      com.example.test.ui.view.ActionItemView avTag = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (avTag == null) {
        break missingId;
      }

      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // The cast needs the passed view to be a LinearLayout; any other root type throws
      // ClassCastException here after all lookups succeed.
      return new RingAlarmAddBinding((android.widget.LinearLayout) rootView, avRepeat, avTag, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
