/*
 * Wraps the fragment_sport layout, whose root must be a LinearLayout, and exposes its toolbar,
 * pager and tabs as final fields. Both inflate overloads inflate the layout and pass the root to
 * bind. bind calls te_2.a once per id, in the order toolbar, pager, tabs, and then either builds
 * the binding or throws. The one-argument overload inflates with no parent and never attaches.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_sport; each field is the view of the same-named id. */
public final class SportBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same reference.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  public final androidx.viewpager.widget.ViewPager pager;

  public final com.google.android.material.tabs.TabLayout tabs;

  public SportBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      androidx.viewpager.widget.ViewPager pager,
      com.google.android.material.tabs.TabLayout tabs) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static SportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent the root gets layout params suited to that parent, but the inflater
   * does not attach it. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  public static SportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static SportBinding bind(View rootView) {
    int id;
    // Each cast runs before its null check, so a view of the wrong type raises ClassCastException
    // instead of the missing-view message.
    missingId: {
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pager;
      androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) te_2.a(id, rootView);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) te_2.a(id, rootView);
      if (tabs == null) {
        break missingId;
      }

      return new SportBinding((android.widget.LinearLayout) rootView, toolbar, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
