/*
 * Receives activity-result values and passes them to PhotoTranslateActivity, with the variant
 * telling how to cast the untyped result.
 */
package com.example.test.ui.translate;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class PhotoTranslateResultCallback implements ActivityResultCallback {
  public final int variant;

  public final PhotoTranslateActivity activity;

  public PhotoTranslateResultCallback(PhotoTranslateActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(Object result) {
    // Variant 0 expects a Boolean for the camera handler, 1 a Uri for the gallery handler, and
    // others a Boolean for the permission handler; a launcher whose result type differs throws
    // ClassCastException here.
    switch (variant) {
      case 0:
        PhotoTranslateActivity.handleCameraResult(activity, ((Boolean) result));
        return;
      case 1:
        PhotoTranslateActivity.handleGalleryUri(activity, ((Uri) result));
        return;
      default:
        PhotoTranslateActivity.handlePermissionResult(activity, ((Boolean) result));
    }
  }
}
