/*
 * Carries one piece of text from a PhotoTranslateStreamCallback to its update, done or error
 * handler when run, so stream events can be posted as tasks.
 */
package com.example.test.ui.translate;

public final class PhotoTranslateTaskRunnable implements Runnable {
  public final int variant;

  public final PhotoTranslateStreamCallback owner;

  public final String text;

  public PhotoTranslateTaskRunnable(PhotoTranslateStreamCallback owner, String text, int variant) {
    this.variant = variant;
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    // The order here is update, done, error, unlike TextTranslateTaskRunnable where 1 means error;
    // mixing the two sends text to the wrong handler.
    switch (variant) {
      case 0:
        PhotoTranslateStreamCallback.handleTranslationUpdate(owner, text);
        return;
      case 1:
        PhotoTranslateStreamCallback.handleTranslationDone(owner, text);
        return;
      default:
        PhotoTranslateStreamCallback.handleTranslationError(owner, text);
    }
  }
}
