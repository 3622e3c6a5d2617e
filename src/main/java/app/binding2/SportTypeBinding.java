/*
 * Binds the activity_sporttype layout: a LinearLayout root holding a toolbar and five
 * RelativeLayout fields, rlClimbmoun through rlRidebike. inflate inflates the layout, optionally
 * adds it to a parent, and hands the root to bind. bind collects the six views through te_2.a and
 * either builds the binding or throws.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_sporttype; each field is the view of the same-named id. */
public final class SportTypeBinding implements ViewBinding {
  /**
   * Private; getRoot returns this exact LinearLayout.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final android.widget.RelativeLayout rlClimbmoun;

  public final android.widget.RelativeLayout rlHealthwalk;

  public final android.widget.RelativeLayout rlIndoorrun;

  public final android.widget.RelativeLayout rlOutdoorrun;

  public final android.widget.RelativeLayout rlRidebike;

  public SportTypeBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.RelativeLayout rlClimbmoun,
      android.widget.RelativeLayout rlHealthwalk,
      android.widget.RelativeLayout rlIndoorrun,
      android.widget.RelativeLayout rlOutdoorrun,
      android.widget.RelativeLayout rlRidebike) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rlClimbmoun = rlClimbmoun;
    this.rlHealthwalk = rlHealthwalk;
    this.rlIndoorrun = rlIndoorrun;
    this.rlOutdoorrun = rlOutdoorrun;
    this.rlRidebike = rlRidebike;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root carries no layout params from a
   * container.
   */
  public static SportTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, or addView throws a
   * NullPointerException after inflation has already run. The inflater never attaches, so the root
   * is added to the parent once, here.
   */
  public static SportTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sporttype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static SportTypeBinding bind(View rootView) {
    int id;
    // A null result jumps past the return to the code after the block. There id still holds the id
    // whose call failed, which stands in for a chain of nested ifs.
    missingId: {
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rlClimbmoun;
      android.widget.RelativeLayout rlClimbmoun = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlClimbmoun == null) {
        break missingId;
      }

      id = R.id.rlHealthwalk;
      android.widget.RelativeLayout rlHealthwalk = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlHealthwalk == null) {
        break missingId;
      }

      id = R.id.rlIndoorrun;
      android.widget.RelativeLayout rlIndoorrun = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlIndoorrun == null) {
        break missingId;
      }

      id = R.id.rlOutdoorrun;
      android.widget.RelativeLayout rlOutdoorrun = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlOutdoorrun == null) {
        break missingId;
      }

      id = R.id.rlRidebike;
      android.widget.RelativeLayout rlRidebike = (android.widget.RelativeLayout) te_2.a(id, rootView);
      if (rlRidebike == null) {
        break missingId;
      }

      // Reached only when all six calls returned non-null. The root cast throws ClassCastException
      // if the layout's outermost view is not a LinearLayout.
      return new SportTypeBinding((android.widget.LinearLayout) rootView, toolbar, rlClimbmoun, rlHealthwalk, rlIndoorrun, rlOutdoorrun, rlRidebike);
    }
    // getResourceName returns the package:type/entry form, so for a missing rlIndoorrun the
    // message ends in that id's entry name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
