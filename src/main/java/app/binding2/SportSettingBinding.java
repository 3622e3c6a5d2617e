/*
 * Binds the activity_sport_setting layout. inflate inflates it with no parent, calls te_2.a for
 * seven ids in a loop, and passes the results to the constructor, cast by array position. The
 * binding implements o3.a_2 rather than ViewBinding, and its b method returns the root given to
 * the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/**
 * View holder for activity_sport_setting: the title bar, the three target items and the three
 * switch items.
 */
public final class SportSettingBinding implements o3.a_2 {
  public final LinearLayout root;
  public final TitleView titleView;
  public final ActionItemView avAutoPause;
  public final ActionItemView avCalTarget;
  public final ActionItemView avDistanceTarget;
  public final ActionItemView avTimeTarget;
  public final ActionItemView avVibratorSetting;
  public final ActionItemView avScreenLight;

  public SportSettingBinding(LinearLayout root, TitleView titleView, ActionItemView avAutoPause,
      ActionItemView avCalTarget, ActionItemView avDistanceTarget, ActionItemView avTimeTarget,
      ActionItemView avVibratorSetting, ActionItemView avScreenLight) {
    this.root = root;
    this.titleView = titleView;
    this.avAutoPause = avAutoPause;
    this.avCalTarget = avCalTarget;
    this.avDistanceTarget = avDistanceTarget;
    this.avTimeTarget = avTimeTarget;
    this.avVibratorSetting = avVibratorSetting;
    this.avScreenLight = avScreenLight;
  }

  @Override
  public View b() {
    return root;
  }

  /** Inflates with no parent; a missing view is reported by its resource name. */
  public static SportSettingBinding inflate(LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without layout params from any container, and
    // the constructor call below requires the root to be a LinearLayout.
    View rootView = inflater.inflate(R.layout.activity_sport_setting, null, false);
    // The order of this array fixes each view's index. views[0] must be the TitleView, and
    // views[1] to views[6] must follow the constructor's ActionItemView parameters. Reordering the
    // ids without the casts below mixes up the fields or throws ClassCastException.
    int[] ids = {R.id.titleView, R.id.avAutoPause, R.id.avCalTarget, R.id.avDistanceTarget,
        R.id.avTimeTarget, R.id.avVibratorSetting, R.id.av_screen_light};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = te_2.a(ids[i], rootView);
      // The loop stops at the first null. If avCalTarget is absent, it throws at i = 2 and never
      // calls te_2.a for the ids at indexes 3 to 6.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new SportSettingBinding((LinearLayout) rootView, (TitleView) views[0],
        (ActionItemView) views[1], (ActionItemView) views[2], (ActionItemView) views[3],
        (ActionItemView) views[4], (ActionItemView) views[5], (ActionItemView) views[6]);
  }
}
