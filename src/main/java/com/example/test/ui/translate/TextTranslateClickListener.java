/*
 * Routes a click on TextTranslateActivity to its back or translate handler: variant 0 means back
 * and any other value means translate.
 */
package com.example.test.ui.translate;

import android.view.View;

public final class TextTranslateClickListener implements View.OnClickListener {
  public final int variant;

  public final TextTranslateActivity activity;

  public TextTranslateClickListener(TextTranslateActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (variant) {
      case 0:
        TextTranslateActivity.onBackButtonClick(activity, view);
        return;
      default:
        TextTranslateActivity.onTranslateButtonClick(activity, view);
    }
  }
}
