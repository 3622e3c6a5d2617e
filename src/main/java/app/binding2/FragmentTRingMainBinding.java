/*
 * Holds the views of fragment_tring_main with its LinearLayout root. Instances come only from the
 * constructor, so a caller supplies rootLayout, recyclerView, swipeRefresh and toolbar already
 * found, and getRoot hands back the root given there.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/** View holder for fragment_tring_main; each field is the view of the same-named id. */
public final class FragmentTRingMainBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  /**
   * A field separate from rootView; the constructor does not check whether the two are the same
   * object.
   */
  public final android.widget.LinearLayout rootLayout;

  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public FragmentTRingMainBinding(android.widget.LinearLayout rootView,
      android.widget.LinearLayout rootLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,
      com.example.test.ui.testui.TRingToolBarView toolbar) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
}
