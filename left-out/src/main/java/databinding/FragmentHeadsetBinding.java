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

  public final android.widget.ImageView ivHsEqualizerBg;

  public final android.widget.ProgressBar pbHsBrightness;

  public final android.widget.RelativeLayout rlHsFinddev;

  public final android.widget.RelativeLayout rlHsOta;

  public final android.widget.TextView tvHsNavleft;

  public final android.widget.TextView tvHsNavlist;

  public final android.view.View viewHsOtaPoint;

  public final android.view.View viewHsEqClick1;

  public final android.view.View viewHsEqClick2;

  public final android.view.View viewHsEqClick3;

  public final android.view.View viewHsEqClick4;

  public final android.view.View viewHsEqClick5;

  public FragmentHeadsetBinding(android.widget.LinearLayout rootView,
      android.widget.ImageView ivHsEqualizerBg,
      android.widget.ProgressBar pbHsBrightness,
      android.widget.RelativeLayout rlHsFinddev,
      android.widget.RelativeLayout rlHsOta,
      android.widget.TextView tvHsNavleft,
      android.widget.TextView tvHsNavlist,
      android.view.View viewHsOtaPoint,
      android.view.View viewHsEqClick1,
      android.view.View viewHsEqClick2,
      android.view.View viewHsEqClick3,
      android.view.View viewHsEqClick4,
      android.view.View viewHsEqClick5) {
    this.rootView = rootView;
    this.ivHsEqualizerBg = ivHsEqualizerBg;
    this.pbHsBrightness = pbHsBrightness;
    this.rlHsFinddev = rlHsFinddev;
    this.rlHsOta = rlHsOta;
    this.tvHsNavleft = tvHsNavleft;
    this.tvHsNavlist = tvHsNavlist;
    this.viewHsOtaPoint = viewHsOtaPoint;
    this.viewHsEqClick1 = viewHsEqClick1;
    this.viewHsEqClick2 = viewHsEqClick2;
    this.viewHsEqClick3 = viewHsEqClick3;
    this.viewHsEqClick4 = viewHsEqClick4;
    this.viewHsEqClick5 = viewHsEqClick5;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHeadsetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHeadsetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_headset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentHeadsetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivHsEqualizerBg;
      android.widget.ImageView ivHsEqualizerBg = (android.widget.ImageView) te_2.a(id, rootView);
      if (ivHsEqualizerBg == null) {
        break missingId;
      }

      id = R.id.pbHsBrightness;
      android.widget.ProgressBar pbHsBrightness = (android.widget.ProgressBar) te_2.a(id, rootView);
      if (pbHsBrightness == null) {
        break missingId;
      }

      id = R.id.rl_hs_finddev;
      android.widget.RelativeLayout rlHsFinddev = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHsFinddev == null) {
        break missingId;
      }

      id = R.id.rl_hs_ota;
      android.widget.RelativeLayout rlHsOta = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHsOta == null) {
        break missingId;
      }

      id = R.id.tvHsNavleft;
      android.widget.TextView tvHsNavleft = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHsNavleft == null) {
        break missingId;
      }

      id = R.id.tv_hs_navlist;
      android.widget.TextView tvHsNavlist = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHsNavlist == null) {
        break missingId;
      }

      id = R.id.viewHsOtaPoint;
      android.view.View viewHsOtaPoint = (android.view.View) te_2.a(id, rootView);
      if (viewHsOtaPoint == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click1;
      android.view.View viewHsEqClick1 = (android.view.View) te_2.a(id, rootView);
      if (viewHsEqClick1 == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click2;
      android.view.View viewHsEqClick2 = (android.view.View) te_2.a(id, rootView);
      if (viewHsEqClick2 == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click3;
      android.view.View viewHsEqClick3 = (android.view.View) te_2.a(id, rootView);
      if (viewHsEqClick3 == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click4;
      android.view.View viewHsEqClick4 = (android.view.View) te_2.a(id, rootView);
      if (viewHsEqClick4 == null) {
        break missingId;
      }

      id = R.id.view_hs_eq_click5;
      android.view.View viewHsEqClick5 = (android.view.View) te_2.a(id, rootView);
      if (viewHsEqClick5 == null) {
        break missingId;
      }

      return new FragmentHeadsetBinding((android.widget.LinearLayout) rootView, ivHsEqualizerBg, pbHsBrightness, rlHsFinddev, rlHsOta, tvHsNavleft, tvHsNavlist, viewHsOtaPoint, viewHsEqClick1, viewHsEqClick2, viewHsEqClick3, viewHsEqClick4, viewHsEqClick5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
