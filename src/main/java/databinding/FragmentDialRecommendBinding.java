/*
 * Inflates fragment_dial_recommend and holds its NestedScrollView root and one RecyclerView. bind
 * builds the holder only after te_2.a's result for R.id.dialType proves non-null, and otherwise
 * throws a NullPointerException naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_dial_recommend; each field is the view of the same-named id. */
public final class FragmentDialRecommendBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach the root either way.
   */
  public final androidx.core.widget.NestedScrollView rootView;

  public final androidx.recyclerview.widget.RecyclerView dialType;

  public FragmentDialRecommendBinding(androidx.core.widget.NestedScrollView rootView,
      androidx.recyclerview.widget.RecyclerView dialType) {
    this.rootView = rootView;
    this.dialType = dialType;
  }

  @Override
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentDialRecommendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDialRecommendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters;
    // it must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_dial_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentDialRecommendBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dialType;
      androidx.recyclerview.widget.RecyclerView dialType = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (dialType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentDialRecommendBinding((androidx.core.widget.NestedScrollView) rootView, dialType);
    }
    // With only one lookup, reaching this line always means R.id.dialType gave null;
    // getResourceName itself throws Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
