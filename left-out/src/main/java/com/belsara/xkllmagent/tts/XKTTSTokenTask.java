/*
 * Defers a speech-token step on XKTTSRestApi to a Runnable, binding the API instance and the
 * callback that the chosen method receives.
 */
package com.belsara.xkllmagent.tts;

/**
 * 按 opCode 调用 XKTTSRestApi 中对应的 token 方法。
 */
public final class XKTTSTokenTask implements Runnable {

    /**
     * 0 delivers the cached token; any other value retries fetching the speech token.
     */
    public final int opCode;

    public final XKTTSRestApi api;

    public final XKTTSRestApi.TokenCallback callback;

    public XKTTSTokenTask(XKTTSRestApi api, XKTTSRestApi.TokenCallback callback, int opCode) {
        this.opCode = opCode;
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                XKTTSRestApi.deliverCachedToken(api, callback);
                return;
            default:
                XKTTSRestApi.retryGetSpeechToken(api, callback);
                return;
        }
    }
}
