/*
 * Carries a source and target text pair to LiveTranslateResultListener for a
 * LiveTranslateActivity, so recognition results can be handled as a posted task.
 */
package com.example.test.ui.translate;

public final class TranslateListenerRunnable implements Runnable {
  public final int variant;

  public final String sourceText;

  public final LiveTranslateActivity activity;

  public final String targetText;

  public TranslateListenerRunnable(String sourceText, LiveTranslateActivity activity,
      String targetText,
      int variant) {
    this.variant = variant;
    this.sourceText = sourceText;
    this.activity = activity;
    this.targetText = targetText;
  }

  @Override
  public final void run() {
    // Variant 0 calls the recognizing handler and any other value calls the recognized handler,
    // both with the same three arguments.
    switch (variant) {
      case 0:
        LiveTranslateResultListener.handleRecognizing(sourceText, activity, targetText);
        return;
      default:
        LiveTranslateResultListener.handleRecognized(sourceText, activity, targetText);
    }
  }
}
