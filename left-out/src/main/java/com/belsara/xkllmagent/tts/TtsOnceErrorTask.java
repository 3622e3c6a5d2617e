/*
 * Runnable that hands a stored exception to TTSOnceSyncUtil, as a speak failure for kind 0 or as a
 * PCM failure for any other kind.
 */
package com.belsara.xkllmagent.tts;

public final class TtsOnceErrorTask implements Runnable {
    public final int kind;
    public final TTSOnceSyncUtil util;
    public final Exception error;

    public TtsOnceErrorTask(TTSOnceSyncUtil util, Exception error, int kind) {
        this.kind = kind;
        this.util = util;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TTSOnceSyncUtil.reportSpeakException(util, error);
                break;
            // Every nonzero kind, not only 1, reports through the PCM path.
            default:
                TTSOnceSyncUtil.reportPcmException(util, error);
                break;
        }
    }
}
