/*
 * Wraps activity_mens_remind_model: a LinearLayout root with a title view and four ActionItemView
 * rows. inflate builds the tree and passes its root to bind. bind checks the results for
 * titleView, mensRemind, ovulationFinishRemind, ovulationHighRemind and ovulationRemind in that
 * order. Each one is required, and the first id with a null result is named in a
 * NullPointerException, so a returned binding always has all five views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_mens_remind_model; each field is the view of the same-named id. */
public final class MensRemindModelBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root directly as well as through getRoot.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  /**
   * The four ActionItemView fields share one type, so the cast in bind cannot catch one being
   * wired to the wrong id; only the id tells them apart.
   */
  public final com.example.test.ui.view.ActionItemView mensRemind;

  public final com.example.test.ui.view.ActionItemView ovulationFinishRemind;

  public final com.example.test.ui.view.ActionItemView ovulationHighRemind;

  public final com.example.test.ui.view.ActionItemView ovulationRemind;

  public MensRemindModelBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      com.example.test.ui.view.ActionItemView mensRemind,
      com.example.test.ui.view.ActionItemView ovulationFinishRemind,
      com.example.test.ui.view.ActionItemView ovulationHighRemind,
      com.example.test.ui.view.ActionItemView ovulationRemind) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.mensRemind = mensRemind;
    this.ovulationFinishRemind = ovulationFinishRemind;
    this.ovulationHighRemind = ovulationHighRemind;
    this.ovulationRemind = ovulationRemind;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static MensRemindModelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MensRemindModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mens_remind_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static MensRemindModelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.mens_remind;
      com.example.test.ui.view.ActionItemView mensRemind = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (mensRemind == null) {
        break missingId;
      }

      // ovulationFinishRemind is read from an id spelled exactly so, while ovulationHighRemind
      // below comes from ovulation_HighRemind. Each id must stay spelled as written here.
      id = R.id.ovulationFinishRemind;
      com.example.test.ui.view.ActionItemView ovulationFinishRemind = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (ovulationFinishRemind == null) {
        break missingId;
      }

      id = R.id.ovulation_HighRemind;
      com.example.test.ui.view.ActionItemView ovulationHighRemind = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (ovulationHighRemind == null) {
        break missingId;
      }

      id = R.id.ovulation_remind;
      com.example.test.ui.view.ActionItemView ovulationRemind = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (ovulationRemind == null) {
        break missingId;
      }

      // Reached only after all five checks pass; the five views and the root go into the
      // constructor in field order.
      return new MensRemindModelBinding((android.widget.LinearLayout) rootView, titleView, mensRemind, ovulationFinishRemind, ovulationHighRemind, ovulationRemind);
    }
    // For example, with titleView present and mens_remind absent, id is R.id.mens_remind here and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
