/*
 * Inflates activity_screen_led_level and holds its root LinearLayout, one ActionItemView and a
 * title view. inflate creates and optionally attaches the root, then hands it to bind, which
 * resolves the two children and builds the holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_screen_led_level (the ring screen LED level); each field is the view of the same-named id. */
public final class RecordListContext implements ViewBinding {
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.ActionItemView avScreenInfo;

  public final com.example.test.ui.view.TitleView titleView;

  public RecordListContext(android.widget.LinearLayout rootView,
      com.example.test.ui.view.ActionItemView avScreenInfo,
      com.example.test.ui.view.TitleView titleView) {
    this.rootView = rootView;
    this.avScreenInfo = avScreenInfo;
    this.titleView = titleView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static RecordListContext inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root by hand, so the value passed to bind is the layout root
   * and not parent; parent may be null only when attachToParent is false.
   */
  public static RecordListContext inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_screen_led_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static RecordListContext bind(View rootView) {
    // Lookup order is avScreenInfo then titleView; when both are absent the message names
    // avScreenInfo, since the break comes before titleView's id is stored.
    int id;
    missingId: {
      id = R.id.avScreenInfo;
      com.example.test.ui.view.ActionItemView avScreenInfo = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (avScreenInfo == null) {
        break missingId;
      }

      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      return new RecordListContext((android.widget.LinearLayout) rootView, avScreenInfo, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
