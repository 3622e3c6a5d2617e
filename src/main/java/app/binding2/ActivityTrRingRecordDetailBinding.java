/*
 * Holds the sixteen views of the record detail screen plus its LinearLayout root. Unlike the other
 * holders in this package it has no inflate or bind. The caller has to obtain every view and pass
 * them to the constructor in the declared order. The constructor stores each argument as given and
 * checks none for null, so a bad argument shows up only when that field is used.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/** View holder for activity_tr_ring_record_detail; each field is the view of the same-named id. */
public final class ActivityTrRingRecordDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is whatever the caller passed, with no check that it contains the
   * other views.
   */
  private final android.widget.LinearLayout rootView;

  public final android.widget.TextView btnCopy;

  public final android.widget.TextView btnMeeting;

  /**
   * Named like a button but typed as a LinearLayout, so click handling is set on the container as
   * a whole.
   */
  public final android.widget.LinearLayout btnPickLang;

  /**
   * The only ImageView here; pbPlay is the matching progress bar in the field list.
   */
  public final android.widget.ImageView btnPlay;

  public final android.widget.TextView btnTranscribe;

  public final android.widget.TextView btnTranslate;

  /**
   * There are three ProgressBars, for meeting, play and transcribing. Each holder keeps its own
   * reference, so visibility is toggled per view.
   */
  public final android.widget.ProgressBar pbMeeting;

  public final android.widget.ProgressBar pbPlay;

  public final android.widget.ProgressBar pbTranscribing;

  public final com.example.test.ui.view.TitleView titleView;

  public final android.widget.TextView tvFileMeta;

  public final android.widget.TextView tvFileTitle;

  public final android.widget.TextView tvMeetingStatus;

  public final android.widget.TextView tvTargetLang;

  public final android.widget.TextView tvTranscribeResult;

  public final android.widget.TextView tvTranslateResult;

  /**
   * After rootView the parameters follow the field order exactly. Many neighbouring parameters
   * share the TextView type, so passing two of them in swapped order still compiles and binds the
   * wrong views silently.
   */
  public ActivityTrRingRecordDetailBinding(android.widget.LinearLayout rootView,
      android.widget.TextView btnCopy,
      android.widget.TextView btnMeeting,
      android.widget.LinearLayout btnPickLang,
      android.widget.ImageView btnPlay,
      android.widget.TextView btnTranscribe,
      android.widget.TextView btnTranslate,
      android.widget.ProgressBar pbMeeting,
      android.widget.ProgressBar pbPlay,
      android.widget.ProgressBar pbTranscribing,
      com.example.test.ui.view.TitleView titleView,
      android.widget.TextView tvFileMeta,
      android.widget.TextView tvFileTitle,
      android.widget.TextView tvMeetingStatus,
      android.widget.TextView tvTargetLang,
      android.widget.TextView tvTranscribeResult,
      android.widget.TextView tvTranslateResult) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnMeeting = btnMeeting;
    this.btnPickLang = btnPickLang;
    this.btnPlay = btnPlay;
    this.btnTranscribe = btnTranscribe;
    this.btnTranslate = btnTranslate;
    this.pbMeeting = pbMeeting;
    this.pbPlay = pbPlay;
    this.pbTranscribing = pbTranscribing;
    this.titleView = titleView;
    this.tvFileMeta = tvFileMeta;
    this.tvFileTitle = tvFileTitle;
    this.tvMeetingStatus = tvMeetingStatus;
    this.tvTargetLang = tvTargetLang;
    this.tvTranscribeResult = tvTranscribeResult;
    this.tvTranslateResult = tvTranslateResult;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    // Gives back the root passed to the constructor, unchanged.
    return rootView;
  }
}
