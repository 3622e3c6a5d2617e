/*
 * Kotlin Function1 that routes one text argument into XKMultiModal along with a tag; the
 * constructor chosen decides whether it is handled as a text result or as a partial LLM answer.
 */
package com.belsara.xkllmagent.xkmultimodal;

import kotlin.jvm.functions.Function1;

public final class XKMultiModalCallback implements Function1 {
    public final int operation;
    public final XKMultiModal modal;
    public final String tag;

    /**
     * Argument order picks the behaviour: (modal, tag) sets operation 1, which routes text to
     * onLlmPartialAnswer.
     */
    public XKMultiModalCallback(XKMultiModal modal, String tag) {
        this.operation = 1;
        this.modal = modal;
        this.tag = tag;
    }

    /**
     * (tag, modal) sets operation 0, which routes text to onTextResult.
     */
    public XKMultiModalCallback(String tag, XKMultiModal modal) {
        this.operation = 0;
        this.tag = tag;
        this.modal = modal;
    }

    @Override
    public final Object invoke(Object partText) {
        switch (operation) {
            case 0:
                return XKMultiModal.onTextResult(modal, tag, (String) partText);
            default:
                return XKMultiModal.onLlmPartialAnswer(modal, tag, (String) partText);
        }
    }
}
