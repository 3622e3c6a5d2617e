package com.example.test.ui.translate;

public final class TextTranslateTaskRunnable implements Runnable {
  public final int variant;

  public final TextTranslateActivity$4 owner;

  public final String text;

  public TextTranslateTaskRunnable(TextTranslateActivity$4 owner, String text, int variant) {
    this.variant = variant;
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    // Here 1 means error and the default means done, the reverse of PhotoTranslateTaskRunnable.
    switch (variant) {
      case 0:
        TextTranslateActivity$4.handleTranslationUpdate(owner, text);
        return;
      case 1:
        TextTranslateActivity$4.handleTranslationError(owner, text);
        return;
      default:
        TextTranslateActivity$4.handleTranslationDone(owner, text);
    }
  }
}
