/*
 * Gives callers the activity_themetype views (a toolbar and three RelativeLayout theme rows) as
 * final fields on a LinearLayout root. inflate creates the tree and bind checks the toolbar, then
 * the black, pink and white rows. A holder is built only if all four return non-null. The first
 * one that returns null ends the checks and becomes the subject of a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_themetype; each field is the view of the same-named id. */
public final class ActivityThemeTypeBinding implements ViewBinding {
  /**
   * This root is the same object bind received, cast to LinearLayout; a layout whose root is of
   * another type cannot be bound.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final android.widget.RelativeLayout rlThemeBlack;

  public final android.widget.RelativeLayout rlThemePink;

  public final android.widget.RelativeLayout rlThemeWhite;

  public ActivityThemeTypeBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.RelativeLayout rlThemeBlack,
      android.widget.RelativeLayout rlThemePink,
      android.widget.RelativeLayout rlThemeWhite) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rlThemeBlack = rlThemeBlack;
    this.rlThemePink = rlThemePink;
    this.rlThemeWhite = rlThemeWhite;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityThemeTypeBinding inflate(LayoutInflater inflater) {
    // The one-argument form passes no parent. The root is then measured without LayoutParams from
    // a container.
    return inflate(inflater, null, false);
  }

  public static ActivityThemeTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually keeps the return value the inflated root,
    // which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.activity_themetype, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, where parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityThemeTypeBinding bind(View rootView) {
    int id;
    // The order of the checks below sets which id is reported. If both pink and white fail, only
    // rl_theme_pink is named, because the checks stop at the first break.
    missingId: {
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rl_theme_black;
      android.widget.RelativeLayout rlThemeBlack = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlThemeBlack == null) {
        break missingId;
      }

      id = R.id.rl_theme_pink;
      android.widget.RelativeLayout rlThemePink = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlThemePink == null) {
        break missingId;
      }

      id = R.id.rl_theme_white;
      android.widget.RelativeLayout rlThemeWhite = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlThemeWhite == null) {
        break missingId;
      }

      // Reached only when all four checks passed, so the constructor never receives a null view
      // from this path.
      return new ActivityThemeTypeBinding((android.widget.LinearLayout) rootView, toolbar, rlThemeBlack, rlThemePink, rlThemeWhite);
    }
    // id still holds the last id tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
