/*
 * Dispatches clicks on the translate home screen to one of seven static handlers on
 * TranslateHomeActivity, picked by the variant stored at construction, so a single class backs
 * every entry button.
 */
package com.example.test.ui.translate;

import android.view.View;

public final class TranslateHomeClickListener implements View.OnClickListener {
  public final int variant;

  public final TranslateHomeActivity activity;

  public TranslateHomeClickListener(TranslateHomeActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Variants 0 to 5 map in order to finish, AI chat, photo, text, file and live translate; any
    // other value opens meeting analysis.
    switch (variant) {
      case 0:
        TranslateHomeActivity.finishOnClick(activity, view);
        return;
      case 1:
        TranslateHomeActivity.onAiChatClick(activity, view);
        return;
      case 2:
        TranslateHomeActivity.openPhotoTranslate(activity, view);
        return;
      case 3:
        TranslateHomeActivity.openTextTranslate(activity, view);
        return;
      case 4:
        TranslateHomeActivity.openFileTranslate(activity, view);
        return;
      case 5:
        TranslateHomeActivity.openLiveTranslate(activity, view);
        return;
      default:
        TranslateHomeActivity.openMeetingAnalysis(activity, view);
    }
  }
}
