/*
 * Holds typed references to the three child views of the activity_schedule layout plus its root.
 * inflate builds the tree and hands the root to bind. bind resolves titleView, addScheduleLl and
 * indices in that order through te_2.a and builds the holder only if none is null; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_schedule; each field is the view of the same-named id. */
public final class ActivityScheduleBinding implements ViewBinding {
  /**
   * This field is public, so the root can be read here as well as through getRoot; both are the
   * object bind received.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final android.widget.LinearLayout addScheduleLl;

  public final android.view.View indices;

  public ActivityScheduleBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.widget.LinearLayout addScheduleLl,
      android.view.View indices) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.addScheduleLl = addScheduleLl;
    this.indices = indices;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityScheduleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityScheduleBinding bind(View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still holding the id that came back
    // null.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.addScheduleLl;
      android.widget.LinearLayout addScheduleLl = (android.widget.LinearLayout) te_2.a(id, rootView);
      // If titleView resolves but addScheduleLl does not, the error names addScheduleLl and
      // indices is never looked up.
      if (addScheduleLl == null) {
        break missingId;
      }

      id = R.id.indices;
      // indices is typed only as View, so this cast cannot fail and only a null result stops
      // binding.
      android.view.View indices = (android.view.View) te_2.a(id, rootView);
      if (indices == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another class throws
      // ClassCastException.
      return new ActivityScheduleBinding((android.widget.LinearLayout) rootView, titleView, addScheduleLl, indices);
    }
    // getResourceName gives the package:type/entry name of the failing id and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
