/*
 * Holds the device scan screen views: a DrawerLayout root, the device list, the navigation view, a
 * radar view, the scan title, and the menu, search, refresh, scan icon and top QR code images. The
 * views come in through the constructor already found, since there is no inflate or lookup here.
 * getRoot returns the root typed as DrawerLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/** View holder for activity_ring_device_scan; each field is the view of the same-named id. */
public final class ScanBinding implements ViewBinding {
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  public final androidx.recyclerview.widget.RecyclerView deviceList;

  /**
   * drawerLayout is a separate parameter from rootView, even though both have the DrawerLayout
   * type.
   */
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  public final android.widget.ImageView ivHsRefresh;

  public final android.widget.ImageView ivHsScanIcon;

  public final android.widget.ImageView ivMenu;

  public final android.widget.ImageView ivSearch;

  /**
   * ivSearchBg is typed as plain View, unlike the other iv fields, so ImageView methods need a
   * cast.
   */
  public final android.view.View ivSearchBg;

  public final android.widget.ImageView ivTopQcode;

  public final com.google.android.material.navigation.NavigationView navView;

  public final com.example.test.ui.view.RadarView radarView1;

  public final android.widget.TextView tvHsScanTitle;

  /**
   * Five ImageView parameters sit together in this list, so swapping two of them in a call still
   * compiles and binds the wrong view.
   */
  public ScanBinding(androidx.drawerlayout.widget.DrawerLayout rootView,
      androidx.recyclerview.widget.RecyclerView deviceList,
      androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      android.widget.ImageView ivHsRefresh,
      android.widget.ImageView ivHsScanIcon,
      android.widget.ImageView ivMenu,
      android.widget.ImageView ivSearch,
      android.view.View ivSearchBg,
      android.widget.ImageView ivTopQcode,
      com.google.android.material.navigation.NavigationView navView,
      com.example.test.ui.view.RadarView radarView1,
      android.widget.TextView tvHsScanTitle) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.drawerLayout = drawerLayout;
    this.ivHsRefresh = ivHsRefresh;
    this.ivHsScanIcon = ivHsScanIcon;
    this.ivMenu = ivMenu;
    this.ivSearch = ivSearch;
    this.ivSearchBg = ivSearchBg;
    this.ivTopQcode = ivTopQcode;
    this.navView = navView;
    this.radarView1 = radarView1;
    this.tvHsScanTitle = tvHsScanTitle;
  }

  @Override
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }
}
