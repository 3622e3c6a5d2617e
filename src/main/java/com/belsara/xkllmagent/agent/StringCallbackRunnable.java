/*
 * Carries a string and a callback into a Runnable so text can be delivered from another thread.
 * Modes 0 and 1 go to ChatgptAIClient, 2 and 3 to the Deepseek listener, 4 to DouBao, 5 to Ernie,
 * 6 to QWEN and 7 and 8 to Unisound. Mode 9 goes to LocationManagerClient and 10 to XKAiAgent's
 * sync path. Any other value goes to XKAiAgent's stream path.
 */
package com.belsara.xkllmagent.agent;

import com.belsara.xkllmagent.xkmultimodal.LocationManagerClient;
import com.belsara.xkllmagent.xkmultimodal.XKAiAgent;

/**
 * Hands a string to a callback; {@code mode} selects which handler runs.
 */
public final class StringCallbackRunnable implements java.lang.Runnable {
    /**
     * mode is stored unchecked. A negative value or one above 10 does not fail but reaches the
     * default stream handler.
     */
    public StringCallbackRunnable(kotlin.jvm.functions.Function1 callback, String text, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void run() {
        // Every handler gets the same two arguments, callback then text, and each case returns
        // right after its call, so one run call invokes exactly one handler.
        switch (this.mode) {
            case 0:
                ChatgptAIClient.streamChatInBackground$lambda$3(this.callback, this.text);
                return;
            case 1:
                ChatgptAIClient.streamChatInBackground$lambda$6(this.callback, this.text);
                return;
            case 2:
                DeepseekAIClient$createSseListener$listener$1.createSseListener$lambda$3$lambda$2(this.callback, this.text);
                return;
            case 3:
                DeepseekAIClient$createSseListener$listener$1.createSseListener$lambda$5$lambda$4(this.callback, this.text);
                return;
            case 4:
                DouBaoAIClient$createSseListener$listener$1.createSseListener$lambda$5(this.callback, this.text);
                return;
            case 5:
                ErnieAIClient$createSseListener$listener$1.createSseListener$lambda$23$lambda$22$lambda$19(this.callback, this.text);
                return;
            case 6:
                QWENAIClient$createSseListener$listener$1.createSseListener$lambda$23$lambda$22(this.callback, this.text);
                return;
            case 7:
                UnisoundAIClient$createSseListener$listener$1.createSseListener$lambda$1(this.callback, this.text);
                return;
            case 8:
                UnisoundAIClient$createSseListener$listener$1.createSseListener$lambda$6(this.callback, this.text);
                return;
            case 9:
                LocationManagerClient.getAddressFromLatLng$lambda$9$lambda$8(this.callback, this.text);
                return;
            case 10:
                XKAiAgent.mikQASync$lambda$1$lambda$0(this.callback, this.text);
                return;
            default:
                XKAiAgent.mikQAStreamAsync$lambda$3$lambda$2(this.callback, this.text);
                return;
        }
    }
    public final kotlin.jvm.functions.Function1 callback;
    public final String text;
    public final int mode;
}
