package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.test.ui.view.TitleView;

/**
 * A button plus a title under a LinearLayout root. There is no inflate, so the caller passes the
 * views in.
 */
public final class ButtonTitleBinding implements o3.a_2 {

  public final LinearLayout root;

  public final Button button;

  public final TitleView titleView;

  public ButtonTitleBinding(LinearLayout rootView, Button button, TitleView titleView) {
    this.root = rootView;
    this.button = button;
    this.titleView = titleView;
  }

  @Override
  public final View b() {
    return root;
  }
}
