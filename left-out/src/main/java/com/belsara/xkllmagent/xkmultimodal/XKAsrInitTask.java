/*
 * Runnable that passes the stored token to one of two static handlers on XKMultiModal$initXKAsr$2,
 * together with the XKMultiModal instance.
 */
package com.belsara.xkllmagent.xkmultimodal;

public final class XKAsrInitTask implements Runnable {
    public final int operation;
    public final XKMultiModal modal;
    public final String token;

    public XKAsrInitTask(XKMultiModal modalP, String tokenP, int operation) {
        this.operation = operation;
        modal = modalP;
        token = tokenP;
    }

    @Override
    public final void run() {
        // Operation 0 posts the token with postAsrResultToMain; any other value dispatches it with
        // dispatchAsrResult.
        switch (operation) {
            case 0:
                XKMultiModal$initXKAsr$2.postAsrResultToMain(modal, token);
                break;
            default:
                XKMultiModal$initXKAsr$2.dispatchAsrResult(modal, token);
        }
    }
}
