package com.example.test.ui.translate;

/**
 * The owner type depends on the variant. Variants 0 and 1 expect PhotoTranslateActivity$2, all
 * others FileTranslateActivity$3, and a wrong owner throws ClassCastException.
 */
public final class TranslateCallbackRunnable implements Runnable {
  public final int variant;

  public final Object owner;

  public final String text;

  public TranslateCallbackRunnable(int variant, String text, Object owner) {
    this.variant = variant;
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    switch (variant) {
      case 0:
        PhotoTranslateActivity$2.handleRecognizedText(((PhotoTranslateActivity$2) owner), text);
        return;
      case 1:
        PhotoTranslateActivity$2.handleRecognizeError(((PhotoTranslateActivity$2) owner), text);
        return;
      default:
        FileTranslateActivity$3.handleResultText(((FileTranslateActivity$3) owner), text);
    }
  }
}
