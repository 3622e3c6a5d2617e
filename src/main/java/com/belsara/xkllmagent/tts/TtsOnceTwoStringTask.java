package com.belsara.xkllmagent.tts;

/**
 * Both strings pass through in the same order. Kind 0 calls speakLatestToPcmFile and any other
 * value calls runPcmSynthesis.
 */
public final class TtsOnceTwoStringTask implements Runnable {
    public final int kind;
    public final TTSOnceSyncUtil util;
    public final String text;
    public final String text2;

    public TtsOnceTwoStringTask(TTSOnceSyncUtil util, String text, String text2, int kind) {
        this.kind = kind;
        this.util = util;
        this.text = text;
        this.text2 = text2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TTSOnceSyncUtil.speakLatestToPcmFile(util, text, text2);
                break;
            default:
                TTSOnceSyncUtil.runPcmSynthesis(util, text, text2);
                break;
        }
    }
}
