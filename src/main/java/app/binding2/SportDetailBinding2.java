/*
 * Groups sixteen views of a sport detail screen under one ConstraintLayout root. They include the
 * distance, pace, calorie and time texts, the play, pause and stop buttons, the lock and map
 * images, two LongClickView widgets and a toolbar. Every view arrives through the constructor, and
 * the class only stores and returns what it is given.
 */
package app.binding2;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.test.ui.view.LongClickView;
import com.example.test.ui.view.ToolBarView;

/** View holder for activity_sport_new_detail; each field is the view of the id of the same name. */
public final class SportDetailBinding2 implements ViewBinding {
  /**
   * Public here, unlike the private roots of the other bindings, so callers can read it directly
   * as well as through getRoot.
   */
  public final ConstraintLayout rootView;

  public final TextView caloriesTv;

  public final TextView currentPaceTv;

  public final TextView distanceTv;

  public final TextView distanceUnitTv;

  public final ImageView ivLock;

  public final LinearLayout llTips;

  public final TextView longTips;

  public final ImageView pauseBtn;

  public final ImageView playBtn;

  public final LongClickView progressView;

  public final LongClickView progressViewCancel;

  public final LinearLayout sportPauseLl;

  public final ImageView stopBtn;

  public final ToolBarView toolbar;

  public final TextView totalTimeTv;

  public final ImageView tvMap;

  /**
   * Arguments are positional, and several TextView and ImageView parameters sit next to each
   * other, so swapping two of them still compiles but wires the wrong view to a field.
   */
  public SportDetailBinding2(ConstraintLayout rootView,
      TextView caloriesTv,
      TextView currentPaceTv,
      TextView distanceTv,
      TextView distanceUnitTv,
      ImageView ivLock,
      LinearLayout llTips,
      TextView longTips,
      ImageView pauseBtn,
      ImageView playBtn,
      LongClickView progressView,
      LongClickView progressViewCancel,
      LinearLayout sportPauseLl,
      ImageView stopBtn,
      ToolBarView toolbar,
      TextView totalTimeTv,
      ImageView tvMap) {
    this.rootView = rootView;
    this.caloriesTv = caloriesTv;
    this.currentPaceTv = currentPaceTv;
    this.distanceTv = distanceTv;
    this.distanceUnitTv = distanceUnitTv;
    this.ivLock = ivLock;
    this.llTips = llTips;
    this.longTips = longTips;
    this.pauseBtn = pauseBtn;
    this.playBtn = playBtn;
    this.progressView = progressView;
    this.progressViewCancel = progressViewCancel;
    this.sportPauseLl = sportPauseLl;
    this.stopBtn = stopBtn;
    this.toolbar = toolbar;
    this.totalTimeTv = totalTimeTv;
    this.tvMap = tvMap;
  }

  /**
   * Returns the same reference as the public rootView field.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
