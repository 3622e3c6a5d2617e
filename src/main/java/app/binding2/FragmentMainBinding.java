/*
 * Wraps fragment_main: a LinearLayout root with a toolbar, a swipe-refresh container, a home data
 * list and a second recycler view. inflate yields the tree and passes its root to bind. bind takes
 * the te_2.a result for each child in the order toolbar, homeDataList, homeDataSwipe,
 * recyclerView. Each is required: the first null result ends the checks and its resource name goes
 * into a NullPointerException, so callers get all four fields non-null or no binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_main; each field is the view of the same-named id. */
public final class FragmentMainBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as TRingToolBarView here, while fragment_device's binding casts the same R.id.toolbar to
   * ToolBarView. The cast in bind must match this layout's element class, or it throws
   * ClassCastException.
   */
  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final androidx.recyclerview.widget.RecyclerView homeDataList;

  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout homeDataSwipe;

  public final com.example.test.ui.view.FamilyFriendRecyclerView recyclerView;

  public FragmentMainBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      androidx.recyclerview.widget.RecyclerView homeDataList,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout homeDataSwipe,
      com.example.test.ui.view.FamilyFriendRecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.homeDataList = homeDataList;
    this.homeDataSwipe = homeDataSwipe;
    this.recyclerView = recyclerView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // With attachToParent true, the root is added to parent here, after inflation with
    // attachToRoot false; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.homeDataList;
      androidx.recyclerview.widget.RecyclerView homeDataList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (homeDataList == null) {
        break missingId;
      }

      id = R.id.homeDataSwipe;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout homeDataSwipe = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) te_2.a(id, rootView);
      if (homeDataSwipe == null) {
        break missingId;
      }

      // Checked last, so if both homeDataSwipe and recyclerView were absent, the message would
      // name homeDataSwipe.
      id = R.id.recyclerView;
      com.example.test.ui.view.FamilyFriendRecyclerView recyclerView = (com.example.test.ui.view.FamilyFriendRecyclerView) te_2.a(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMainBinding((android.widget.LinearLayout) rootView, toolbar, homeDataList, homeDataSwipe, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
