/*
 * Runnable that hands one string to ContinueTTSUtil, passing it to runPostError for kind 0 or to
 * runSpeak for any other kind.
 */
package com.belsara.xkllmagent.tts;

public final class ContinueTtsStringTask implements Runnable {
    public final int kind;
    public final ContinueTTSUtil util;
    public final String text;

    public ContinueTtsStringTask(ContinueTTSUtil util, String text, int kind) {
        this.kind = kind;
        this.util = util;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ContinueTTSUtil.runPostError(util, text);
                break;
            // Any nonzero kind goes to runSpeak.
            default:
                ContinueTTSUtil.runSpeak(util, text);
                break;
        }
    }
}
