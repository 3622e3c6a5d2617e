/*
 * Inflates fragment_headset and holds twelve child views of its LinearLayout root: an ImageView, a
 * SeekBar, two RelativeLayouts, two TextViews and six plain Views. bind casts te_2.a's result for
 * twelve ids in a fixed order and, only when none is null, passes them to the constructor in that
 * same order. The first null ends the chain with a NullPointerException naming its id, so later
 * views are never checked. Several fields are named differently from their ids, so bind alone
 * fixes which id fills which field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_headset; each field is the view of the same-named id. */
public final class FragmentHeadsetBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  /**
   * Filled from R.id.ivHsEqualizerBg.
   */
  public final android.widget.ImageView equalizerBg;

  /**
   * Filled from R.id.pbHsBrightness and cast to SeekBar.
   */
  public final android.widget.SeekBar brightnessSeekBar;

  public final android.widget.RelativeLayout findDeviceLayout;

  public final android.widget.RelativeLayout otaLayout;

  /**
   * Filled from R.id.tvHsNavleft.
   */
  public final android.widget.TextView statusText;

  /**
   * Filled from R.id.tv_hs_navlist.
   */
  public final android.widget.TextView navListView;

  public final android.view.View otaPointView;

  /**
   * eqClick1 to eqClick5 come from R.id.view_hs_eq_click1 to view_hs_eq_click5 in order; as plain
   * Views, any view type under those ids passes the cast.
   */
  public final android.view.View eqClick1;

  public final android.view.View eqClick2;

  public final android.view.View eqClick3;

  public final android.view.View eqClick4;

  public final android.view.View eqClick5;

  /**
   * Arguments follow the lookup order in bind; seven parameters are plain View or share a type
   * with a neighbour, so a swap still compiles and this list and the call in bind must change
   * together.
   */
  public FragmentHeadsetBinding(android.widget.LinearLayout rootView,
      android.widget.ImageView equalizerBg,
      android.widget.SeekBar brightnessSeekBar,
      android.widget.RelativeLayout findDeviceLayout,
      android.widget.RelativeLayout otaLayout,
      android.widget.TextView statusText,
      android.widget.TextView navListView,
      android.view.View otaPointView,
      android.view.View eqClick1,
      android.view.View eqClick2,
      android.view.View eqClick3,
      android.view.View eqClick4,
      android.view.View eqClick5) {
    this.rootView = rootView;
    this.equalizerBg = equalizerBg;
    this.brightnessSeekBar = brightnessSeekBar;
    this.findDeviceLayout = findDeviceLayout;
    this.otaLayout = otaLayout;
    this.statusText = statusText;
    this.navListView = navListView;
    this.otaPointView = otaPointView;
    this.eqClick1 = eqClick1;
    this.eqClick2 = eqClick2;
    this.eqClick3 = eqClick3;
    this.eqClick4 = eqClick4;
    this.eqClick5 = eqClick5;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHeadsetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHeadsetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so parent only supplies layout parameters; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_headset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentHeadsetBinding bind(View rootView) {
    // Reassigned before each lookup so that, after a break, it holds the id whose result was null.
    int id;
    missingId: {
      id = R.id.ivHsEqualizerBg;
      android.widget.ImageView equalizerBg = (android.widget.ImageView) te_2.a(id, rootView);
      if (equalizerBg == null) {
        break missingId;
      }

      id = R.id.pbHsBrightness;
      android.widget.SeekBar brightnessSeekBar = (android.widget.SeekBar) te_2.a(id, rootView);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.rl_hs_finddev;
      android.widget.RelativeLayout findDeviceLayout = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (findDeviceLayout == null) {
        break missingId;
      }

      id = R.id.rl_hs_ota;
      android.widget.RelativeLayout otaLayout = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (otaLayout == null) {
        break missingId;
      }

      id = R.id.tvHsNavleft;
      android.widget.TextView statusText = (android.widget.TextView) te_2.a(id, rootView);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_hs_navlist;
      android.widget.TextView navListView = (android.widget.TextView) te_2.a(id, rootView);
      if (navListView == null) {
        break missingId;
      }

      id = R.id.viewHsOtaPoint;
      android.view.View otaPointView = (android.view.View) te_2.a(id, rootView);
      if (otaPointView == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click1;
      android.view.View eqClick1 = (android.view.View) te_2.a(id, rootView);
      if (eqClick1 == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click2;
      android.view.View eqClick2 = (android.view.View) te_2.a(id, rootView);
      if (eqClick2 == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click3;
      android.view.View eqClick3 = (android.view.View) te_2.a(id, rootView);
      if (eqClick3 == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click4;
      android.view.View eqClick4 = (android.view.View) te_2.a(id, rootView);
      if (eqClick4 == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click5;
      android.view.View eqClick5 = (android.view.View) te_2.a(id, rootView);
      if (eqClick5 == null) {
        break missingId;
      }

      return new FragmentHeadsetBinding((android.widget.LinearLayout) rootView, equalizerBg, brightnessSeekBar, findDeviceLayout, otaLayout, statusText, navListView, otaPointView, eqClick1, eqClick2, eqClick3, eqClick4, eqClick5);
    }
    // Example: a null for R.id.rl_hs_ota means the three lookups before it succeeded, the eight
    // later ids are skipped, and the message names rl_hs_ota's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
