/*
 * Exposes the title bar and four ActionItemView rows of the activity_no_disturb layout, under a
 * LinearLayout root. Each inflate path builds the tree and passes it to bind. bind checks the five
 * ids one after another and either returns a filled binding or throws a NullPointerException
 * naming the first unresolved id. The fields are final and set once by the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_no_disturb; each field is the view of the same-named id. */
public final class ActivityNoDisturbBinding implements ViewBinding {
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final com.example.test.ui.view.ActionItemView allDayDndAv;

  public final com.example.test.ui.view.ActionItemView dndAv;

  public final com.example.test.ui.view.ActionItemView endTimeAv;

  public final com.example.test.ui.view.ActionItemView startTimeAv;

  public ActivityNoDisturbBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      com.example.test.ui.view.ActionItemView allDayDndAv,
      com.example.test.ui.view.ActionItemView dndAv,
      com.example.test.ui.view.ActionItemView endTimeAv,
      com.example.test.ui.view.ActionItemView startTimeAv) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.allDayDndAv = allDayDndAv;
    this.dndAv = dndAv;
    this.endTimeAv = endTimeAv;
    this.startTimeAv = startTimeAv;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNoDisturbBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent lets the root's layout_ attributes become LayoutParams for that
   * parent type. The addView call is skipped unless attachToParent is true, and then the parent
   * must not be null.
   */
  public static ActivityNoDisturbBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_disturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityNoDisturbBinding bind(View rootView) {
    int id;
    // A break from any check jumps past the return to the error lines below, with id left at the
    // id that failed.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // If allDayDndAv is absent, dndAv, endTimeAv and startTimeAv are never looked up, and the
      // message names allDayDndAv alone.
      id = R.id.allDayDndAv;
      com.example.test.ui.view.ActionItemView allDayDndAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (allDayDndAv == null) {
        break missingId;
      }

      id = R.id.dndAv;
      com.example.test.ui.view.ActionItemView dndAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (dndAv == null) {
        break missingId;
      }

      id = R.id.endTimeAv;
      com.example.test.ui.view.ActionItemView endTimeAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (endTimeAv == null) {
        break missingId;
      }

      id = R.id.startTimeAv;
      com.example.test.ui.view.ActionItemView startTimeAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (startTimeAv == null) {
        break missingId;
      }

      // Each of the five casts also requires the found view to be an ActionItemView or TitleView;
      // a different type throws ClassCastException rather than the missing-view error.
      return new ActivityNoDisturbBinding((android.widget.LinearLayout) rootView, titleView, allDayDndAv, dndAv, endTimeAv, startTimeAv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
