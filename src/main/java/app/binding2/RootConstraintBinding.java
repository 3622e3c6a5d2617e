/*
 * Wraps only a ConstraintLayout supplied by the caller, which b() returns, and binds no child
 * views.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootConstraintBinding implements o3.a_2 {

  public final ConstraintLayout root;

  public RootConstraintBinding(ConstraintLayout rootView) {
    this.root = rootView;
  }

  @Override
  public final View b() {
    return root;
  }
}
