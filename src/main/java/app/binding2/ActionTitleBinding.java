/*
 * Gives typed access to a LinearLayout root and the ActionItemView and TitleView inside it, as an
 * androidx ViewBinding. The static inflate builds the whole tree from a LayoutInflater and hands
 * the root and both children to the constructor. getRoot returns that same root for the caller to
 * place on screen.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;

/**
 * Pairs an ActionItemView with a TitleView under a LinearLayout root (activity_vaper_power).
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

  /** Inflates activity_vaper_power, the screen these views belong to. */
  public static ActionTitleBinding inflate(android.view.LayoutInflater inflater) {
    // Passing a null parent with attachToRoot false leaves the new tree detached, so the caller
    // must attach getRoot() itself, for example through setContentView.
    LinearLayout root = (LinearLayout) inflater.inflate(com.example.test.R.layout.activity_vaper_power, null, false);
    return new ActionTitleBinding(root, (ActionItemView) root.findViewById(com.example.test.R.id.actionItemView),
        (TitleView) root.findViewById(com.example.test.R.id.titleView));
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

}
