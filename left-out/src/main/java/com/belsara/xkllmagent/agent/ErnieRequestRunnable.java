/*
 * Wraps an ErnieAIClient streaming call as a Runnable so it can run off the caller's thread. Both
 * constructors take the same seven values in a different order. The one taking messages before
 * prompt sets mode 0, and the one taking prompt first sets mode 1. run always passes prompt before
 * messages to the chosen client method.
 */
package com.belsara.xkllmagent.agent;

import java.util.List;

/**
 * Runs an Ernie streaming request; the constructor used decides which request kind runs.
 */
public final class ErnieRequestRunnable implements java.lang.Runnable {
    public ErnieRequestRunnable(ErnieAIClient client, List messages, String prompt, boolean stream, kotlin.jvm.functions.Function1 onChunk, kotlin.jvm.functions.Function1 onError, kotlin.jvm.functions.Function1 onComplete) {
        this.mode = 0;
        this.client = client;
        this.messages = messages;
        this.prompt = prompt;
        this.stream = stream;
        this.onChunk = onChunk;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    /**
     * Only the parameter order tells the two constructors apart. Swapping prompt and messages at a
     * call site therefore changes which request runs.
     */
    public ErnieRequestRunnable(ErnieAIClient client, String prompt, List messages, boolean stream, kotlin.jvm.functions.Function1 onChunk, kotlin.jvm.functions.Function1 onError, kotlin.jvm.functions.Function1 onComplete) {
        this.mode = 1;
        this.client = client;
        this.prompt = prompt;
        this.messages = messages;
        this.stream = stream;
        this.onChunk = onChunk;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        // mode is final and set only to 0 or 1, so the default branch is exactly the mode 1
        // request; both branches receive identical arguments.
        switch (this.mode) {
            case 0:
                ErnieAIClient.streamChatInBackground$lambda$3(this.client, this.prompt, this.messages, this.stream, this.onChunk, this.onError, this.onComplete);
                return;
            default:
                ErnieAIClient.sendStreamRequest$lambda$5(this.client, this.prompt, this.messages, this.stream, this.onChunk, this.onError, this.onComplete);
                return;
        }
    }
    public final String prompt;
    public final List messages;
    public final kotlin.jvm.functions.Function1 onComplete;
    public final kotlin.jvm.functions.Function1 onError;
    public final ErnieAIClient client;
    public final kotlin.jvm.functions.Function1 onChunk;
    public final boolean stream;
    public final int mode;
}
