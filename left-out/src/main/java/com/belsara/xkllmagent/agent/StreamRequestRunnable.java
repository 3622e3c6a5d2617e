/*
 * Wraps a streaming chat call on a Deepseek or DouBao client as a Runnable. The DeepseekAIClient
 * constructor always sets mode 0, and the LLMStreamClient constructor takes mode from its caller.
 * run sends mode 0 to Deepseek's stream-chat step, mode 1 to Deepseek's background stream request
 * and any other mode to DouBao. Each branch casts the stored client to the class it calls.
 */
package com.belsara.xkllmagent.agent;

import java.util.List;

/**
 * Runs a streaming chat request on a client; {@code mode} selects the client and request kind.
 */
public final class StreamRequestRunnable implements java.lang.Runnable {
    public StreamRequestRunnable(DeepseekAIClient client, String prompt, List messages, boolean stream, kotlin.jvm.functions.Function1 onChunk, kotlin.jvm.functions.Function1 onError, kotlin.jvm.functions.Function1 onComplete, kotlin.jvm.functions.Function1 onCancel) {
        this.mode = 0;
        this.client = client;
        this.prompt = prompt;
        this.messages = messages;
        this.stream = stream;
        this.onChunk = onChunk;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onCancel = onCancel;
    }
    /**
     * The caller must pair mode with a matching client: 0 or 1 needs a DeepseekAIClient, and any
     * other value needs a DouBaoAIClient. Otherwise the cast in run throws ClassCastException.
     */
    public StreamRequestRunnable(LLMStreamClient client, List messages, String prompt, boolean stream, kotlin.jvm.functions.Function1 onChunk, kotlin.jvm.functions.Function1 onError, kotlin.jvm.functions.Function1 onComplete, kotlin.jvm.functions.Function1 onCancel, int mode) {
        this.mode = mode;
        this.client = client;
        this.messages = messages;
        this.prompt = prompt;
        this.stream = stream;
        this.onChunk = onChunk;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onCancel = onCancel;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DeepseekAIClient.streamChatInBackground$lambda$6((DeepseekAIClient) client, prompt, messages, stream, onChunk, onError, onComplete, onCancel);
                return;
            case 1:
                DeepseekAIClient.sendStreamRequestInBackground((DeepseekAIClient) client, prompt, messages, stream, onChunk, onError, onComplete, onCancel);
                return;
            default:
                // The DouBao call takes messages before prompt, while both Deepseek calls take
                // prompt first.
                DouBaoAIClient.streamChatInBackground$lambda$6((DouBaoAIClient) client, messages, prompt, stream, onChunk, onError, onComplete, onCancel);
                return;
        }
    }
    public final String prompt;
    public final List messages;
    public final int mode;
    public final boolean stream;
    public final kotlin.jvm.functions.Function1 onChunk;
    public final kotlin.jvm.functions.Function1 onError;
    public final LLMStreamClient client;
    public final kotlin.jvm.functions.Function1 onComplete;
    public final kotlin.jvm.functions.Function1 onCancel;
}
