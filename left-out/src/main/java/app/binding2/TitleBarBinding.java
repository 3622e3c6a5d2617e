package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import com.example.test.ui.view.TitleView;

/**
 * Holds just a TitleView and its LinearLayout root; callers pass both, neither expected null.
 */
public final class TitleBarBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TitleView titleView;

  public TitleBarBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TitleView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

}
