/*
 * Inflates activity_wash_hand and binds five ActionItemView rows and a title under a LinearLayout
 * root. inflate walks six ids in a fixed order and returns a binding only when every lookup gives
 * a view. Otherwise it throws a NullPointerException named for the first failing id, and b()
 * returns the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class WashHandBinding implements o3.a_2 {

  public final LinearLayout root;

  public final ActionItemView avRepeat;

  public final ActionItemView endTimeAv;

  public final ActionItemView startTimeAv;

  public final TitleView titleView;

  public final ActionItemView warnRateAv;

  public final ActionItemView washHandAv;

  /**
   * The parameters put titleView last, after washHandAv, while the lookups check titleView fourth.
   * The call in inflate must follow parameter order, not lookup order.
   */
  public WashHandBinding(LinearLayout rootView, ActionItemView avRepeat, ActionItemView endTimeAv,
      ActionItemView startTimeAv, ActionItemView warnRateAv, ActionItemView washHandAv,
      TitleView titleView) {
    this.root = rootView;
    this.avRepeat = avRepeat;
    this.endTimeAv = endTimeAv;
    this.startTimeAv = startTimeAv;
    this.titleView = titleView;
    this.warnRateAv = warnRateAv;
    this.washHandAv = washHandAv;
  }

  @Override
  public final View b() {
    return root;
  }

  public static WashHandBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_wash_hand, null, false);
    int id;
    // On a break, id still holds the failing id, which the code after the block resolves to a
    // name.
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

      id = R.id.startTimeAv;
      ActionItemView startTimeAv = (ActionItemView) te_2.a(id, rootView);
      if (startTimeAv == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = (TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // warnRateAv and washHandAv are checked after titleView, so when several views are missing,
      // the earliest in this order is the one reported.
      id = R.id.warnRateAv;
      ActionItemView warnRateAv = (ActionItemView) te_2.a(id, rootView);
      if (warnRateAv == null) {
        break missingId;
      }

      id = R.id.washHandAv;
      ActionItemView washHandAv = (ActionItemView) te_2.a(id, rootView);
      if (washHandAv == null) {
        break missingId;
      }

      // This line is reached only when all six lookups were non-null.
      return new WashHandBinding((LinearLayout) rootView, avRepeat, endTimeAv, startTimeAv,
          warnRateAv, washHandAv, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
