package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.ui.view.TitleView;

/**
 * Same shape as RecyclerTitleBinding: a RecyclerView and a title under a LinearLayout root, built
 * by the caller.
 */
public final class ListTitleBinding implements o3.a_2 {

  public final LinearLayout root;

  public final RecyclerView recyclerView;

  public final TitleView titleView;

  public ListTitleBinding(LinearLayout rootView, RecyclerView recyclerView, TitleView titleView) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  public final View b() {
    return root;
  }
}
