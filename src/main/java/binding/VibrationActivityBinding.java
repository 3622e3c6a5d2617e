/*
 * Wraps the vibration layout: a title, two heart-rate rows and their two value labels. inflate
 * leaves attaching to an explicit addView and passes the root to bind. bind checks five ids in a
 * fixed order and either returns a filled holder or throws for the first id that gave null. bind
 * also accepts a root inflated by other means, as long as it is a LinearLayout that holds all five
 * ids.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_vibration; each field is the view of the same-named id. */
public final class VibrationActivityBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  /**
   * rl_health_heart and rl_health_heart2 are separate ids, each with its own field and its own
   * check.
   */
  public final android.widget.RelativeLayout rlHealthHeart;

  public final android.widget.RelativeLayout rlHealthHeart2;

  public final android.widget.TextView tvHealthHrValue;

  public final android.widget.TextView tvHealthHrValue2;

  public VibrationActivityBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.widget.RelativeLayout rlHealthHeart,
      android.widget.RelativeLayout rlHealthHeart2,
      android.widget.TextView tvHealthHrValue,
      android.widget.TextView tvHealthHrValue2) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.rlHealthHeart = rlHealthHeart;
    this.rlHealthHeart2 = rlHealthHeart2;
    this.tvHealthHrValue = tvHealthHrValue;
    this.tvHealthHrValue2 = tvHealthHrValue2;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static VibrationActivityBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach.
    return inflate(inflater, null, false);
  }

  public static VibrationActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching and makes it return the inflated view itself rather
    // than the parent. addView below attaches when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_vibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static VibrationActivityBinding bind(View rootView) {
    int id;
    // Each break jumps past the constructor to the exception, with id still the one that failed;
    // checks after the first failure never run.
    missingId: {
      id = R.id.titleView;
      // Cast before the null check: a non-null value of another class under this id throws
      // ClassCastException instead of the missing-view exception.
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.rl_health_heart;
      android.widget.RelativeLayout rlHealthHeart = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthHeart == null) {
        break missingId;
      }

      id = R.id.rl_health_heart2;
      android.widget.RelativeLayout rlHealthHeart2 = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthHeart2 == null) {
        break missingId;
      }

      id = R.id.tvHealthHrValue;
      android.widget.TextView tvHealthHrValue = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHealthHrValue == null) {
        break missingId;
      }

      // Last check. If only tvHealthHrValue2 were absent, the four earlier checks would pass and
      // the message would name tvHealthHrValue2.
      id = R.id.tvHealthHrValue2;
      android.widget.TextView tvHealthHrValue2 = (android.widget.TextView) te_2.a(id, rootView);
      if (tvHealthHrValue2 == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new VibrationActivityBinding((android.widget.LinearLayout) rootView, titleView, rlHealthHeart, rlHealthHeart2, tvHealthHrValue, tvHealthHrValue2);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
