/*
 * Runnable that stores the arguments of one deferred set-up or request call and, when run, passes
 * them to a static method chosen by kind. Kinds 0 and 1 start translation config set-up on two
 * translator utils, kind 2 issues an SSE request through XKAiAgent, and any other kind sends a
 * preprocessed list through XKAiAgent. The Object-typed fields are shared slots whose real type
 * depends on the kind, and run casts them back in the same order the constructor filled them.
 */
package com.belsara.xkllmagent.tts;

import com.belsara.xkllmagent.xkmultimodal.XKAiAgent;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

public final class InitCallTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final String text;
    /**
     * Holds a JSONArray for kind 2, a List for kind 3, and a String for kinds 0 and 1.
     */
    public final Object payload;
    public final String text2;
    /**
     * For kinds 2 and 3 these four slots hold Function1 callbacks; for kinds 0 and 1, onSuccess,
     * onError and onDone carry Strings and onInit carries the init callback.
     */
    public final Object onSuccess;
    public final Object onError;
    public final Object onDone;
    public final Object onInit;

    /**
     * Fixes kind at 2, so run sends these values to XKAiAgent.requestSseStatic.
     */
    public InitCallTask(XKAiAgent owner, String text, JSONArray payload, String text2, Function1 onSuccess, Function1 onError, Function1 onDone, Function1 onInit) {
        kind = 2;
        this.owner = owner;
        this.text = text;
        this.payload = payload;
        this.text2 = text2;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onDone = onDone;
        this.onInit = onInit;
    }

    /**
     * Fixes kind at 3, so run sends these values to XKAiAgent.preprocessAndSend; the list goes
     * into the payload slot.
     */
    public InitCallTask(XKAiAgent owner, List list, String text, String text2, Function1 onSuccess, Function1 onError, Function1 onDone, Function1 onInit) {
        kind = 3;
        this.owner = owner;
        this.payload = list;
        this.text = text;
        this.text2 = text2;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onDone = onDone;
        this.onInit = onInit;
    }

    /**
     * The kind must be 0 or 1 for the stored Strings to match the casts in run. The last String
     * goes into onDone, after onInit. Example: with kind 0, arguments (u, a, b, c, d, e, cb, f)
     * reach runTranslateConfigInit as (u, a, b, c, d, e, cb, f).
     */
    public InitCallTask(Object owner, String text, String text2, String text3, String text4, String text5, Object onInit, String text6, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
        this.text2 = text2;
        this.payload = text3;
        this.onSuccess = text4;
        this.onError = text5;
        this.onInit = onInit;
        this.onDone = text6;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureDualSpeechOriginTranslateUtil.runTranslateConfigInit((AzureDualSpeechOriginTranslateUtil) owner, text, text2, (String) payload, (String) onSuccess, (String) onError, (AzureDualSpeechOriginTranslateUtil.OnInitCallback) onInit, (String) onDone);
                break;
            case 1:
                AzureSpeechOriginTranslateUtilAutoSynthesing.runInitTranslateConfig((AzureSpeechOriginTranslateUtilAutoSynthesing) owner, text, text2, (String) payload, (String) onSuccess, (String) onError, (AzureSpeechOriginTranslateUtilAutoSynthesing.OnInitCallback) onInit, (String) onDone);
                break;
            case 2:
                XKAiAgent.requestSseStatic((XKAiAgent) owner, text, (JSONArray) payload, text2, (Function1) onSuccess, (Function1) onError, (Function1) onDone, (Function1) onInit);
                break;
            default:
                XKAiAgent.preprocessAndSend((XKAiAgent) owner, (List) payload, text, text2, (Function1) onSuccess, (Function1) onError, (Function1) onDone, (Function1) onInit);
                break;
        }
    }
}
