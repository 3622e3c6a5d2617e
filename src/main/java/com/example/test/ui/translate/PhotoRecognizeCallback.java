/*
 * Forwards GetDouBaoImageTranslate results to PhotoTranslateActivity by posting
 * TranslateCallbackRunnable instances to the activity's mMainHandler, tagged 0 for recognized text
 * and 1 for an error. handleRecognizedText and handleRecognizeError pass their text straight to
 * the activity's show methods.
 */
package com.example.test.ui.translate;

import com.belsara.xkllmagent.translate.GetDouBaoImageTranslate;

/**
 * PhotoTranslateActivity 的图片识别回调：识别结果与失败都转到主线程更新界面。
 */
public final class PhotoRecognizeCallback implements GetDouBaoImageTranslate.OnImageTranslateListener {
    final PhotoTranslateActivity activity;

    PhotoRecognizeCallback(PhotoTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTranslateSuccess(String data) {
        activity.mMainHandler.post(new TranslateCallbackRunnable(0, data, this));
    }

    @Override
    public void onTranslateFailure(int errorCode, String errorMessage) {
        // Only the message is passed on; errorCode is dropped.
        activity.mMainHandler.post(new TranslateCallbackRunnable(1, errorMessage, this));
    }

    public static void handleRecognizedText(PhotoRecognizeCallback callback, String text) {
        callback.activity.showRecognizeSuccess(text);
    }

    public static void handleRecognizeError(PhotoRecognizeCallback callback, String message) {
        callback.activity.showRecognizeFailure(message);
    }
}
