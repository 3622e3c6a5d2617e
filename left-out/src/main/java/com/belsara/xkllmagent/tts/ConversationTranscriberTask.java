/*
 * Runnable that carries an AzureConversationTranscriberUtil and, when run, calls one of two static
 * methods on it, chosen by the kind code fixed at construction.
 */
package com.belsara.xkllmagent.tts;

public final class ConversationTranscriberTask implements Runnable {
    public final int kind;
    public final AzureConversationTranscriberUtil util;

    public ConversationTranscriberTask(AzureConversationTranscriberUtil util, int kind) {
        this.kind = kind;
        this.util = util;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureConversationTranscriberUtil.runStopRecognizer(util);
                break;
            // Every kind other than 0 resumes recognition, including negative values.
            default:
                AzureConversationTranscriberUtil.runResumeRecognition(util);
                break;
        }
    }
}
