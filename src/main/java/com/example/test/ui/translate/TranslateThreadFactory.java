/*
 * Supplies threads for executors in the speech and translation code by delegating to a static
 * thread builder on one of eight classes, selected by the variant given at construction. This
 * class keeps no state beyond the variant and sets no thread properties itself. Whatever name,
 * priority or daemon flag a thread has comes from the delegated builder.
 */
package com.example.test.ui.translate;

import com.belsara.xkllmagent.tts.AzureConversationTranscriberUtil;
import com.belsara.xkllmagent.tts.AzureDualSpeechOriginTranslateUtil;
import com.belsara.xkllmagent.tts.AzureSpeechOriginTranslateUtilAutoSynthesing;
import com.belsara.xkllmagent.tts.AzureSpeechTranslateUtil;
import com.belsara.xkllmagent.tts.SpeakIdentityAsr;
import com.belsara.xkllmagent.tts.TTSOnceSyncUtil;
import com.belsara.xkllmagent.tts.XKLiveTranslator;

import java.util.concurrent.ThreadFactory;

public final class TranslateThreadFactory implements ThreadFactory {
  public final int variant;

  public TranslateThreadFactory(int variant) {
    this.variant = variant;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    // Variants 2 and 3 both use AzureDualSpeechOriginTranslateUtil but different builders; any
    // value above 7 or below 0 falls through to XKLiveTranslator's builder.
    switch (variant) {
      case 0:
        return LiveTranslateActivity.newLifecycleThread(runnable);
      case 1:
        return AzureConversationTranscriberUtil.createSpeechThread(runnable);
      case 2:
        return AzureDualSpeechOriginTranslateUtil.createTranslateThread(runnable);
      case 3:
        return AzureDualSpeechOriginTranslateUtil.createSpeechThread(runnable);
      case 4:
        return AzureSpeechOriginTranslateUtilAutoSynthesing.newSpeechThread(runnable);
      case 5:
        return AzureSpeechTranslateUtil.newSpeechThread(runnable);
      case 6:
        return SpeakIdentityAsr.newSpeechThread(runnable);
      case 7:
        return TTSOnceSyncUtil.newTtsThread(runnable);
      default:
        return XKLiveTranslator.createSpeechThread(runnable);
    }
  }
}
