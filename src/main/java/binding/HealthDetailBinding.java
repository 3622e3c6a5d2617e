/*
 * Wraps the health detail layout: a list, a no-data layout, a toolbar and a date label. The
 * one-argument inflate goes through the three-argument one, which inflates detached, attaches by
 * addView when asked, and passes the root to bind. bind can also be called alone on a root
 * inflated elsewhere. It checks the four ids in order and builds the holder only if each gives a
 * non-null value.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_health_detail; each field is the view of the same-named id. */
public final class HealthDetailBinding implements ViewBinding {
  /**
   * Private; reached only through getRoot.
   */
  private final android.widget.LinearLayout rootView;

  /**
   * Taken from id healthDataList; the field names here differ from the ids, and the missing-view
   * message uses the id.
   */
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Taken from id ll_health_nodata.
   */
  public final android.widget.RelativeLayout noDataLayout;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  /**
   * Taken from id tv_healthdata_date.
   */
  public final android.widget.TextView dateText;

  public HealthDetailBinding(android.widget.LinearLayout rootView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.RelativeLayout noDataLayout,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.TextView dateText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.noDataLayout = noDataLayout;
    this.toolbar = toolbar;
    this.dateText = dateText;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static HealthDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HealthDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated view itself is returned. addView below attaches
    // it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_health_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static HealthDetailBinding bind(View rootView) {
    int id;
    // A break leaves the block with id still holding the failing check and skips the constructor;
    // for example, a missing toolbar leaves id = R.id.toolbar, and the message names it.
    missingId: {
      id = R.id.healthDataList;
      // The result of te_2.a is cast before the null check, so a non-null value of the wrong class
      // throws ClassCastException instead.
      androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ll_health_nodata;
      android.widget.RelativeLayout noDataLayout = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_healthdata_date;
      android.widget.TextView dateText = (android.widget.TextView) te_2.a(id, rootView);
      if (dateText == null) {
        break missingId;
      }

      // All four were found; rootView must be a LinearLayout for this cast.
      return new HealthDetailBinding((android.widget.LinearLayout) rootView, recyclerView, noDataLayout, toolbar, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
