/*
 * The binding is built by inflate, which can add the root to a parent, and b() returns that root;
 * the button field holds the view found under R.id.commit.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.TitleView;

/**
 * A button plus a title under a LinearLayout root (layout activity_ring_contact).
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

  public static ButtonTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and the add happens below only on request. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_ring_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both findViewById results are cast unchecked, so a field is null when the layout lacks its
    // id.
    return new ButtonTitleBinding((LinearLayout) root, (Button) root.findViewById(R.id.commit),
        (TitleView) root.findViewById(R.id.titleView));
  }
}
