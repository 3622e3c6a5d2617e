/*
 * Holds a LinearLayout root with a list and a title, all supplied by the caller because no inflate
 * is offered here. b() returns that root.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.ui.view.TitleView;

public final class RecyclerTitleBinding implements o3.a_2 {

  public final LinearLayout root;

  public final RecyclerView recyclerView;

  public final TitleView titleView;

  public RecyclerTitleBinding(LinearLayout rootView, RecyclerView recyclerView,
      TitleView titleView) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  public final View b() {
    return root;
  }
}
