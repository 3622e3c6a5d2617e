/*
 * Inflates activity_sporttype_new with no parent and keeps its ring tool bar under a LinearLayout
 * root, which b() returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import com.example.test.R;
import android.widget.LinearLayout;

import com.example.test.ui.testui.TRingToolBarView;

public final class ToolBarBinding implements o3.a_2 {

  public final LinearLayout root;

  public final TRingToolBarView ringToolBar;

  public ToolBarBinding(LinearLayout rootView, TRingToolBarView ringToolBar) {
    this.root = rootView;
    this.ringToolBar = ringToolBar;
  }

  @Override
  public final View b() {
    return root;
  }

  public static ToolBarBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_sporttype_new, null, false);
    // findViewById is unchecked, so ringToolBar is null if the layout lacks that id. A
    // ClassCastException follows if the root is not a LinearLayout.
    return new ToolBarBinding((LinearLayout) root, (TRingToolBarView) root.findViewById(R.id.ringToolBar));
  }
}
