/*
 * Wraps the release of an XKLiveTranslator as a task for whatever runs it, with the variant
 * choosing between two release handlers on LiveTranslateActivity.
 */
package com.example.test.ui.translate;

import com.belsara.xkllmagent.tts.XKLiveTranslator;

public final class LiveTranslateTaskRunnable implements Runnable {
  public final int variant;

  public final LiveTranslateActivity activity;

  public final XKLiveTranslator translator;

  public LiveTranslateTaskRunnable(int variant, LiveTranslateActivity activity,
      XKLiveTranslator translator) {
    this.variant = variant;
    this.activity = activity;
    this.translator = translator;
  }

  @Override
  public final void run() {
    // Only 0 selects the async release; every other variant uses the on-main handler, so an
    // unexpected variant still releases the translator.
    switch (variant) {
      case 0:
        LiveTranslateActivity.releaseTranslatorAsync(activity, translator);
        return;
      default:
        LiveTranslateActivity.releaseTranslatorOnMain(activity, translator);
        return;
    }
  }
}
