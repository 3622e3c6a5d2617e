/*
 * Wraps the fragment_device layout. inflate builds the view tree and hands its root to bind. bind
 * passes each of three ids, with the root, to te_2.a in a fixed order and casts each result. The
 * binding is built only when no result is null. Otherwise the first id with a null result is named
 * in a NullPointerException, so a partly filled binding is never returned.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_device; each field is the view of the same-named id. */
public final class DeviceFragmentBinding implements ViewBinding {
  private final android.widget.RelativeLayout rootView;

  public final com.example.test.ui.view.DeviceInfoView deviceInfoView;

  public final androidx.recyclerview.widget.RecyclerView optionList;

  public final com.example.test.ui.view.ToolBarView toolbar;

  public DeviceFragmentBinding(android.widget.RelativeLayout rootView,
      com.example.test.ui.view.DeviceInfoView deviceInfoView,
      androidx.recyclerview.widget.RecyclerView optionList,
      com.example.test.ui.view.ToolBarView toolbar) {
    this.rootView = rootView;
    this.deviceInfoView = deviceInfoView;
    this.optionList = optionList;
    this.toolbar = toolbar;
  }

  @Override
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  public static DeviceFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeviceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the flag
    // below decides attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static DeviceFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.device_info_view;
      com.example.test.ui.view.DeviceInfoView deviceInfoView = (com.example.test.ui.view.DeviceInfoView) te_2.a(id, rootView);
      if (deviceInfoView == null) {
        break missingId;
      }

      // The field optionList comes from device_option_list. If device_info_view gave a view but
      // this id did not, id still holds R.id.device_option_list at the break, and the message
      // names it.
      id = R.id.device_option_list;
      androidx.recyclerview.widget.RecyclerView optionList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      com.example.test.ui.view.ToolBarView toolbar = (com.example.test.ui.view.ToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new DeviceFragmentBinding((android.widget.RelativeLayout) rootView, deviceInfoView, optionList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
