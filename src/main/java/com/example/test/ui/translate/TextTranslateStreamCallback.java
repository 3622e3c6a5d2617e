/*
 * Posts streamed translation events to TextTranslateActivity's mMainHandler as
 * TextTranslateTaskRunnable instances. The tag is 0 from onTranslating, 2 from onTranslateFinish
 * and 1 from onTranslateFailed, an order that differs from the photo stream callback. The static
 * handlers write tvResult: an update appends a chunk, a non-empty final text replaces the
 * contents, and a failure overwrites them with a message.
 */
package com.example.test.ui.translate;

import com.belsara.xkllmagent.translate.TranslationStreamCallback;

/**
 * TextTranslateActivity 的流式翻译回调：片段、完成与失败都转到主线程更新界面。
 */
public final class TextTranslateStreamCallback implements TranslationStreamCallback {
    final TextTranslateActivity activity;

    TextTranslateStreamCallback(TextTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTranslating(String translated) {
        activity.mMainHandler.post(new TextTranslateTaskRunnable(this, translated, 0));
    }

    @Override
    public void onTranslateFinish(String translated) {
        activity.mMainHandler.post(new TextTranslateTaskRunnable(this, translated, 2));
    }

    @Override
    public void onTranslateFailed(Integer code, String errorMsg) {
        activity.mMainHandler.post(new TextTranslateTaskRunnable(this, errorMsg, 1));
    }

    public static void handleTranslationError(TextTranslateStreamCallback callback, String str) {
        callback.activity.dismissLoading();
        // A failure replaces any chunks already appended, so partial output is lost.
        callback.activity.mBinding.tvResult.setText("翻译失败：" + str);
    }

    // An empty final text keeps whatever the streamed chunks already appended.
    public static void handleTranslationDone(TextTranslateStreamCallback callback, String str) {
        callback.activity.dismissLoading();
        if (str != null && !str.isEmpty()) {
            callback.activity.mBinding.tvResult.setText(str);
        }
    }

    public static void handleTranslationUpdate(TextTranslateStreamCallback callback, String str) {
        // Appends rather than sets, so tvResult must be cleared before a new translation starts,
        // or new chunks pile onto the old text.
        callback.activity.mBinding.tvResult.append(str);
    }
}
