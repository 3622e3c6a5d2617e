/*
 * Kotlin Function1 that routes one argument into an XKMultiModal static handler chosen by
 * operation: 0 reports an LLM error, 1 handles a TTS status, and anything else parses an intent
 * result.
 */
package com.belsara.xkllmagent.xkmultimodal;

import kotlin.jvm.functions.Function1;

public final class XKMultiModalHandler implements Function1 {
    public final int operation;
    public final XKMultiModal modal;

    public XKMultiModalHandler(XKMultiModal modal, int operation) {
        this.operation = operation;
        this.modal = modal;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts the argument to the type its handler takes, so a mismatched argument
        // fails with ClassCastException before the handler runs.
        switch (operation) {
            case 0:
                Throwable throwable = (Throwable) obj;
                return XKMultiModal.reportLlmError(modal, throwable);
            case 1:
                String status = (String) obj;
                return XKMultiModal.handleTtsStatus(modal, status);
            default:
                String answer = (String) obj;
                return XKMultiModal.parseIntentResult(modal, answer);
        }
    }
}
