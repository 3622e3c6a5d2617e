/*
 * Gives typed access to a LinearLayout root and its TitleView from the activity_backgroud_help
 * layout. inflate checks the one child itself with findViewById and throws a NullPointerException
 * naming titleView when it is absent. A returned binding therefore always has both fields set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.test.R;

import com.example.test.ui.view.TitleView;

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

  /** Inflates activity_backgroud_help, a title over its LinearLayout root. */
  public static TitleBarBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_backgroud_help, null, false);
    TitleView titleView = root.findViewById(R.id.titleView);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.titleView)));
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new TitleBarBinding((LinearLayout) root, titleView);
  }
}
