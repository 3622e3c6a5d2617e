/*
 * Sends a click to MeetingAnalysisActivity's back, pick-file or start handler, according to the
 * variant given when the listener is built.
 */
package com.example.test.ui.translate;

import android.view.View;

public final class MeetingAnalysisClickListener implements View.OnClickListener {
  public final int variant;

  public final MeetingAnalysisActivity activity;

  public MeetingAnalysisClickListener(MeetingAnalysisActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Every value other than 0 and 1 triggers start, so an unexpected variant starts the action
    // instead of doing nothing.
    switch (variant) {
      case 0:
        MeetingAnalysisActivity.onBackClick(activity, view);
        return;
      case 1:
        MeetingAnalysisActivity.onPickFileClick(activity, view);
        return;
      default:
        MeetingAnalysisActivity.onStartClick(activity, view);
        return;
    }
  }
}
