/*
 * Binds the activity_option layout, with a title bar and a RecyclerView, under a LinearLayout
 * root. inflate creates the tree and bind checks both ids in order, throwing a
 * NullPointerException that names the first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_option; each field is the view of the same-named id. */
public final class ActivityOptionBinding implements ViewBinding {
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final androidx.recyclerview.widget.RecyclerView optionList;

  public ActivityOptionBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      androidx.recyclerview.widget.RecyclerView optionList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.optionList = optionList;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is passed as false to the inflater and addView is done here instead. attachToParent
   * true with a null parent throws at addView.
   */
  public static ActivityOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityOptionBinding bind(View rootView) {
    // id tracks the lookup in progress so the error names the failing one: if titleView is found
    // and optionList is not, id is R.id.optionList when the block is left.
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.optionList;
      androidx.recyclerview.widget.RecyclerView optionList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (optionList == null) {
        break missingId;
      }

      // Only reached with both views present; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityOptionBinding((android.widget.LinearLayout) rootView, titleView, optionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
