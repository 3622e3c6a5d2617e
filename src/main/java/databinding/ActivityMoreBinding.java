/*
 * Gives typed access to the title bar, the three fun_ views and the three line views of the
 * activity_more layout, under a LinearLayout root. Both inflate overloads end in bind, which tries
 * each id in field order. bind either builds the binding or throws, naming the first id whose
 * lookup returned null. rootView is public here, so callers can reach it directly as well as
 * through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_more; each field is the view of the same-named id. */
public final class ActivityMoreBinding implements ViewBinding {
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final android.view.View funPowerOff;

  public final android.view.View funRecovery;

  public final android.view.View funRestart;

  public final android.view.View line1;

  public final android.view.View line2;

  public final android.view.View line3;

  public ActivityMoreBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.view.View funPowerOff,
      android.view.View funRecovery,
      android.view.View funRestart,
      android.view.View line1,
      android.view.View line2,
      android.view.View line3) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.funPowerOff = funPowerOff;
    this.funRecovery = funRecovery;
    this.funRestart = funRestart;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false, so the parent only supplies LayoutParams and
   * the view is added by hand afterwards. Passing attachToParent true with a null parent fails
   * with a NullPointerException at addView.
   */
  public static ActivityMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityMoreBinding bind(View rootView) {
    // id is reassigned before every lookup. When a break leaves the labeled block, id still holds
    // the one that came back null, and that is the id the error names.
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.fun_power_off;
      android.view.View funPowerOff = (android.view.View) te_2.a(id, rootView);
      if (funPowerOff == null) {
        break missingId;
      }

      id = R.id.fun_recovery;
      android.view.View funRecovery = (android.view.View) te_2.a(id, rootView);
      if (funRecovery == null) {
        break missingId;
      }

      id = R.id.fun_restart;
      android.view.View funRestart = (android.view.View) te_2.a(id, rootView);
      if (funRestart == null) {
        break missingId;
      }

      // The three line ids are as required as the rest, so a layout without line3 fails bind even
      // when the other six views are present.
      id = R.id.line1;
      android.view.View line1 = (android.view.View) te_2.a(id, rootView);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      android.view.View line2 = (android.view.View) te_2.a(id, rootView);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      android.view.View line3 = (android.view.View) te_2.a(id, rootView);
      if (line3 == null) {
        break missingId;
      }

      // Reached only when all seven results were non-null. The cast needs the layout root to be a
      // LinearLayout.
      return new ActivityMoreBinding((android.widget.LinearLayout) rootView, titleView, funPowerOff, funRecovery, funRestart, line1, line2, line3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
