/*
 * Defers one of three static calls as a Runnable, storing an int code and two Object slots whose
 * types depend on the variant.
 */
package com.example.test.ui.translate;

import com.belsara.xkllmagent.tts.XKLiveTranslator;

public final class TranslateDispatchRunnable implements Runnable {
  public final int variant;

  public final int code;

  public final Object target;

  public final Object payload;

  /**
   * The caller picks 0 to attach the translator or 1 for the config-result handler; any other
   * value makes run cast the activity to FileTranslateCallback and throw.
   */
  public TranslateDispatchRunnable(int code, LiveTranslateActivity activity,
      XKLiveTranslator translator,
      int variant) {
    this.variant = variant;
    this.code = code;
    this.target = activity;
    this.payload = translator;
  }

  /**
   * Always variant 2, so run reaches the progress handler with the code and the String payload.
   */
  public TranslateDispatchRunnable(FileTranslateCallback target, int code, String payload) {
    this.variant = 2;
    this.target = target;
    this.code = code;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (variant) {
      case 0:
        LiveTranslateActivity.attachTranslator(code, ((LiveTranslateActivity) target), (XKLiveTranslator) payload);
        return;
      case 1:
        LiveTranslateInitCallback.handleConfigResult(code, ((LiveTranslateActivity) target), (XKLiveTranslator) payload);
        return;
      default:
        FileTranslateCallback.handleProgress(((FileTranslateCallback) target), code, (String) payload);
    }
  }
}
