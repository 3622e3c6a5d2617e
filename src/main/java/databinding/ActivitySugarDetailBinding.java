/*
 * Binds the activity_sugar_detail layout: a ViewPager, a TabLayout and a title bar under a
 * LinearLayout root. Both inflate overloads pass the new tree to bind, which checks the ids in
 * order. bind returns the binding or throws a NullPointerException naming the first id not found.
 * Wiring the tabs to the pager is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_sugar_detail; each field is the view of the same-named id. */
public final class ActivitySugarDetailBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final androidx.viewpager.widget.ViewPager statisticsPager;

  public final com.google.android.material.tabs.TabLayout tabs;

  public final com.example.test.ui.view.TitleView titleView;

  public ActivitySugarDetailBinding(android.widget.LinearLayout rootView,
      androidx.viewpager.widget.ViewPager statisticsPager,
      com.google.android.material.tabs.TabLayout tabs,
      com.example.test.ui.view.TitleView titleView) {
    this.rootView = rootView;
    this.statisticsPager = statisticsPager;
    this.tabs = tabs;
    this.titleView = titleView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySugarDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is false during inflation so the parent only supplies LayoutParams. The explicit
   * addView runs only for attachToParent true and fails on a null parent.
   */
  public static ActivitySugarDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sugar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivitySugarDetailBinding bind(View rootView) {
    // id records the lookup under way, so whichever break fires, the shared error lines below
    // report that id.
    int id;
    missingId: {
      id = R.id.statisticsPager;
      androidx.viewpager.widget.ViewPager statisticsPager = (androidx.viewpager.widget.ViewPager) te_2.a(id, rootView);
      if (statisticsPager == null) {
        break missingId;
      }

      // Checked only after statisticsPager was found. If tabs is missing, the error names tabs and
      // titleView is not looked up.
      id = R.id.tabs;
      com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) te_2.a(id, rootView);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root type throws ClassCastException at this cast.
      return new ActivitySugarDetailBinding((android.widget.LinearLayout) rootView, statisticsPager, tabs, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
