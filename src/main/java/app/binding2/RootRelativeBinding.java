package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binds only a RelativeLayout root, which b() returns.
 */
public final class RootRelativeBinding implements o3.a_2 {

  public final RelativeLayout root;

  public RootRelativeBinding(RelativeLayout rootView) {
    this.root = rootView;
  }

  @Override
  public final View b() {
    return root;
  }
}
