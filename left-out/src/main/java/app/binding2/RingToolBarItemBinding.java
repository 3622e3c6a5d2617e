package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.test.ui.testui.TRingToolBarView;
import com.example.test.ui.view.ActionItemView;

/**
 * Unlike the list bindings, the root here is a ConstraintLayout; callers pass it with its
 * ActionItemView and TRingToolBarView, each expected non-null.
 */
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

}
