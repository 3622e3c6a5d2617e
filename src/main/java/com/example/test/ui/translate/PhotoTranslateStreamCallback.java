/*
 * Posts each TranslationStreamCallback event to PhotoTranslateActivity's mMainHandler as a
 * PhotoTranslateTaskRunnable. The tag is 0 from onTranslating, 1 from onTranslateFinish and 2 from
 * onTranslateFailed. Each of the three static handlers passes its text straight to the matching
 * show method on the activity, so all display logic lives there.
 */
package com.example.test.ui.translate;

import com.belsara.xkllmagent.translate.TranslationStreamCallback;

/**
 * PhotoTranslateActivity 的流式翻译回调：片段、完成与失败都转到主线程更新界面。
 */
public final class PhotoTranslateStreamCallback implements TranslationStreamCallback {
    final PhotoTranslateActivity activity;

    PhotoTranslateStreamCallback(PhotoTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTranslateFinish(String translation) {
        activity.mMainHandler.post(new PhotoTranslateTaskRunnable(this, translation, 1));
    }

    @Override
    public void onTranslateFailed(Integer errCode, String errMsg) {
        // errCode is dropped, and only errMsg reaches the screen.
        activity.mMainHandler.post(new PhotoTranslateTaskRunnable(this, errMsg, 2));
    }

    @Override
    public void onTranslating(String translation) {
        activity.mMainHandler.post(new PhotoTranslateTaskRunnable(this, translation, 0));
    }

    public static void handleTranslationUpdate(PhotoTranslateStreamCallback callback, String text) {
        callback.activity.showTranslating(text);
    }

    public static void handleTranslationDone(PhotoTranslateStreamCallback callback, String text) {
        callback.activity.showTranslateFinish(text);
    }

    public static void handleTranslationError(PhotoTranslateStreamCallback callback, String text) {
        callback.activity.showTranslateFailed(text);
    }
}
