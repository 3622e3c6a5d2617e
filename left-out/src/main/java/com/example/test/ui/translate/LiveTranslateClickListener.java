/*
 * Routes a click to one of three static handlers on LiveTranslateActivity, chosen by the variant
 * fixed at construction, so one listener class can serve several buttons.
 */
package com.example.test.ui.translate;

import android.view.View;

public final class LiveTranslateClickListener implements View.OnClickListener {
  public final int variant;

  public final LiveTranslateActivity activity;

  public LiveTranslateClickListener(LiveTranslateActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Any value other than 0 or 1, negatives included, reaches the mic handler.
    switch (variant) {
      case 0:
        LiveTranslateActivity.onBackClick(activity, view);
        return;
      case 1:
        LiveTranslateActivity.swapLanguages(activity, view);
        return;
      default:
        LiveTranslateActivity.onMicClick(activity, view);
        return;
    }
  }
}
