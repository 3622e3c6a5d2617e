/*
 * Runnable that calls one ContinueTTSUtil step by kind: 0 posts completion, 1 posts start, and any
 * other value starts playback if needed.
 */
package com.belsara.xkllmagent.tts;

public final class ContinueTtsTask implements Runnable {
    public final int kind;
    public final ContinueTTSUtil util;

    public ContinueTtsTask(ContinueTTSUtil util, int kind) {
        this.kind = kind;
        this.util = util;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ContinueTTSUtil.runPostComplete(util);
                break;
            case 1:
                ContinueTTSUtil.runPostStart(util);
                break;
            // Reached by kind 2 and every value other than 0 and 1.
            default:
                ContinueTTSUtil.runStartPlayIfNeed(util);
                break;
        }
    }
}
