/*
 * Routes a click to PhotoTranslateActivity's back, camera, gallery or OCR handler, chosen by the
 * variant given at construction.
 */
package com.example.test.ui.translate;

import android.view.View;

public final class PhotoTranslateClickListener implements View.OnClickListener {
  public final int variant;

  public final PhotoTranslateActivity activity;

  public PhotoTranslateClickListener(PhotoTranslateActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // 0 is back, 1 camera and 2 gallery; every other value, not only 3, runs OCR.
    switch (variant) {
      case 0:
        PhotoTranslateActivity.onBackClick(activity, view);
        return;
      case 1:
        PhotoTranslateActivity.onCameraClick(activity, view);
        return;
      case 2:
        PhotoTranslateActivity.onGalleryClick(activity, view);
        return;
      default:
        PhotoTranslateActivity.onOcrClick(activity, view);
    }
  }
}
