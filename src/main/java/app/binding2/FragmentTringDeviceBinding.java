/*
 * Wraps fragment_tring_device: a LinearLayout root with a background image, a device info view and
 * an option list. inflate builds the tree and passes its root to bind. bind checks the three
 * results in order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first id whose result was null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_tring_device; each field is the view of the same-named id. */
public final class FragmentTringDeviceBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  /**
   * Read from background_view. Most fields here are camel-case forms of snake-case ids, except
   * optionListView, whose id is spelled optionListView itself.
   */
  public final android.widget.ImageView backgroundView;

  public final com.example.test.ui.view.TRingDeviceInfoView deviceInfoView;

  public final androidx.recyclerview.widget.RecyclerView optionListView;

  public FragmentTringDeviceBinding(android.widget.LinearLayout rootView,
      android.widget.ImageView backgroundView,
      com.example.test.ui.view.TRingDeviceInfoView deviceInfoView,
      androidx.recyclerview.widget.RecyclerView optionListView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.deviceInfoView = deviceInfoView;
    this.optionListView = optionListView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTringDeviceBinding inflate(LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static FragmentTringDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tring_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentTringDeviceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      android.widget.ImageView backgroundView = (android.widget.ImageView) te_2.a(id, rootView);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.device_info_view;
      com.example.test.ui.view.TRingDeviceInfoView deviceInfoView = (com.example.test.ui.view.TRingDeviceInfoView) te_2.a(id, rootView);
      if (deviceInfoView == null) {
        break missingId;
      }

      id = R.id.optionListView;
      androidx.recyclerview.widget.RecyclerView optionListView = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (optionListView == null) {
        break missingId;
      }

      // Reached only when all three checks passed. The cast requires the root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new FragmentTringDeviceBinding((android.widget.LinearLayout) rootView, backgroundView, deviceInfoView, optionListView);
    }
    // Runs only after a break, and id holds the failing one, e.g. R.id.optionListView when the
    // first two results were non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
