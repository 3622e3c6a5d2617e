/*
 * Carries an IOException and a callback into a Runnable so a failure can be reported from another
 * thread. Mode 0 goes to ChatgptAIClient, and modes 1 and 2 go to two different DouBao listener
 * handlers. Any other mode goes to XKAiAgent. Each handler receives the same callback and error
 * objects.
 */
package com.belsara.xkllmagent.agent;

import com.belsara.xkllmagent.xkmultimodal.XKAiAgent;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * Hands an {@link IOException} to a callback; {@code mode} selects which client's handler runs.
 */
public final class IoErrorDispatchRunnable implements java.lang.Runnable {
    public final int mode;
    public final Function1 callback;
    public final IOException error;

    public IoErrorDispatchRunnable(kotlin.jvm.functions.Function1 callback, IOException error, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        // mode is stored unchecked, so a negative or out-of-range value reaches the XKAiAgent
        // handler instead of failing.
        switch (this.mode) {
            case 0:
                ChatgptAIClient.notifyIOFailure(this.callback, this.error);
                return;
            case 1:
                DouBaoAIClient$createSseListener$listener$1.createSseListener$lambda$1$lambda$0(this.callback, this.error);
                return;
            case 2:
                DouBaoAIClient$createSseListener$listener$1.createSseListener$lambda$3$lambda$2(this.callback, this.error);
                return;
            default:
                XKAiAgent.mikQASync$lambda$4$lambda$3(this.callback, this.error);
                return;
        }
    }
}
