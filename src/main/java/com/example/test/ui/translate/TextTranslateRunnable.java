/*
 * Runs one of two TextTranslateActivity handlers as a task: variant 0 shows a translation failure
 * and any other value runs the UI update.
 */
package com.example.test.ui.translate;

public final class TextTranslateRunnable implements Runnable {
  public final int variant;

  public final TextTranslateActivity activity;

  public TextTranslateRunnable(TextTranslateActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (variant) {
      case 0:
        TextTranslateActivity.showTranslateFailure(activity);
        return;
      default:
        TextTranslateActivity.postUiUpdate(activity);
    }
  }
}
