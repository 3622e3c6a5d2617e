/*
 * Runnable bound to one AutoChineneEnglishTranslateUtil that either resumes listening (tag 0) or
 * stops the recognizer (any other tag), so either step can be handed to an executor.
 */
package com.belsara.xkllmagent.translate;

/** @noinspection ALL */
public final class AutoTranslateInitTask implements Runnable {
    /** @noinspection ALL */
    public AutoTranslateInitTask(final AutoChineneEnglishTranslateUtil owner, final int tag) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                AutoChineneEnglishTranslateUtil.resumeListeningTask(owner);
                break;
            default:
                AutoChineneEnglishTranslateUtil.stopRecognizerSafelyTask(owner);
                break;
        }
    }

    /** @noinspection ALL */
    public final int tag;

    public final AutoChineneEnglishTranslateUtil owner;
}
