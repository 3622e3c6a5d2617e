/*
 * Inflates fragment_breathe_day and binds its recycler list, two TextViews and a circle progress
 * view under a NestedScrollView root. inflate calls bind, which checks the four ids in order and
 * returns a holder only when each gives a view; otherwise it throws, naming the first absent id.
 * The holder keeps only final view references and adds no behavior of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_breathe_day; each field is the view of the same-named id. */
public final class FragmentBreatheDayBinding implements ViewBinding {
  private final androidx.core.widget.NestedScrollView rootView;

  public final androidx.recyclerview.widget.RecyclerView breatheItems;

  public final android.widget.TextView emptyView;

  public final com.example.test.ui.view.CircleProgressView progress;

  public final android.widget.TextView tips;

  public FragmentBreatheDayBinding(androidx.core.widget.NestedScrollView rootView,
      androidx.recyclerview.widget.RecyclerView breatheItems,
      android.widget.TextView emptyView,
      com.example.test.ui.view.CircleProgressView progress,
      android.widget.TextView tips) {
    this.rootView = rootView;
    this.breatheItems = breatheItems;
    this.emptyView = emptyView;
    this.progress = progress;
    this.tips = tips;
  }

  @Override
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentBreatheDayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBreatheDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. The root joins the parent only
    // through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_breathe_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentBreatheDayBinding bind(View rootView) {
    int id;
    missingId: {
      // breatheItems is checked first, so when it is absent the message names it even if other ids
      // are also missing.
      id = R.id.breatheItems;
      androidx.recyclerview.widget.RecyclerView breatheItems = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (breatheItems == null) {
        break missingId;
      }

      id = R.id.emptyView;
      android.widget.TextView emptyView = (android.widget.TextView) te_2.a(id, rootView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress;
      com.example.test.ui.view.CircleProgressView progress = (com.example.test.ui.view.CircleProgressView) te_2.a(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tips;
      android.widget.TextView tips = (android.widget.TextView) te_2.a(id, rootView);
      if (tips == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; bind called on a tree with another root type throws
      // ClassCastException here, after every view was found.
      return new FragmentBreatheDayBinding((androidx.core.widget.NestedScrollView) rootView, breatheItems, emptyView, progress, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
