/*
 * Inflates activity_heartratedesc with no parent and keeps its ring tool bar view. b() returns the
 * ConstraintLayout root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import com.example.test.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.test.ui.testui.TRingToolBarView;

public final class RingToolBarBinding implements o3.a_2 {

  public final ConstraintLayout root;

  public final TRingToolBarView ringToolBar;

  public RingToolBarBinding(ConstraintLayout rootView, TRingToolBarView ringToolBar) {
    this.root = rootView;
    this.ringToolBar = ringToolBar;
  }

  @Override
  public final View b() {
    return root;
  }

  public static RingToolBarBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_heartratedesc, null, false);
    // The tool bar lookup is cast unchecked, so ringToolBar is null when the layout has no
    // ringToolBar id.
    return new RingToolBarBinding((ConstraintLayout) root, (TRingToolBarView) root.findViewById(R.id.ringToolBar));
  }
}
