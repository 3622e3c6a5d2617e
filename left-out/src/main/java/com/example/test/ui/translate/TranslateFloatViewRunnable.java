/*
 * Runs show or hide on a TranslateFloatView as a task: variant 0 shows it and any other value
 * hides it.
 */
package com.example.test.ui.translate;

public final class TranslateFloatViewRunnable implements Runnable {
  public final int variant;

  public final TranslateFloatView view;

  public TranslateFloatViewRunnable(TranslateFloatView view, int variant) {
    this.variant = variant;
    this.view = view;
  }

  @Override
  public final void run() {
    switch (variant) {
      case 0:
        TranslateFloatView.showFloat(view);
        return;
      default:
        TranslateFloatView.hideFloat(view);
    }
  }
}
