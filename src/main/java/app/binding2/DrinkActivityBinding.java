/*
 * Gives typed access to the activity_drink layout: a LinearLayout root, a TitleView and five
 * ActionItemView rows. inflate builds the tree and fetches the children in a fixed order. It
 * either passes them all to the constructor or throws naming the first absent id, so a successful
 * call never yields a binding with a null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class DrinkActivityBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ActionItemView avRepeatView;

  @androidx.annotation.NonNull
  public final ActionItemView drinkAvView;

  @androidx.annotation.NonNull
  public final ActionItemView endTimeAvView;

  @androidx.annotation.NonNull
  public final ActionItemView startTimeAvView;

  @androidx.annotation.NonNull
  public final TitleView titleView;

  @androidx.annotation.NonNull
  public final ActionItemView warnRateAvView;

  /**
   * Five parameters share the ActionItemView type and run avRepeat, drink, endTime, startTime,
   * warnRate, with titleView last. Swapping two of them still compiles, so keep this order in step
   * with the call at the end of inflate.
   */
  public DrinkActivityBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ActionItemView avRepeatView,
      @androidx.annotation.NonNull ActionItemView drinkAvView,
      @androidx.annotation.NonNull ActionItemView endTimeAvView,
      @androidx.annotation.NonNull ActionItemView startTimeAvView,
      @androidx.annotation.NonNull ActionItemView warnRateAvView,
      @androidx.annotation.NonNull TitleView titleView) {
    this.rootView = rootView;
    this.avRepeatView = avRepeatView;
    this.drinkAvView = drinkAvView;
    this.endTimeAvView = endTimeAvView;
    this.startTimeAvView = startTimeAvView;
    this.titleView = titleView;
    this.warnRateAvView = warnRateAvView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DrinkActivityBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root's own layout attributes are not applied until the
    // caller attaches getRoot() to a container.
    View rootView = inflater.inflate(R.layout.activity_drink, null, false);
    // Look up each required child view; the first one missing ends in the exception below.
    int id;
    missingId: {
      // Each field name adds View to its id, as avRepeat becomes avRepeatView. Lookups run in the
      // order written, so with both drinkAv and warnRateAv absent the exception names drinkAv.
      id = R.id.avRepeat;
      ActionItemView avRepeatView = te_2.a(id, rootView);
      if (avRepeatView == null) {
        break missingId;
      }

      id = R.id.drinkAv;
      ActionItemView drinkAvView = te_2.a(id, rootView);
      if (drinkAvView == null) {
        break missingId;
      }

      id = R.id.endTimeAv;
      ActionItemView endTimeAvView = te_2.a(id, rootView);
      if (endTimeAvView == null) {
        break missingId;
      }

      id = R.id.startTimeAv;
      ActionItemView startTimeAvView = te_2.a(id, rootView);
      if (startTimeAvView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.warnRateAv;
      ActionItemView warnRateAvView = te_2.a(id, rootView);
      if (warnRateAvView == null) {
        break missingId;
      }

      return new DrinkActivityBinding((LinearLayout) rootView, avRepeatView, drinkAvView,
          endTimeAvView, startTimeAvView, warnRateAvView, titleView);
    }
    // getResourceName turns the failing int id into a readable package:type/entry name for the
    // message, read through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
