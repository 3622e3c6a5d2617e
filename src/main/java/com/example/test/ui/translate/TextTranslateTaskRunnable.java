/*
 * Delivers a text fragment from a TextTranslateStreamCallback to its update, error or done handler
 * when the task is run.
 */
package com.example.test.ui.translate;

public final class TextTranslateTaskRunnable implements Runnable {
  public final int variant;

  public final TextTranslateStreamCallback owner;

  public final String text;

  public TextTranslateTaskRunnable(TextTranslateStreamCallback owner, String text, int variant) {
    this.variant = variant;
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    // Here 1 means error and the default means done, the reverse of PhotoTranslateTaskRunnable.
    switch (variant) {
      case 0:
        TextTranslateStreamCallback.handleTranslationUpdate(owner, text);
        return;
      case 1:
        TextTranslateStreamCallback.handleTranslationError(owner, text);
        return;
      default:
        TextTranslateStreamCallback.handleTranslationDone(owner, text);
    }
  }
}
