/*
 * Wraps the activity_video_hid layout. inflate builds the tree and passes it to bind, which
 * resolves three ids through te_2.a in order. bind returns a binding with all fields non-null, or
 * it throws a NullPointerException naming the first id that gave null. The fields are final, so a
 * binding keeps referring to the views of the tree it was built from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_video_hid; each field is the view of the same-named id. */
public final class VideoHidBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot, so the same LinearLayout is reachable both ways.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final com.example.test.ui.view.ActionItemView videoHidOpenAv;

  public final com.example.test.ui.view.ActionItemView videoHidOpenDefaultAv;

  public VideoHidBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      com.example.test.ui.view.ActionItemView videoHidOpenAv,
      com.example.test.ui.view.ActionItemView videoHidOpenDefaultAv) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.videoHidOpenAv = videoHidOpenAv;
    this.videoHidOpenDefaultAv = videoHidOpenDefaultAv;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static VideoHidBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoHidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout root bind needs. When
    // attachToParent is true, parent.addView attaches it afterwards.
    View root = inflater.inflate(R.layout.activity_video_hid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static VideoHidBinding bind(View rootView) {
    int id;
    // A null result breaks to the throw with id still set to the failing lookup. For example, if
    // titleView resolves but videoHidOpenAv gives null, the message names videoHidOpenAv, and
    // videoHidOpenDefaultAv is never checked.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.videoHidOpenAv;
      // Both ActionItemView fields are cast to the same project type, so a view of another type
      // under either id throws ClassCastException here.
      com.example.test.ui.view.ActionItemView videoHidOpenAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (videoHidOpenAv == null) {
        break missingId;
      }

      id = R.id.videoHidOpenDefaultAv;
      com.example.test.ui.view.ActionItemView videoHidOpenDefaultAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (videoHidOpenDefaultAv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new VideoHidBinding((android.widget.LinearLayout) rootView, titleView, videoHidOpenAv, videoHidOpenDefaultAv);
    }
    // Turns id into its full resource name so the error text names the missing view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
