/*
 * Runnable that delivers one string to an AzureAsr stream listener through AzureAsr's static
 * notifiers: kind 0 for stream end, 1 for completion, and any other kind for a partial result.
 */
package com.belsara.xkllmagent.tts;

public final class AsrListenerTask implements Runnable {
    public final int kind;
    public final AzureAsr.OnStreamRecognizeListener listener;
    /**
     * Passed unchanged to whichever notifier kind selects.
     */
    public final String text;

    public AsrListenerTask(AzureAsr.OnStreamRecognizeListener listener, String text, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureAsr.notifyStreamEnded(listener, text);
                break;
            case 1:
                AzureAsr.notifyStreamComplete(listener, text);
                break;
            // Covers kind 2 and every other value besides 0 and 1.
            default:
                AzureAsr.notifyStreamPartial(listener, text);
                break;
        }
    }
}
