/*
 * Single listener for XKAudioPlayerPcmFile's complete, error and start callbacks that relays each
 * one to a static method on its owner. Only completion looks at kind: 0 goes to
 * CosyVoiceStreamTtsHelper, and any other value goes to
 * AzureSpeechOriginTranslateUtilAutoSynthesing.
 */
package com.belsara.xkllmagent.tts;

import com.belsara.xkllmagent.utils.XKAudioPlayerPcmFile;

public final class PlaybackCallbackRelay implements XKAudioPlayerPcmFile.OnPlayCompleteListener, XKAudioPlayerPcmFile.OnPlayErrorListener, XKAudioPlayerPcmFile.OnPlayStartListener {
    public final int kind;
    public final Object owner;

    public PlaybackCallbackRelay(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPlayComplete() {
        switch (kind) {
            case 0:
                CosyVoiceStreamTtsHelper.dispatchPlayComplete((CosyVoiceStreamTtsHelper) owner);
                break;
            // A relay built with a nonzero kind expects an
            // AzureSpeechOriginTranslateUtilAutoSynthesing owner here.
            default:
                AzureSpeechOriginTranslateUtilAutoSynthesing.resetAudioOnPlayComplete((AzureSpeechOriginTranslateUtilAutoSynthesing) owner);
                break;
        }
    }

    /**
     * Error and start ignore kind and always cast owner to CosyVoiceStreamTtsHelper.
     */
    @Override
    public void onPlayError(String message) {
        CosyVoiceStreamTtsHelper.dispatchPlayError((CosyVoiceStreamTtsHelper) owner, message);
    }

    @Override
    public void onPlayStart() {
        CosyVoiceStreamTtsHelper.dispatchPlayStart((CosyVoiceStreamTtsHelper) owner);
    }
}
