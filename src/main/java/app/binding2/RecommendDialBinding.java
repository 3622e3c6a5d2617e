/*
 * Holds the recommend dial screen's NestedScrollView root and its dial category RecyclerView, both
 * handed in already found. getRoot returns the root with its own type.
 */
package app.binding2;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View holder for fragment_dial_recommend: the list of dial categories. */
public final class RecommendDialBinding implements ViewBinding {

  public final NestedScrollView root;

  public final RecyclerView dialType;

  public RecommendDialBinding(NestedScrollView rootView, RecyclerView dialType) {
    this.root = rootView;
    this.dialType = dialType;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }
}
