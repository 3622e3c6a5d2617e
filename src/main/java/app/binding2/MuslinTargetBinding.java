/*
 * Inflates the prayer-count target layout and finds its action item row and tool bar. Both inflate
 * overloads end in bind. So every path gives either a holder with both views set, or a
 * NullPointerException that names the first id not found. The one-argument inflate passes no
 * parent and does not attach.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.testui.TRingToolBarView;
import com.example.test.ui.view.ActionItemView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_muslintarget: the prayer-count target row under the tool bar. */
public final class MuslinTargetBinding implements ViewBinding {
  private final View rootView;

  public final ActionItemView muslintargetAv;

  public final TRingToolBarView toolbar;

  public MuslinTargetBinding(View rootView, ActionItemView muslintargetAv, TRingToolBarView toolbar) {
    this.rootView = rootView;
    this.muslintargetAv = muslintargetAv;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MuslinTargetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MuslinTargetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching.
    // The attach is done by hand just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_muslintarget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static MuslinTargetBinding bind(View rootView) {
    // id keeps the id being looked up, so after a break it still holds the one whose lookup gave
    // null.
    int id;
    missingId: {
      id = R.id.muslintargetAv;
      // A view found under this id but of another class makes the cast throw ClassCastException,
      // not the NullPointerException below.
      ActionItemView muslintargetAv = (ActionItemView) te_2.a(id, rootView);
      if (muslintargetAv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TRingToolBarView toolbar = (TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new MuslinTargetBinding(rootView, muslintargetAv, toolbar);
    }
    // getResourceName turns the int id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
