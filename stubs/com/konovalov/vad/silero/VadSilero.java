// Stand-in for the android-vad (com.konovalov) VadSilero. The Silero neural model and its runtime
// are not served, so this detector judges each frame by its loudness (RMS of the 16-bit samples,
// with a threshold set by the mode) and keeps Silero's smoothing: speech starts after
// speechDurationMs of loud frames and ends after silenceDurationMs of quiet ones.
package com.konovalov.vad.silero;

import com.konovalov.vad.silero.config.FrameSize;
import com.konovalov.vad.silero.config.Mode;
import com.konovalov.vad.silero.config.SampleRate;

public class VadSilero implements AutoCloseable {
    private int sampleRate;
    private final int frameSize;
    private Mode mode;
    private double threshold;
    private int speechDurationMs;
    private int silenceDurationMs;
    /** Recurrent state of the Silero model; the app clears it by name, the loudness test keeps none. */
    private float[] h = new float[128];
    private float[] c = new float[128];
    private int speechFramesCount;
    private int silenceFramesCount;
    private boolean speech;

    VadSilero(SampleRate sampleRate, FrameSize frameSize, Mode mode, int speechDurationMs, int silenceDurationMs) {
        this.sampleRate = sampleRate.getValue();
        this.frameSize = frameSize.getValue();
        setMode(mode);
        this.speechDurationMs = speechDurationMs;
        this.silenceDurationMs = silenceDurationMs;
    }

    public SampleRate getSampleRate() {
        return sampleRate == SampleRate.SAMPLE_RATE_16K.getValue() ? SampleRate.SAMPLE_RATE_16K : SampleRate.SAMPLE_RATE_8K;
    }

    public void setSampleRate(SampleRate sampleRate) {
        this.sampleRate = sampleRate.getValue();
    }

    public Mode getMode() {
        return mode;
    }

    /** The mode sets how loud a frame must be to count as speech. */
    public void setMode(Mode mode) {
        this.mode = mode;
        this.threshold = mode == Mode.NORMAL ? 500.0 : mode == Mode.AGGRESSIVE ? 1000.0 : 2000.0;
    }

    public int getSpeechDurationMs() {
        return speechDurationMs;
    }

    public void setSpeechDurationMs(int speechDurationMs) {
        this.speechDurationMs = speechDurationMs;
    }

    public int getSilenceDurationMs() {
        return silenceDurationMs;
    }

    public void setSilenceDurationMs(int silenceDurationMs) {
        this.silenceDurationMs = silenceDurationMs;
    }

    /** Feeds one frame and tells whether the stream is in speech after it. */
    public boolean isSpeech(short[] audio) {
        if (audio.length != frameSize) {
            throw new IllegalArgumentException("frame has " + audio.length + " samples, expected " + frameSize);
        }
        double sum = 0;
        for (short s : audio) {
            sum += (double) s * s;
        }
        boolean loud = Math.sqrt(sum / audio.length) >= threshold;
        double frameMs = frameSize * 1000.0 / sampleRate;
        if (loud) {
            speechFramesCount++;
            silenceFramesCount = 0;
            if (speechFramesCount * frameMs >= speechDurationMs) {
                speech = true;
            }
        } else {
            silenceFramesCount++;
            speechFramesCount = 0;
            if (silenceFramesCount * frameMs >= silenceDurationMs) {
                speech = false;
            }
        }
        return speech;
    }

    @Override
    public void close() {
        speech = false;
        speechFramesCount = 0;
        silenceFramesCount = 0;
    }
}
