/*
 * Holds the typed views of the family sports layout, so a screen can reach them without doing its
 * own id lookups. inflate(inflater) calls the three-argument inflate with a null parent and no
 * attach. That method inflates the layout detached, adds it to the parent only when asked, and
 * hands the root to bind. bind tries the seven ids in a fixed order and either builds the holder
 * from all of them or throws for the first one that comes back null. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_family_sports; each field is the view of the same-named id. */
public final class FamilySportsBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as LinearLayout.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.HalfCircle stepProgress;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final android.widget.TextView tvCalorie;

  public final android.widget.TextView tvDesc;

  public final android.widget.TextView tvDistance;

  public final android.widget.TextView tvTarget;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  public FamilySportsBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.HalfCircle stepProgress,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      android.widget.TextView tvCalorie,
      android.widget.TextView tvDesc,
      android.widget.TextView tvDistance,
      android.widget.TextView tvTarget,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.stepProgress = stepProgress;
    this.toolbar = toolbar;
    this.tvCalorie = tvCalorie;
    this.tvDesc = tvDesc;
    this.tvDistance = tvDistance;
    this.tvTarget = tvTarget;
    this.viewDateSelect = viewDateSelect;
  }

  /**
   * Overrides with the narrower LinearLayout return type, which Java allows for an overriding
   * method, so callers need no cast.
   */
  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FamilySportsBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  public static FamilySportsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False is passed whatever attachToParent says, so the inflater returns the inflated view
    // itself rather than the parent. The addView below attaches it when asked. The parent is still
    // given so the root's layout params come from it.
    View root = inflater.inflate(R.layout.activity_family_sports, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FamilySportsBinding bind(View rootView) {
    // Holds the id of the current check; after a break it still names the view that came back
    // null, and the message below uses it.
    int id;
    // Each break leaves this block and skips the constructor, so control falls to the exception
    // with id still set. Checks stop at the first null: if both tv_calorie and tv_target were
    // absent, only tv_calorie is reported.
    missingId: {
      id = R.id.step_progress;
      // The value from te_2.a is cast to the field's type before the null check, so a non-null
      // value of another class under this id throws ClassCastException here instead of being
      // reported as missing.
      com.example.test.ui.view.HalfCircle stepProgress = (com.example.test.ui.view.HalfCircle) te_2.a(id, rootView);
      if (stepProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_calorie;
      android.widget.TextView tvCalorie = (android.widget.TextView) te_2.a(id, rootView);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      android.widget.TextView tvDesc = (android.widget.TextView) te_2.a(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      android.widget.TextView tvDistance = (android.widget.TextView) te_2.a(id, rootView);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_target;
      android.widget.TextView tvTarget = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      // Reached only when all seven values are non-null; the cast of rootView throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new FamilySportsBinding((android.widget.LinearLayout) rootView, stepProgress, toolbar, tvCalorie, tvDesc, tvDistance, tvTarget, viewDateSelect);
    }
    // getResourceName gives the full name, such as <package>:id/tv_desc when tv_desc is the
    // missing one, which is clearer than the bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
