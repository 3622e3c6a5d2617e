/*
 * Runnable that passes one string to a TTSOnceSyncUtil static method picked by kind. Kinds 0 and 1
 * lead to the speak and synthesis methods, and kinds 2 through 7 and the default lead to the play,
 * bind, synthesis and PCM error methods.
 */
package com.belsara.xkllmagent.tts;

public final class TtsOnceStringTask implements Runnable {
    /**
     * Nine branches exist: values 0 to 7 are listed explicitly and every other value takes the
     * default.
     */
    public final int kind;
    public final TTSOnceSyncUtil util;
    public final String text;

    public TtsOnceStringTask(TTSOnceSyncUtil util, String text, int kind) {
        this.kind = kind;
        this.util = util;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TTSOnceSyncUtil.speakLatestText(util, text);
                break;
            case 1:
                TTSOnceSyncUtil.runSpeakSynthesis(util, text);
                break;
            // Kinds 2 and 7 use dispatch methods, while 3 through 6 use report methods, so
            // similar-sounding errors go through different entry points.
            case 2:
                TTSOnceSyncUtil.dispatchPlayError(util, text);
                break;
            case 3:
                TTSOnceSyncUtil.reportBindError(util, text);
                break;
            case 4:
                TTSOnceSyncUtil.reportSynthesisAndPlayError(util, text);
                break;
            case 5:
                TTSOnceSyncUtil.reportPlayError(util, text);
                break;
            case 6:
                TTSOnceSyncUtil.reportPcmSynthesisError(util, text);
                break;
            case 7:
                TTSOnceSyncUtil.dispatchPcmPlayError(util, text);
                break;
            // Kind 8 and any other unlisted value end up here.
            default:
                TTSOnceSyncUtil.dispatchPcmPlaybackFailure(util, text);
                break;
        }
    }
}
