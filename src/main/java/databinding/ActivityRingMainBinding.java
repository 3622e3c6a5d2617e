/*
 * Binds the two TabView children of the activity_ring_main layout. inflate builds the tree and
 * bind resolves tabRingDevice and then tabRingHome, throwing a NullPointerException that names the
 * first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.view.TabView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_ring_main: the home and device tabs of MainRingActivity. */
public final class ActivityRingMainBinding implements ViewBinding {
  private final View rootView;

  public final TabView tabRingDevice;

  public final TabView tabRingHome;

  /**
   * The root is typed as plain View, so bind needs no cast and any root type is accepted.
   */
  public ActivityRingMainBinding(View rootView, TabView tabRingDevice, TabView tabRingHome) {
    this.rootView = rootView;
    this.tabRingDevice = tabRingDevice;
    this.tabRingHome = tabRingHome;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityRingMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRingMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ring_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityRingMainBinding bind(View rootView) {
    // id holds the current lookup; after a break it names tabRingDevice or tabRingHome, whichever
    // returned null first.
    int id;
    missingId: {
      id = R.id.tabRingDevice;
      TabView tabRingDevice = (TabView) te_2.a(id, rootView);
      if (tabRingDevice == null) {
        break missingId;
      }

      id = R.id.tabRingHome;
      TabView tabRingHome = (TabView) te_2.a(id, rootView);
      if (tabRingHome == null) {
        break missingId;
      }

      // Both tabs are non-null here; the casts above already required them to be TabView
      // instances.
      return new ActivityRingMainBinding(rootView, tabRingDevice, tabRingHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
