/*
 * Gives callers the activity_steptarget views (three ActionItemView target rows and a
 * TRingToolBarView) under a ConstraintLayout root. The inflate overloads create the tree and pass
 * it to bind. bind checks calutargetAv, disttargetAv, steptargetAv and toolbar in that order. The
 * first null result stops the checks and is reported by resource name in a NullPointerException.
 * When all four resolve, the holder is built once and its fields stay fixed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_steptarget; each field is the view of the same-named id. */
public final class BindingHolder implements ViewBinding {
  /**
   * The root type is ConstraintLayout, so getRoot returns that type and bind casts to it.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public final com.example.test.ui.view.ActionItemView calutargetAv;

  public final com.example.test.ui.view.ActionItemView disttargetAv;

  public final com.example.test.ui.view.ActionItemView steptargetAv;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public BindingHolder(androidx.constraintlayout.widget.ConstraintLayout rootView,
      com.example.test.ui.view.ActionItemView calutargetAv,
      com.example.test.ui.view.ActionItemView disttargetAv,
      com.example.test.ui.view.ActionItemView steptargetAv,
      com.example.test.ui.testui.TRingToolBarView toolbar) {
    this.rootView = rootView;
    this.calutargetAv = calutargetAv;
    this.disttargetAv = disttargetAv;
    this.steptargetAv = steptargetAv;
    this.toolbar = toolbar;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  public static BindingHolder inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BindingHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams here; attaching happens below so the return
    // value stays the inflated view.
    View root = inflater.inflate(R.layout.activity_steptarget, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static BindingHolder bind(View rootView) {
    int id;
    // The block exits early through break with id set to the failing lookup, so the code after it
    // always has a specific id to report.
    missingId: {
      id = R.id.calutargetAv;
      com.example.test.ui.view.ActionItemView calutargetAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (calutargetAv == null) {
        break missingId;
      }

      id = R.id.disttargetAv;
      com.example.test.ui.view.ActionItemView disttargetAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (disttargetAv == null) {
        break missingId;
      }

      id = R.id.steptargetAv;
      com.example.test.ui.view.ActionItemView steptargetAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (steptargetAv == null) {
        break missingId;
      }

      // toolbar is checked last, so its id is reported only if the three target rows were all
      // found.
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // All four references are non-null at this point, so the holder never contains a null view
      // from bind.
      return new BindingHolder((androidx.constraintlayout.widget.ConstraintLayout) rootView, calutargetAv, disttargetAv, steptargetAv, toolbar);
    }
    // The resulting name has the package:type/entry form, which makes the message point at the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
