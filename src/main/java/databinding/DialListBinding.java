/*
 * Inflates activity_dial_list and keeps its title view, refresh layout and recycler list as final
 * fields of one holder. inflate hands the new tree to bind, which tries the three ids in a fixed
 * order, stops at the first whose lookup gives null and throws with that id's resource name, so an
 * instance exists only with every view present. The root field is public and is also returned by
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_dial_list; each field is the view of the same-named id. */
public final class DialListBinding implements ViewBinding {
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  public final androidx.recyclerview.widget.RecyclerView dialList;

  public DialListBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView dialList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.refreshLayout = refreshLayout;
    this.dialList = dialList;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static DialListBinding inflate(LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflater has no parent from which to build
    // the root's layout params.
    return inflate(inflater, null, false);
  }

  public static DialListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dial_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static DialListBinding bind(View rootView) {
    int id;
    missingId: {
      // This order fixes which id is reported when several are absent: with refreshLayout and
      // dial_list both missing, only refreshLayout is named.
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) te_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.dial_list;
      androidx.recyclerview.widget.RecyclerView dialList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (dialList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root fails here with
      // ClassCastException, not the missing-view error.
      return new DialListBinding((android.widget.LinearLayout) rootView, titleView, refreshLayout, dialList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
