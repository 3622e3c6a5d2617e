/*
 * Gives typed access to the activity_sport_detail layout: a ConstraintLayout root holding six
 * TextViews, five ImageViews, two LongClickViews, two LinearLayouts and a ToolBarView. inflate
 * inflates the tree without a parent, then walks a fixed list of ids inside a labeled block. Any
 * lookup that yields null breaks out to an exception naming that id. When all succeed, the
 * constructor stores the sixteen views as public final fields, and getRoot returns the root for
 * the caller to attach.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.test.R;
import com.example.test.ui.view.LongClickView;
import com.example.test.ui.view.ToolBarView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class SportDetailBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView caloriesTv;

  @androidx.annotation.NonNull
  public final TextView currentPaceTv;

  @androidx.annotation.NonNull
  public final TextView distanceTv;

  @androidx.annotation.NonNull
  public final TextView distanceUnitTv;

  @androidx.annotation.NonNull
  public final ImageView lockIv;

  @androidx.annotation.NonNull
  public final LinearLayout tipsLayout;

  @androidx.annotation.NonNull
  public final TextView longTipsTv;

  @androidx.annotation.NonNull
  public final ImageView pauseBtn;

  @androidx.annotation.NonNull
  public final ImageView playBtn;

  @androidx.annotation.NonNull
  public final LongClickView progressView;

  @androidx.annotation.NonNull
  public final LongClickView progressViewCancel;

  @androidx.annotation.NonNull
  public final LinearLayout sportPauseLayout;

  @androidx.annotation.NonNull
  public final ImageView stopBtn;

  @androidx.annotation.NonNull
  public final ToolBarView toolBar;

  @androidx.annotation.NonNull
  public final TextView totalTimeTv;

  /**
   * mapTv holds an ImageView, read from the id tvMap, even though its name ends in Tv.
   */
  @androidx.annotation.NonNull
  public final ImageView mapTv;

  /**
   * Sixteen views arrive by position, and many neighbours share a type: six TextViews, five
   * ImageViews and two LongClickViews. A swap therefore compiles silently, so the order here must
   * match the call at the end of inflate.
   */
  public SportDetailBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView caloriesTv,
      @androidx.annotation.NonNull TextView currentPaceTv,
      @androidx.annotation.NonNull TextView distanceTv,
      @androidx.annotation.NonNull TextView distanceUnitTv, @androidx.annotation.NonNull ImageView lockIv,
      @androidx.annotation.NonNull LinearLayout tipsLayout,
      @androidx.annotation.NonNull TextView longTipsTv, @androidx.annotation.NonNull ImageView pauseBtn,
      @androidx.annotation.NonNull ImageView playBtn,
      @androidx.annotation.NonNull LongClickView progressView,
      @androidx.annotation.NonNull LongClickView progressViewCancel,
      @androidx.annotation.NonNull LinearLayout sportPauseLayout,
      @androidx.annotation.NonNull ImageView stopBtn, @androidx.annotation.NonNull ToolBarView toolBar,
      @androidx.annotation.NonNull TextView totalTimeTv, @androidx.annotation.NonNull ImageView mapTv) {
    this.rootView = rootView;
    this.caloriesTv = caloriesTv;
    this.currentPaceTv = currentPaceTv;
    this.distanceTv = distanceTv;
    this.distanceUnitTv = distanceUnitTv;
    this.lockIv = lockIv;
    this.tipsLayout = tipsLayout;
    this.longTipsTv = longTipsTv;
    this.pauseBtn = pauseBtn;
    this.playBtn = playBtn;
    this.progressView = progressView;
    this.progressViewCancel = progressViewCancel;
    this.sportPauseLayout = sportPauseLayout;
    this.stopBtn = stopBtn;
    this.toolBar = toolBar;
    this.totalTimeTv = totalTimeTv;
    this.mapTv = mapTv;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SportDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are ignored and nothing is attached, so the
    // caller must add getRoot() to a window or container.
    View rootView = inflater.inflate(R.layout.activity_sport_detail, null, false);
    // Look up each required child view; the first one missing ends in the exception below.
    int id;
    missingId: {
      // Lookups follow the order written below, and that order decides which id an error names. If
      // both pauseBtn and stopBtn are missing, id still equals R.id.pauseBtn when the block
      // breaks.
      id = R.id.caloriesTv;
      TextView caloriesTv = te_2.a(id, rootView);
      if (caloriesTv == null) {
        break missingId;
      }

      id = R.id.cancelTips;
      TextView cancelTips = te_2.a(id, rootView);
      if (cancelTips == null) {
        break missingId;
      }

      id = R.id.continueTips;
      TextView continueTips = te_2.a(id, rootView);
      if (continueTips == null) {
        break missingId;
      }

      id = R.id.currentPaceTv;
      TextView currentPaceTv = te_2.a(id, rootView);
      if (currentPaceTv == null) {
        break missingId;
      }

      id = R.id.data;
      ConstraintLayout data = te_2.a(id, rootView);
      if (data == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = te_2.a(id, rootView);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.distanceUnitTv;
      TextView distanceUnitTv = te_2.a(id, rootView);
      if (distanceUnitTv == null) {
        break missingId;
      }

      // Several fields are renamed from their ids: lockIv from ivLock, tipsLayout from llTips,
      // longTipsTv from longTips, sportPauseLayout from sportPauseLl and toolBar from toolbar.
      id = R.id.ivLock;
      ImageView lockIv = te_2.a(id, rootView);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = te_2.a(id, rootView);
      if (llData == null) {
        break missingId;
      }

      id = R.id.ll_kcal;
      LinearLayout llKcal = te_2.a(id, rootView);
      if (llKcal == null) {
        break missingId;
      }

      id = R.id.ll_pics;
      LinearLayout llPics = te_2.a(id, rootView);
      if (llPics == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = te_2.a(id, rootView);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.llTips;
      LinearLayout tipsLayout = te_2.a(id, rootView);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.longTips;
      TextView longTipsTv = te_2.a(id, rootView);
      if (longTipsTv == null) {
        break missingId;
      }

      id = R.id.pauseBtn;
      ImageView pauseBtn = te_2.a(id, rootView);
      if (pauseBtn == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = te_2.a(id, rootView);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.progressView;
      LongClickView progressView = te_2.a(id, rootView);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progressViewCancel;
      LongClickView progressViewCancel = te_2.a(id, rootView);
      if (progressViewCancel == null) {
        break missingId;
      }

      id = R.id.sportPauseLl;
      LinearLayout sportPauseLayout = te_2.a(id, rootView);
      if (sportPauseLayout == null) {
        break missingId;
      }

      id = R.id.stopBtn;
      ImageView stopBtn = te_2.a(id, rootView);
      if (stopBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolBarView toolBar = te_2.a(id, rootView);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.totalTimeTv;
      TextView totalTimeTv = te_2.a(id, rootView);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.tvMap;
      ImageView mapTv = te_2.a(id, rootView);
      if (mapTv == null) {
        break missingId;
      }

      // Reached only after every lookup in the block returned non-null. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new SportDetailBinding((ConstraintLayout) rootView, caloriesTv, currentPaceTv,
          distanceTv, distanceUnitTv, lockIv, tipsLayout, longTipsTv, pauseBtn, playBtn,
          progressView, progressViewCancel, sportPauseLayout, stopBtn, toolBar, totalTimeTv, mapTv);
    }
    // getResourceName maps the failing int id back to its package:type/entry name. With tvMap
    // absent, for instance, the message ends in a name of the form package:id/tvMap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
