/*
 * Holds a LinearLayout root, a RecyclerView and a TRingToolBarView handed in through the
 * constructor, with no inflate or lookup of its own. getCards and getToolbar return the same
 * objects as the public recyclerView and ringToolBarView fields, so either access path reaches the
 * same views. getRoot returns the root.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.ui.testui.TRingToolBarView;

public final class RingToolBarListBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final TRingToolBarView ringToolBarView;

  public RingToolBarListBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull TRingToolBarView ringToolBarView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.ringToolBarView = ringToolBarView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The list under the layout's id, cards. */
  public final RecyclerView getCards() {
    return recyclerView;
  }

  /** The tool bar under the layout's id, toolbar. */
  public final TRingToolBarView getToolbar() {
    return ringToolBarView;
  }
}
