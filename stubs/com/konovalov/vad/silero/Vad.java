// Stand-in for the android-vad (com.konovalov) Silero Vad entry point: a builder for VadSilero.
package com.konovalov.vad.silero;

import android.content.Context;
import com.konovalov.vad.silero.config.FrameSize;
import com.konovalov.vad.silero.config.Mode;
import com.konovalov.vad.silero.config.SampleRate;

public final class Vad {
    private SampleRate sampleRate = SampleRate.SAMPLE_RATE_16K;
    private FrameSize frameSize = FrameSize.FRAME_SIZE_512;
    private Mode mode = Mode.NORMAL;
    private int speechDurationMs = 50;
    private int silenceDurationMs = 300;

    private Vad() {
    }

    public static Vad builder() {
        return new Vad();
    }

    /** The model file would be read through the context; the loudness test needs none. */
    public Vad setContext(Context context) {
        return this;
    }

    public Vad setSampleRate(SampleRate sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public Vad setFrameSize(FrameSize frameSize) {
        this.frameSize = frameSize;
        return this;
    }

    public Vad setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public Vad setSpeechDurationMs(int speechDurationMs) {
        this.speechDurationMs = speechDurationMs;
        return this;
    }

    public Vad setSilenceDurationMs(int silenceDurationMs) {
        this.silenceDurationMs = silenceDurationMs;
        return this;
    }

    /**
     * This builds even when setContext was never called, while the library's VadSilero needs the
     * context to load its Silero model and cannot be built without one.
     */
    public VadSilero build() {
        return new VadSilero(sampleRate, frameSize, mode, speechDurationMs, silenceDurationMs);
    }
}
