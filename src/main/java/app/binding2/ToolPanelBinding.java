/*
 * Holds a LinearLayout root with three ActionItemViews, a TextView, a Button and a TitleView. All
 * of them are supplied by the caller through the constructor, since the class has no inflate or
 * lookup of its own. Fields are public final, and getRoot returns the root.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;

public final class ToolPanelBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ActionItemView firstItemView;

  @androidx.annotation.NonNull
  public final ActionItemView secondItemView;

  @androidx.annotation.NonNull
  public final TextView textView;

  @androidx.annotation.NonNull
  public final Button button;

  @androidx.annotation.NonNull
  public final TitleView titleView;

  @androidx.annotation.NonNull
  public final ActionItemView thirdItemView;

  /**
   * Three parameters share the ActionItemView type, first and second at the front and third at the
   * end. Putting one in another's slot compiles, so callers must follow this order.
   */
  public ToolPanelBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ActionItemView firstItemView,
      @androidx.annotation.NonNull ActionItemView secondItemView,
      @androidx.annotation.NonNull TextView textView, @androidx.annotation.NonNull Button button,
      @androidx.annotation.NonNull TitleView titleView,
      @androidx.annotation.NonNull ActionItemView thirdItemView) {
    this.rootView = rootView;
    this.firstItemView = firstItemView;
    this.secondItemView = secondItemView;
    this.textView = textView;
    this.button = button;
    this.titleView = titleView;
    this.thirdItemView = thirdItemView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

}
