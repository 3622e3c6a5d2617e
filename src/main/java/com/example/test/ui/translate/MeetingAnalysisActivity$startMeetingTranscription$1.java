/*
 * Receives transcription events from MeetingTranscription and posts each one to the activity's
 * mMainHandler. Progress goes through a DelayedTask built with the status TextView. Failure and
 * success run as lambdas that dismiss the loading dialog before writing the status. postProgress
 * turns byte counts into a percentage and handles an unknown total.
 */
package com.example.test.ui.translate;

import android.widget.TextView;

import com.belsara.xkllmagent.asr.MeetingTranscription;

import org.json.JSONException;
import org.json.JSONObject;

import app.ble.DelayedTask;

/**
 * MeetingAnalysisActivity 的会议转写回调：进度、失败与完成都转到主线程更新界面。
 */
public final class MeetingAnalysisActivity$startMeetingTranscription$1 implements MeetingTranscription.MeetingTranscriptionCallback {
    final MeetingAnalysisActivity activity;

    MeetingAnalysisActivity$startMeetingTranscription$1(MeetingAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(long textLength, long uploadLength) {
        // The binding's status view is captured now, and the runnable writes to it later on the
        // main thread.
        activity.mMainHandler.post(new DelayedTask(textLength, uploadLength, activity.mBinding.tvStatus, 1));
    }

    @Override
    public void failed(Exception e) {
        activity.mMainHandler.post(() -> {
            activity.dismissLoading();
            // getMessage() can be null, and string concatenation then shows the text null.
            activity.mBinding.tvStatus.setText("转写失败：" + e.getMessage());
        });
    }

    /** The reply's "data" is the meeting id; a reply without one is shown as it came. */
    @Override
    public void success(String meetingInfo) {
        activity.mMainHandler.post(() -> {
            activity.dismissLoading();
            String meetingId;
            try {
                // Example: the reply {"data":"m42"} shows 会议 ID：m42. Text that is not a JSON
                // object throws and is caught below.
                meetingId = new JSONObject(meetingInfo).optString("data", meetingInfo);
            } catch (JSONException e) {
                meetingId = meetingInfo;
            }
            activity.mBinding.tvStatus.setText("会议 ID：" + meetingId);
            activity.mBinding.tvResult.setText(meetingInfo);
        });
    }

    public static void postProgress(long current, long total, TextView status) {
        // A total of 0 or less would divide by zero, so the plain message shows instead. Example:
        // 30 of 120 gives 30*100/120 = 25%. Multiplying before dividing keeps integer division
        // from rounding the ratio down to 0.
        status.setText(total > 0 ? "转写进度 " + (current * 100 / total) + "%" : "正在转写…");
    }
}
