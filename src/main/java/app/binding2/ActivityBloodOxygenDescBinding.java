/*
 * Turns the inflated activity_bloodoxygendesc layout into a holder of its toolbar and two text
 * views. inflate builds the view tree and hands it to bind, which null-checks each required view
 * before building the holder, so a returned holder never has a null field; getRoot gives the root
 * as a LinearLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_bloodoxygendesc; each field is the view of the same-named id. */
public final class ActivityBloodOxygenDescBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final android.widget.TextView tvContent;

  public final android.widget.TextView tvTitle;

  public ActivityBloodOxygenDescBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.TextView tvContent,
      android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and no attaching, so the layout's root gets no parent to resolve its layout
   * params against.
   */
  public static ActivityBloodOxygenDescBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBloodOxygenDescBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so inflate returns the layout's own root rather than the
    // parent; attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bloodoxygendesc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityBloodOxygenDescBinding bind(View rootView) {
    int id;
    // Each failed check breaks out of this block with id still holding the id that failed, so the
    // code after the block knows which view to name.
    missingId: {
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      android.widget.TextView tvContent = (android.widget.TextView) te_2.a(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView tvTitle = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityBloodOxygenDescBinding((android.widget.LinearLayout) rootView, toolbar, tvContent, tvTitle);
    }
    // getResourceName turns the number into its full resource name; if only tvTitle is absent, the
    // name ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
