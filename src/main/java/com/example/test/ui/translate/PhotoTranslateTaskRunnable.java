package com.example.test.ui.translate;

/**
 * The order here is update, done, error. TextTranslateTaskRunnable uses update, error, done, so
 * the same number means different things.
 */
public final class PhotoTranslateTaskRunnable implements Runnable {
  public final int variant;

  public final PhotoTranslateActivity$3 owner;

  public final String text;

  public PhotoTranslateTaskRunnable(PhotoTranslateActivity$3 owner, String text, int variant) {
    this.variant = variant;
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    switch (variant) {
      case 0:
        PhotoTranslateActivity$3.handleTranslationUpdate(owner, text);
        return;
      case 1:
        PhotoTranslateActivity$3.handleTranslationDone(owner, text);
        return;
      default:
        PhotoTranslateActivity$3.handleTranslationError(owner, text);
    }
  }
}
