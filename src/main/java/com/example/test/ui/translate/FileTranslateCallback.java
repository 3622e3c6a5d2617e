/*
 * Receives file-translation events from FileTranslator and posts each one to the main looper as a
 * runnable, so the view work runs on the UI thread. handleProgress and handleResultText do that
 * view work, and both return without touching anything once the activity is finishing or
 * destroyed.
 */
package com.example.test.ui.translate;

import android.os.Handler;
import android.os.Looper;

import com.belsara.xkllmagent.translate.FileTranslator;

/**
 * FileTranslateActivity 的文件翻译回调：进度、失败与完成都转到主线程更新界面。
 * Progress codes 0..100 are percentages; a negative code carries a failure message.
 */
public final class FileTranslateCallback implements FileTranslator.TranslateCallback {
    /**
     * Any negative code takes the failure branch of handleProgress. onFailure sends this value in
     * place of the library's own code, which is dropped.
     */
    private static final int CODE_FAILED = -1;

    final FileTranslateActivity activity;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * translator calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FileTranslateCallback(FileTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percent, String message) {
        mainHandler.post(new TranslateDispatchRunnable(this, percent, message));
    }

    @Override
    public void onSuccess(String translatedText) {
        mainHandler.post(new TranslateCallbackRunnable(2, translatedText, this));
    }

    @Override
    public void onFailure(int code, String message) {
        mainHandler.post(new TranslateDispatchRunnable(this, CODE_FAILED, message));
    }

    public static void handleProgress(FileTranslateCallback callback, int code, String message) {
        FileTranslateActivity activity = callback.activity;
        // A posted update can run after the activity has begun finishing, and returning here
        // leaves the views of a closing screen untouched.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (code < 0) {
            activity.dismissLoading();
            activity.mBinding.tvStatus.setText("翻译失败：" + message);
        } else {
            // Example: code 42 with message 上传中 shows 翻译进度 42%（上传中）. The loading dialog stays up
            // while progress arrives.
            activity.mBinding.tvStatus.setText("翻译进度 " + code + "%（" + message + "）");
        }
    }

    public static void handleResultText(FileTranslateCallback callback, String text) {
        FileTranslateActivity activity = callback.activity;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.dismissLoading();
        activity.mBinding.tvStatus.setText("翻译完成");
        activity.mBinding.tvResult.setText(text);
        // The file list is reloaded only on success, never on failure.
        activity.refreshFileList();
    }
}
