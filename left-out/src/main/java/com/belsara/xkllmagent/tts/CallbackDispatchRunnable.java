/*
 * Lets one Runnable class carry any of nineteen distinct callback invocations, so a result or
 * error produced on one thread can be posted and delivered elsewhere. The opCode picks the
 * receiving static method. target is cast to that method's first parameter type, which is a
 * callback, listener or owning util, and payload to its second, which is an exception, message,
 * response, byte array, listener or Runnable. Both casts happen only inside run, so a mismatched
 * triple fails when it runs, not when it is built.
 */
package com.belsara.xkllmagent.tts;

import java.io.IOException;

import okhttp3.Response;

/**
 * 按 opCode 调用对应的回调方法。
 */
public final class CallbackDispatchRunnable implements Runnable {

    /**
     * Values 0 to 7 serve the REST token, voice-list and TTS callbacks, and 8 to 16 the
     * recognition and transcription utilities. 17 goes to AzureTTSUtilSync, and any other value
     * goes to PcmStreamPlayer's error dispatch.
     */
    public final int opCode;

    /**
     * Held as Object because its type depends on opCode: for 0 to 7, 12 to 14 and 16 it is a
     * callback or listener, and for the other values it is the owning instance.
     */
    public final Object target;

    /**
     * May be an IOException, Exception, String, byte array, Response, listener or Runnable,
     * depending on opCode; a null payload passes the cast and reaches the target method as null.
     */
    public final Object payload;

    public CallbackDispatchRunnable(int opCode, Object target, Object payload) {
        this.opCode = opCode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0: {
                // Opcodes 0 and 1 both go to the token callback but keep IOException apart from
                // other exceptions, so each reaches its own report method.
                IOException payload = (IOException) this.payload;
                XKTTSRestApi$1.reportTokenIoError((XKTTSRestApi.TokenCallback) target, payload);
                return;
            }
            case 1: {
                Exception payload = (Exception) this.payload;
                XKTTSRestApi$1.reportTokenError((XKTTSRestApi.TokenCallback) target, payload);
                return;
            }
            // Only the voice-list callback has a single opcode here, and it covers only the
            // IOException case.
            case 2:
                XKTTSRestApi$2.reportVoiceListIoError((XKTTSRestApi.VoiceListCallback) target, (IOException) payload);
                return;
            case 3:
                XKTTSRestApi$3.reportTtsMessage((XKTTSRestApi.TtsCallback) target, (String) payload);
                return;
            case 4: {
                IOException payload = (IOException) this.payload;
                XKTTSRestApi$3$1.reportTtsIoError((XKTTSRestApi.TtsCallback) target, payload);
                return;
            }
            // Opcode 5 hands the raw audio bytes to the TTS callback, while 7 passes the whole
            // HTTP Response for the receiving method to handle.
            case 5:
                XKTTSRestApi$3$1.deliverTtsAudio((XKTTSRestApi.TtsCallback) target, (byte[]) payload);
                return;
            case 6: {
                Exception payload = (Exception) this.payload;
                XKTTSRestApi$3$1.reportTtsException((XKTTSRestApi.TtsCallback) target, payload);
                return;
            }
            case 7: {
                Response payload = (Response) this.payload;
                XKTTSRestApi$3$1.handleTtsResponse((XKTTSRestApi.TtsCallback) target, payload);
                return;
            }
            case 8:
                // From 8 onward, target is the owning instance or a listener of the speech
                // utilities, not a REST callback.
                AzureAsr.notifyResumeFailure((AzureAsr) target, (Exception) payload);
                return;
            case 9:
                AzureConversationTranscriberUtil.runStartListening((AzureConversationTranscriberUtil) target, (AzureConversationTranscriberUtil.OnTranslateResultListener) payload);
                return;
            case 10:
                AzureConversationTranscriberUtil.runTranslateOriginalText((AzureConversationTranscriberUtil) target, (String) payload);
                return;
            case 11:
                AzureDualSpeechOriginTranslateUtil.runStopContinuousListeningWithCallback((AzureDualSpeechOriginTranslateUtil) target, (Runnable) payload);
                return;
            case 12: {
                Exception payload = (Exception) this.payload;
                AzureSpeechTranslateUtil.reportContinuousStartError((AzureSpeechTranslateUtil.OnTranslateResultListener) target, payload);
                return;
            }
            case 13: {
                Exception payload = (Exception) this.payload;
                AzureSpeechTranslateUtil.reportStreamStartError((AzureSpeechTranslateUtil.OnStreamRecognizeListener) target, payload);
                return;
            }
            case 14:
                AzureSpeechTranslateUtil.reportSingleSentenceCanceled((AzureSpeechTranslateUtil.OnSingleSentenceResultListener) target, (String) payload);
                return;
            case 15:
                AzureSpeechTranslateUtil.runOnMainThread((AzureSpeechTranslateUtil) target, (Runnable) payload);
                return;
            case 16: {
                Exception payload = (Exception) this.payload;
                AzureSpeechTranslateUtil.reportSingleSentenceError((AzureSpeechTranslateUtil.OnSingleSentenceResultListener) target, payload);
                return;
            }
            case 17:
                // The last two branches both deliver a String payload to an error dispatcher; the
                // default also catches any opcode above 17.
                AzureTTSUtilSync.dispatchError((AzureTTSUtilSync) target, (String) payload);
                return;
            default:
                PcmStreamPlayer.dispatchError((PcmStreamPlayer) target, (String) payload);
                return;
        }
    }
}
