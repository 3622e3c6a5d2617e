/*
 * Runnable that triggers one TTSOnceSyncUtil step with no payload, chosen by kind from eight
 * branches covering play start and completion, synthesis start, completion and timeout, stop, and
 * the end of PCM playback.
 */
package com.belsara.xkllmagent.tts;

public final class TtsOnceTask implements Runnable {
    public final int kind;
    public final TTSOnceSyncUtil util;

    public TtsOnceTask(TTSOnceSyncUtil util, int kind) {
        this.kind = kind;
        this.util = util;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TTSOnceSyncUtil.notifyPlayStarted(util);
                break;
            case 1:
                TTSOnceSyncUtil.completeSpeakPlayback(util);
                break;
            case 2:
                TTSOnceSyncUtil.notifySynthesisStarted(util);
                break;
            case 3:
                TTSOnceSyncUtil.notifySynthesisCompleted(util);
                break;
            // Kind 4 and the default both lead to timeout methods, onSynthesisTimeout and
            // notifySynthesisTimeout, which are separate entry points.
            case 4:
                TTSOnceSyncUtil.onSynthesisTimeout(util);
                break;
            case 5:
                TTSOnceSyncUtil.notifyStopped(util);
                break;
            case 6:
                TTSOnceSyncUtil.finishPcmPlayback(util);
                break;
            // Kind 7 and any other unlisted value.
            default:
                TTSOnceSyncUtil.notifySynthesisTimeout(util);
                break;
        }
    }
}
