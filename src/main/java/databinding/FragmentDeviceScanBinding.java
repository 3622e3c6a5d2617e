/*
 * Inflates the fragment_device_scan layout into a holder that keeps its LinearLayout root plus a
 * RecyclerView, two ImageViews and a TextView. Both inflate overloads end in bind, which casts
 * te_2.a's result for four ids in a fixed order and passes them to the constructor only when none
 * is null. A null result stops the chain and becomes a NullPointerException naming that id. The
 * holder only stores references and keeps no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_device_scan; each field is the view of the same-named id. */
public final class FragmentDeviceScanBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the inflated root to LinearLayout, so a
   * layout with another root type fails there with ClassCastException.
   */
  private final android.widget.LinearLayout rootView;

  public final androidx.recyclerview.widget.RecyclerView deviceList;

  public final android.widget.ImageView ivHsRefresh;

  public final android.widget.ImageView ivHsScanIcon;

  public final android.widget.TextView tvHsScanTitle;

  public FragmentDeviceScanBinding(android.widget.LinearLayout rootView,
      androidx.recyclerview.widget.RecyclerView deviceList,
      android.widget.ImageView ivHsRefresh,
      android.widget.ImageView ivHsScanIcon,
      android.widget.TextView tvHsScanTitle) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.ivHsRefresh = ivHsRefresh;
    this.ivHsScanIcon = ivHsScanIcon;
    this.tvHsScanTitle = tvHsScanTitle;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the layout root's own layout attributes are not resolved against any
   * container.
   */
  public static FragmentDeviceScanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false, so a given parent only supplies layout parameters; the add happens
   * below through addView, so parent must be non-null whenever attachToParent is true.
   */
  public static FragmentDeviceScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentDeviceScanBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view whose
    // result was null.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.deviceList;
      androidx.recyclerview.widget.RecyclerView deviceList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.iv_hs_refresh;
      android.widget.ImageView ivHsRefresh = (android.widget.ImageView) te_2.a(id, rootView);
      if (ivHsRefresh == null) {
        break missingId;
      }

      id = R.id.iv_hs_scan_icon;
      android.widget.ImageView ivHsScanIcon = (android.widget.ImageView) te_2.a(id, rootView);
      if (ivHsScanIcon == null) {
        break missingId;
      }

      id = R.id.tv_hs_scan_title;
      android.widget.TextView tvHsScanTitle = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHsScanTitle == null) {
        break missingId;
      }

      return new FragmentDeviceScanBinding((android.widget.LinearLayout) rootView, deviceList, ivHsRefresh, ivHsScanIcon, tvHsScanTitle);
    }
    // Example: a null for R.id.iv_hs_refresh leaves id at that value, so the message carries its
    // full resource name, and the last two ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
