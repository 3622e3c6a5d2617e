/*
 * Inflates activity_dial_market and holds its title view, view pager and tab layout in final
 * fields. Every path to an instance goes through bind, which checks the ids in a fixed order and
 * throws on the first one whose lookup gives null, so callers can use each field without a null
 * check. The root is cast to LinearLayout and exposed both as a public field and through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_dial_market; each field is the view of the same-named id. */
public final class DialMarketBinding implements ViewBinding {
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final androidx.viewpager.widget.ViewPager pager;

  public final com.google.android.material.tabs.TabLayout tabs;

  public DialMarketBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      androidx.viewpager.widget.ViewPager pager,
      com.google.android.material.tabs.TabLayout tabs) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static DialMarketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialMarketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused at inflate time and done by hand below, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_dial_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static DialMarketBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.pager;
      androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) te_2.a(id, rootView);
      if (pager == null) {
        break missingId;
      }

      // tabs is checked last, so it is reported only when titleView and pager were both found.
      id = R.id.tabs;
      com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) te_2.a(id, rootView);
      if (tabs == null) {
        break missingId;
      }

      return new DialMarketBinding((android.widget.LinearLayout) rootView, titleView, pager, tabs);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
