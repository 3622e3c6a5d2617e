/*
 * Wraps the activity_device_scan layout, whose LinearLayout root holds a title view, a device list
 * and a scan icon. inflate produces the tree and passes its root to bind. bind checks the results
 * for titleView, deviceList and ivScanIcon in that order. It builds the binding only when all
 * three are non-null; otherwise it throws a NullPointerException naming the first failing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_device_scan; each field is the view of the same-named id. */
public final class DeviceScanBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final androidx.recyclerview.widget.RecyclerView deviceList;

  public final android.widget.ImageView ivScanIcon;

  public DeviceScanBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      androidx.recyclerview.widget.RecyclerView deviceList,
      android.widget.ImageView ivScanIcon) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.deviceList = deviceList;
    this.ivScanIcon = ivScanIcon;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static DeviceScanBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so no parent supplies layout params
    // for the root.
    return inflate(inflater, null, false);
  }

  public static DeviceScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static DeviceScanBinding bind(View rootView) {
    int id;
    // id is declared outside the labelled block so that, after any break, it still holds the last
    // id tried, which is the one whose result was null.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.deviceList;
      androidx.recyclerview.widget.RecyclerView deviceList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.ivScanIcon;
      android.widget.ImageView ivScanIcon = (android.widget.ImageView) te_2.a(id, rootView);
      if (ivScanIcon == null) {
        break missingId;
      }

      return new DeviceScanBinding((android.widget.LinearLayout) rootView, titleView, deviceList, ivScanIcon);
    }
    // getResourceName turns the int id into its package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
