/*
 * Wraps activity_main, whose one checked child is the bottom tab view under a LinearLayout root.
 * inflate builds the tree and passes the root to bind. bind either returns a binding holding both
 * or throws a NullPointerException naming mainTabView's id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_main; each field is the view of the same-named id. */
public final class MainBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.MainBottomTabView mainTabView;

  public MainBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.MainBottomTabView mainTabView) {
    this.rootView = rootView;
    this.mainTabView = mainTabView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null here; the inflation above used it only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static MainBinding bind(View rootView) {
    int id;
    missingId: {
      // The sole required id; with just one check, any failure message names mainTabView.
      id = R.id.mainTabView;
      com.example.test.ui.view.MainBottomTabView mainTabView = (com.example.test.ui.view.MainBottomTabView) te_2.a(id, rootView);
      if (mainTabView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, else the cast throws ClassCastException.
      return new MainBinding((android.widget.LinearLayout) rootView, mainTabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
