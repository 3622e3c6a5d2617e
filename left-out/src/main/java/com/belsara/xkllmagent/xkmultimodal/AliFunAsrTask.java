/*
 * Runnable that drives an AliFunAsrManager recognition session: operation 0 starts recognition,
 * and every other value stops it.
 */
package com.belsara.xkllmagent.xkmultimodal;

public final class AliFunAsrTask implements Runnable {
    public final AliFunAsrManager manager;

    public final int operation;

    public AliFunAsrTask(AliFunAsrManager manager, int operation) {
        this.operation = operation;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Only 0 is a distinct case, so any unexpected operation value falls through to stopping
        // recognition.
        switch (operation) {
            case 0:
                AliFunAsrManager.runStartRecognition(manager);
                break;
            default:
                AliFunAsrManager.runStopRecognition(manager);
        }
    }
}
