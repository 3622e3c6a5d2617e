/*
 * Gives typed access to the activity_sleeptarget layout: a ConstraintLayout root with an
 * ActionItemView and a TRingToolBarView. inflate only inflates the detached tree and delegates to
 * bind, so bind also works on a tree created elsewhere. bind either returns a binding holding both
 * views or throws.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.test.R;

import com.example.test.ui.testui.TRingToolBarView;
import com.example.test.ui.view.ActionItemView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class RingToolBarItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ActionItemView itemView;

  @androidx.annotation.NonNull
  public final TRingToolBarView ringToolBarView;

  public RingToolBarItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ActionItemView itemView,
      @androidx.annotation.NonNull TRingToolBarView ringToolBarView) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ringToolBarView = ringToolBarView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  public static RingToolBarItemBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_sleeptarget, null, false));
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static RingToolBarItemBinding bind(View rootView) {
    // The field itemView is read from the id sleeptargetAv.
    int id = R.id.sleeptargetAv;
    ActionItemView itemView = (ActionItemView) te_2.a(id, rootView);
    if (itemView != null) {
      // id changes only after the first view was found. The message therefore names sleeptargetAv
      // when that view is absent, and ringToolBarView when only the second one is.
      id = R.id.ringToolBarView;
      TRingToolBarView ringToolBarView = (TRingToolBarView) te_2.a(id, rootView);
      if (ringToolBarView != null) {
        return new RingToolBarItemBinding((ConstraintLayout) rootView, itemView, ringToolBarView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
