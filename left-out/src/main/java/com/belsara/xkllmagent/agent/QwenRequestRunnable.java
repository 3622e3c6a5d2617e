/*
 * Wraps a QWENAIClient streaming call as a Runnable so it can run off the caller's thread. The two
 * constructors take the same ten values. The one with prompt right after client sets mode 0, and
 * the one with messages right after client sets mode 1, so argument order alone picks the request.
 * run hands every value, in one fixed order, to sendStreamRequestInBackground for mode 0 and to
 * streamChatInBackgroundTask otherwise.
 */
package com.belsara.xkllmagent.agent;

import java.util.List;

/**
 * Runs a QWEN streaming request; the constructor used decides which request kind runs.
 */
public final class QwenRequestRunnable implements java.lang.Runnable {
    /**
     * Mode 0 order: prompt follows client, and messages sits between system and stream.
     */
    public QwenRequestRunnable(QWENAIClient client, String prompt, String model, kotlin.jvm.functions.Function1 onChunk, String system, List messages, boolean stream, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError, kotlin.jvm.functions.Function1 onComplete) {
        this.mode = 0;
        this.client = client;
        this.prompt = prompt;
        this.model = model;
        this.onChunk = onChunk;
        this.system = system;
        this.messages = messages;
        this.stream = stream;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
    }
    /**
     * Mode 1 order: messages follows client, and every other value keeps the mode 0 order, so only
     * messages has moved.
     */
    public QwenRequestRunnable(QWENAIClient client, List messages, String prompt, String model, kotlin.jvm.functions.Function1 onChunk, String system, boolean stream, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError, kotlin.jvm.functions.Function1 onComplete) {
        this.mode = 1;
        this.client = client;
        this.messages = messages;
        this.prompt = prompt;
        this.model = model;
        this.onChunk = onChunk;
        this.system = system;
        this.stream = stream;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
    }


    @Override
    public final void run() {
        // Both branches forward identical arguments. Because mode is final and only ever 0 or 1,
        // the default branch always means the mode 1 request.
        switch (this.mode) {
            case 0:
                QWENAIClient.sendStreamRequestInBackground(this.client, this.prompt, this.model, this.onChunk, this.system, this.messages, this.stream, this.onSuccess, this.onError, this.onComplete);
                return;
            default:
                QWENAIClient.streamChatInBackgroundTask(this.client, this.prompt, this.model, this.onChunk, this.system, this.messages, this.stream, this.onSuccess, this.onError, this.onComplete);
                return;
        }
    }
    public final String prompt;
    public final List messages;
    public final kotlin.jvm.functions.Function1 onSuccess;
    public final kotlin.jvm.functions.Function1 onError;
    public final kotlin.jvm.functions.Function1 onComplete;
    public final QWENAIClient client;
    public final String model;
    public final kotlin.jvm.functions.Function1 onChunk;
    public final boolean stream;
    public final int mode;
    public final String system;

}
