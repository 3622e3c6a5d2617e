/*
 * Holds a LinearLayout root supplied by the caller, with a title and a content LinearLayout. No
 * inflate exists here, and b() returns the root.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import com.example.test.ui.view.TitleView;

public final class TitleContentBinding implements o3.a_2 {

  public final LinearLayout root;

  public final TitleView titleView;

  public final LinearLayout contentLayout;

  public TitleContentBinding(LinearLayout rootView, TitleView titleView,
      LinearLayout contentLayout) {
    this.root = rootView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
  }

  @Override
  public final View b() {
    return root;
  }
}
