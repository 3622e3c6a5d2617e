/*
 * Thread factory that hands every thread creation to
 * AutoChineneEnglishTranslateUtil.createSpeechThread, so executors built with it get that method's
 * threads.
 */
package com.belsara.xkllmagent.translate;

import java.util.concurrent.ThreadFactory;

/** @noinspection ALL */
public final class TranslateThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(final Runnable r) {
        return AutoChineneEnglishTranslateUtil.createSpeechThread(r);
    }
}
