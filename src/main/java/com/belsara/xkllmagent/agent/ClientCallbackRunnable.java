/*
 * Defers one of two Deepseek SSE listener steps, each given the client and a callback, so the step
 * can run on another thread. Mode 0 runs one step and any other mode runs the other.
 */
package com.belsara.xkllmagent.agent;

/**
 * Runs a Deepseek listener step with the client and a callback; {@code mode} selects the step.
 */
public final class ClientCallbackRunnable implements java.lang.Runnable {
    public ClientCallbackRunnable(DeepseekAIClient client, kotlin.jvm.functions.Function1 callback, int mode) {
        this.mode = mode;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // mode comes unchecked from the caller, so values such as 2 or -1 also select the second
        // step.
        switch (this.mode) {
            case 0:
                DeepseekAIClient$createSseListener$listener$1.createSseListener$lambda$6$lambda$5(this.client, this.callback);
                return;
            default:
                DeepseekAIClient$createSseListener$listener$1.createSseListener$lambda$0$lambda$0(this.client, this.callback);
                return;
        }
    }

    public final int mode;
    public final DeepseekAIClient client;
    public final kotlin.jvm.functions.Function1 callback;
}
