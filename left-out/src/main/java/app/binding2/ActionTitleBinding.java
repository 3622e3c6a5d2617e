package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;

/**
 * Pairs an ActionItemView with a TitleView under a LinearLayout root; built only through the
 * constructor, which expects every view non-null.
 */
public final class ActionTitleBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ActionItemView actionItemView;

  @androidx.annotation.NonNull
  public final TitleView titleView;

  public ActionTitleBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ActionItemView actionItemView,
      @androidx.annotation.NonNull TitleView titleView) {
    this.rootView = rootView;
    this.actionItemView = actionItemView;
    this.titleView = titleView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

}
