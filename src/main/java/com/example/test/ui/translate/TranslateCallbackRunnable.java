package com.example.test.ui.translate;

/**
 * The owner type depends on the variant. Variants 0 and 1 expect PhotoRecognizeCallback, all
 * others FileTranslateCallback, and a wrong owner throws ClassCastException.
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
        PhotoRecognizeCallback.handleRecognizedText(((PhotoRecognizeCallback) owner), text);
        return;
      case 1:
        PhotoRecognizeCallback.handleRecognizeError(((PhotoRecognizeCallback) owner), text);
        return;
      default:
        FileTranslateCallback.handleResultText(((FileTranslateCallback) owner), text);
    }
  }
}
