/*
 * Runnable that passes text and a PCM file name to TTSOnceSyncUtil, to speakLatestToPcmFile for
 * kind 0 or to runPcmSynthesis for any other kind.
 */
package com.belsara.xkllmagent.tts;

public final class TtsOnceTwoStringTask implements Runnable {
    public final int kind;
    public final TTSOnceSyncUtil util;
    public final String text;
    /**
     * Passed through unchanged as the file-name argument of both targets.
     */
    public final String pcmFileName;

    public TtsOnceTwoStringTask(TTSOnceSyncUtil util, String text, String pcmFileName, int kind) {
        this.kind = kind;
        this.util = util;
        this.text = text;
        this.pcmFileName = pcmFileName;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TTSOnceSyncUtil.speakLatestToPcmFile(util, text, pcmFileName);
                break;
            default:
                TTSOnceSyncUtil.runPcmSynthesis(util, text, pcmFileName);
                break;
        }
    }
}
