/*
 * Wraps the screen light layout: three ActionItemViews for the bright-screen setting and its start
 * and end times, plus a title. inflate creates the layout without attaching, adds it when asked,
 * and passes it to bind. bind checks the four ids in order and returns the holder only if all are
 * present, throwing for the first one missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_screen_light; each field is the view of the same-named id. */
public final class ScreenLightBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot as a LinearLayout.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.ActionItemView brightScreenAv;

  public final com.example.test.ui.view.ActionItemView endTimeAv;

  public final com.example.test.ui.view.ActionItemView startTimeAv;

  public final com.example.test.ui.view.TitleView titleView;

  public ScreenLightBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.ActionItemView brightScreenAv,
      com.example.test.ui.view.ActionItemView endTimeAv,
      com.example.test.ui.view.ActionItemView startTimeAv,
      com.example.test.ui.view.TitleView titleView) {
    this.rootView = rootView;
    this.brightScreenAv = brightScreenAv;
    this.endTimeAv = endTimeAv;
    this.startTimeAv = startTimeAv;
    this.titleView = titleView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenLightBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach.
    return inflate(inflater, null, false);
  }

  public static ScreenLightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching and from returning the parent. Attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_screen_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ScreenLightBinding bind(View rootView) {
    int id;
    // A break leaves id on the failing check and skips the constructor; with endTimeAv missing,
    // the message names endTimeAv and the last two ids are not checked.
    missingId: {
      id = R.id.brightScreenAv;
      // Cast before the null check: a non-null value of another class under this id throws
      // ClassCastException instead.
      com.example.test.ui.view.ActionItemView brightScreenAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (brightScreenAv == null) {
        break missingId;
      }

      id = R.id.endTimeAv;
      com.example.test.ui.view.ActionItemView endTimeAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (endTimeAv == null) {
        break missingId;
      }

      id = R.id.startTimeAv;
      com.example.test.ui.view.ActionItemView startTimeAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (startTimeAv == null) {
        break missingId;
      }

      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // Requires a LinearLayout root.
      return new ScreenLightBinding((android.widget.LinearLayout) rootView, brightScreenAv, endTimeAv, startTimeAv, titleView);
    }
    // Full resource name of the missing id, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
