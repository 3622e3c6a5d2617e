/*
 * Inflates activity_long_sit and binds five ActionItemView rows and a title under a LinearLayout
 * root. inflate tries each id in turn and either returns a fully filled binding or throws a
 * NullPointerException naming the first id whose lookup came back null. b() returns the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class LongSitBinding implements o3.a_2 {

  public final LinearLayout root;

  public final ActionItemView avRepeat;

  public final ActionItemView endTimeAv;

  public final ActionItemView longSitAv;

  public final ActionItemView startTimeAv;

  public final TitleView titleView;

  public final ActionItemView warnRateAv;

  /**
   * The arguments take warnRateAv before titleView, unlike the field order, so callers must follow
   * this signature rather than the declaration list.
   */
  public LongSitBinding(LinearLayout rootView, ActionItemView avRepeat, ActionItemView endTimeAv,
      ActionItemView longSitAv, ActionItemView startTimeAv, ActionItemView warnRateAv,
      TitleView titleView) {
    this.root = rootView;
    this.avRepeat = avRepeat;
    this.endTimeAv = endTimeAv;
    this.longSitAv = longSitAv;
    this.startTimeAv = startTimeAv;
    this.titleView = titleView;
    this.warnRateAv = warnRateAv;
  }

  @Override
  public final View b() {
    return root;
  }

  public static LongSitBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_long_sit, null, false);
    int id;
    // Each failed check jumps past the return to the throw, with id left at the failing id.
    missingId: {
      id = R.id.avRepeat;
      ActionItemView avRepeat = (ActionItemView) te_2.a(id, rootView);
      if (avRepeat == null) {
        break missingId;
      }

      id = R.id.endTimeAv;
      ActionItemView endTimeAv = (ActionItemView) te_2.a(id, rootView);
      if (endTimeAv == null) {
        break missingId;
      }

      id = R.id.longSitAv;
      ActionItemView longSitAv = (ActionItemView) te_2.a(id, rootView);
      if (longSitAv == null) {
        break missingId;
      }

      id = R.id.startTimeAv;
      ActionItemView startTimeAv = (ActionItemView) te_2.a(id, rootView);
      if (startTimeAv == null) {
        break missingId;
      }

      // titleView is checked fifth, between startTimeAv and warnRateAv, so with both titleView and
      // warnRateAv absent the message names titleView.
      id = R.id.titleView;
      TitleView titleView = (TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.warnRateAv;
      ActionItemView warnRateAv = (ActionItemView) te_2.a(id, rootView);
      if (warnRateAv == null) {
        break missingId;
      }

      // This line is reached only when all six lookups gave a view, and the root cast assumes the
      // layout's top element is a LinearLayout.
      return new LongSitBinding((LinearLayout) rootView, avRepeat, endTimeAv, longSitAv,
          startTimeAv, warnRateAv, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
