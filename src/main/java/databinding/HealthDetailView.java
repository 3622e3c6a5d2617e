/*
 * Holds typed references to the thirteen required children of the activity_health_watcher layout:
 * a title bar, five RelativeLayout rows, six SwitchCompat toggles and one TextView. Both inflate
 * overloads funnel into bind. bind resolves the ids in a fixed order and constructs the holder
 * only when all thirteen are non-null. A failure stops at the first missing id and reports it in a
 * NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_health_watcher; each field is the view of the same-named id. */
public final class HealthDetailView implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns the LinearLayout that bind cast from
   * the passed root.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final android.widget.RelativeLayout rlHealthBloodsugar;

  public final android.widget.RelativeLayout rlHealthBp;

  public final android.widget.RelativeLayout rlHealthStress;

  public final android.widget.RelativeLayout rlHealthTemp;

  public final android.widget.RelativeLayout rlHealthHeart;

  /**
   * Switch and row fields are not one-to-one: scBtnHrv and scBtnOo have no row field, and
   * rlHealthHeart has no switch field.
   */
  public final androidx.appcompat.widget.SwitchCompat scBtnBloodsugar;

  public final androidx.appcompat.widget.SwitchCompat scBtnBp;

  public final androidx.appcompat.widget.SwitchCompat scBtnHrv;

  public final androidx.appcompat.widget.SwitchCompat scBtnOo;

  public final androidx.appcompat.widget.SwitchCompat scBtnStress;

  public final androidx.appcompat.widget.SwitchCompat scBtnTemp;

  public final android.widget.TextView tvHealthHrValue;

  /**
   * Assigns the root and all thirteen children without checks; only bind ensures they are
   * non-null.
   */
  public HealthDetailView(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.widget.RelativeLayout rlHealthBloodsugar,
      android.widget.RelativeLayout rlHealthBp,
      android.widget.RelativeLayout rlHealthStress,
      android.widget.RelativeLayout rlHealthTemp,
      android.widget.RelativeLayout rlHealthHeart,
      androidx.appcompat.widget.SwitchCompat scBtnBloodsugar,
      androidx.appcompat.widget.SwitchCompat scBtnBp,
      androidx.appcompat.widget.SwitchCompat scBtnHrv,
      androidx.appcompat.widget.SwitchCompat scBtnOo,
      androidx.appcompat.widget.SwitchCompat scBtnStress,
      androidx.appcompat.widget.SwitchCompat scBtnTemp,
      android.widget.TextView tvHealthHrValue) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.rlHealthBloodsugar = rlHealthBloodsugar;
    this.rlHealthBp = rlHealthBp;
    this.rlHealthStress = rlHealthStress;
    this.rlHealthTemp = rlHealthTemp;
    this.rlHealthHeart = rlHealthHeart;
    this.scBtnBloodsugar = scBtnBloodsugar;
    this.scBtnBp = scBtnBp;
    this.scBtnHrv = scBtnHrv;
    this.scBtnOo = scBtnOo;
    this.scBtnStress = scBtnStress;
    this.scBtnTemp = scBtnTemp;
    this.tvHealthHrValue = tvHealthHrValue;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not turned into LayoutParams and nothing is
   * attached.
   */
  public static HealthDetailView inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for LayoutParams, with attach false. Attaching is done
   * afterwards by addView so that the inflated root, not parent, is what inflate returns and what
   * bind receives.
   */
  public static HealthDetailView inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_health_watcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static HealthDetailView bind(View rootView) {
    // Set just before each lookup; after a break it still holds the failed id, which is the one
    // the error message reports.
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.rlHealthBloodsugar;
      android.widget.RelativeLayout rlHealthBloodsugar = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthBloodsugar == null) {
        break missingId;
      }

      id = R.id.rlHealthBp;
      android.widget.RelativeLayout rlHealthBp = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthBp == null) {
        break missingId;
      }

      id = R.id.rlHealthStress;
      android.widget.RelativeLayout rlHealthStress = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthStress == null) {
        break missingId;
      }

      id = R.id.rlHealthTemp;
      android.widget.RelativeLayout rlHealthTemp = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthTemp == null) {
        break missingId;
      }

      // This is the one id here written in snake_case while its field is camelCase; renaming the
      // id in the XML changes this constant's name.
      id = R.id.rl_health_heart;
      android.widget.RelativeLayout rlHealthHeart = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthHeart == null) {
        break missingId;
      }

      id = R.id.scBtnBloodsugar;
      androidx.appcompat.widget.SwitchCompat scBtnBloodsugar = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (scBtnBloodsugar == null) {
        break missingId;
      }

      id = R.id.scBtnBp;
      androidx.appcompat.widget.SwitchCompat scBtnBp = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (scBtnBp == null) {
        break missingId;
      }

      id = R.id.scBtnHrv;
      androidx.appcompat.widget.SwitchCompat scBtnHrv = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (scBtnHrv == null) {
        break missingId;
      }

      id = R.id.scBtnOo;
      androidx.appcompat.widget.SwitchCompat scBtnOo = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (scBtnOo == null) {
        break missingId;
      }

      id = R.id.scBtnStress;
      androidx.appcompat.widget.SwitchCompat scBtnStress = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (scBtnStress == null) {
        break missingId;
      }

      id = R.id.scBtnTemp;
      androidx.appcompat.widget.SwitchCompat scBtnTemp = (androidx.appcompat.widget.SwitchCompat) te_2.a(id, rootView);
      if (scBtnTemp == null) {
        break missingId;
      }

      // Final check: if only tvHealthHrValue is missing, all twelve earlier checks pass and the
      // message names tvHealthHrValue.
      id = R.id.tvHealthHrValue;
      android.widget.TextView tvHealthHrValue = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHealthHrValue == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root element to be a LinearLayout, or it throws
      // ClassCastException.
      return new HealthDetailView((android.widget.LinearLayout) rootView, titleView, rlHealthBloodsugar, rlHealthBp, rlHealthStress, rlHealthTemp, rlHealthHeart, scBtnBloodsugar, scBtnBp, scBtnHrv, scBtnOo, scBtnStress, scBtnTemp, tvHealthHrValue);
    }
    // getResourceName expands the stored int into a name of the form package:id/entry, so the
    // exception shows the XML id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
