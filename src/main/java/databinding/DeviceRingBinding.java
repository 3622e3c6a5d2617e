/*
 * Inflates the fragment_ring_device layout and holds its device info view and toolbar in final
 * fields. Both inflate overloads end in bind, which checks the two ids in order and builds the
 * holder only when both give a view; otherwise it throws, naming the first id that gave null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_ring_device; each field is the view of the same-named id. */
public final class DeviceRingBinding implements ViewBinding {
  private final android.widget.RelativeLayout rootView;

  public final com.example.test.ui.view.DeviceRingInfoView deviceInfoView;

  public final com.example.test.ui.view.ToolBarView toolbar;

  public DeviceRingBinding(android.widget.RelativeLayout rootView,
      com.example.test.ui.view.DeviceRingInfoView deviceInfoView,
      com.example.test.ui.view.ToolBarView toolbar) {
    this.rootView = rootView;
    this.deviceInfoView = deviceInfoView;
    this.toolbar = toolbar;
  }

  @Override
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  public static DeviceRingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeviceRingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false only so the inflater can build the root's layout
    // params from it. The add below runs only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_ring_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static DeviceRingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.device_info_view;
      com.example.test.ui.view.DeviceRingInfoView deviceInfoView = (com.example.test.ui.view.DeviceRingInfoView) te_2.a(id, rootView);
      if (deviceInfoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      com.example.test.ui.view.ToolBarView toolbar = (com.example.test.ui.view.ToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new DeviceRingBinding((android.widget.RelativeLayout) rootView, deviceInfoView, toolbar);
    }
    // Reached only by a break, with id still set to the failed id: if the info view is found but
    // the toolbar is not, the name looked up is toolbar's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
