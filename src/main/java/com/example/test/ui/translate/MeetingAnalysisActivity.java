/*
 * Lets the user pick an audio file with the system content picker, copies it into the app cache
 * and starts a MeetingTranscription job on that copy. onAudioSelected does the copy and stores the
 * copy's path in mAudioPath. onStartClick refuses to start until mAudioPath is set, then shows
 * loading, clears the old result and starts the job with a callback bound to this activity. The
 * click handlers are static methods that take the activity, and the listeners wired in
 * initListener receive indexes 0 to 2.
 */
package com.example.test.ui.translate;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.p0_2;

import com.belsara.xkllmagent.asr.MeetingTranscription;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.binding2.ActivityMeetingAnalysisBinding;
import app.viewer.EventDispatcher;

/**
 * Meeting analysis: pick a recording, transcribe it and file it as meeting minutes. Opened with a
 * "meetingId" extra it shows that meeting's id.
 */
public class MeetingAnalysisActivity extends XktBaseActivity<ActivityMeetingAnalysisBinding> {

    /**
     * The transcription callback posts all of its UI updates through this handler.
     */
    final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The launcher is registered in a field initializer, so registration happens during
     * construction, before the activity starts, as the Activity Result API requires.
     */
    private final ActivityResultLauncher mPickLauncher =
            registerForActivityResult(new p0_2(5), new EventDispatcher(this, 6));
    // The recording copied into the cache; null until one is picked.
    String mAudioPath;

    @Override
    public ActivityMeetingAnalysisBinding getBinding() {
        return ActivityMeetingAnalysisBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        String meetingId = getIntent().getStringExtra("meetingId");
        // Without the extra, the screen asks for a recording instead.
        mBinding.tvStatus.setText(meetingId == null ? "请选择会议录音" : "会议 ID：" + meetingId);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mBinding.ivBack.setOnClickListener(new MeetingAnalysisClickListener(this, 0));
        mBinding.btnPickFile.setOnClickListener(new MeetingAnalysisClickListener(this, 1));
        mBinding.btnStart.setOnClickListener(new MeetingAnalysisClickListener(this, 2));
    }

    static void onBackClick(MeetingAnalysisActivity activity, View view) {
        activity.finish();
    }

    static void onPickFileClick(MeetingAnalysisActivity activity, View view) {
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which
        // onAudioSelected needs for openInputStream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("audio/*");
        activity.mPickLauncher.launch(intent);
    }

    static void onStartClick(MeetingAnalysisActivity activity, View view) {
        // mAudioPath is set only after a copy finishes without error, so this check blocks a start
        // before any good pick.
        if (activity.mAudioPath == null) {
            Toast.makeText(activity, "请先选择会议录音", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.showLoading("正在转写…");
        // Clears the previous run's result before the new job starts.
        activity.mBinding.tvResult.setText("");
        // Both the name and the absolute path of the cached copy are passed, never the picked Uri.
        MeetingTranscription.startMeetingTranscription(activity, XktConfig.AK, XkTranslateBridge.deviceUserId(),
                new File(activity.mAudioPath).getName(), activity.mAudioPath,
                new MeetingAnalysisActivity$startMeetingTranscription$1(activity));
    }

    /** A picked recording is copied into the cache; a cancelled pick changes nothing. */
    public static void onAudioSelected(MeetingAnalysisActivity activity, ActivityResult result) {
        // Each of these null or cancelled cases returns before any cache file is created.
        if (result == null || result.getResultCode() != RESULT_OK || result.getData() == null) return;
        Uri uri = result.getData().getData();
        if (uri == null) return;
        // The millisecond timestamp gives each pick its own cache file, so a later pick does not
        // overwrite an earlier one. The .wav suffix is applied whatever type was picked.
        File out = new File(activity.getCacheDir(), "meeting_" + System.currentTimeMillis() + ".wav");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             FileOutputStream fos = new FileOutputStream(out)) {
            // Copies in 8 KB chunks until read returns no more bytes.
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) fos.write(buffer, 0, n);
        } catch (Exception e) {
            // On failure mAudioPath keeps its earlier value, so a previous good copy stays
            // selected.
            activity.mBinding.tvStatus.setText("读取录音失败：" + e.getMessage());
            return;
        }
        activity.mAudioPath = out.getAbsolutePath();
        activity.mBinding.tvFile.setText(out.getName());
        activity.mBinding.tvStatus.setText("录音已就绪，点击“开始分析”");
    }
}
