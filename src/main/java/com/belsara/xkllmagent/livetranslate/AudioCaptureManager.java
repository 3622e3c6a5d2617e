/*
 * Records 16 kHz mono 16-bit PCM with AudioRecord and passes chunks to onAudioData from a
 * dedicated capture thread. start checks the permission, builds the recorder, attaches an echo
 * canceler when available, starts recording and launches the read loop; stop clears the flags and
 * releases the canceler and recorder. The caller's thread and the loop share the volatile
 * isRecording and muteCapture flags, and the loop also ends once audioRecord is no longer the
 * recorder it began with. Chunks can be dropped by muting or by the software noise gate.
 */
package com.belsara.xkllmagent.livetranslate;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.os.Process;
import android.util.Log;

import c1.h_2;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioCaptureManager {
    @NotNull
    private final Context context;
    /**
     * Receives each accepted chunk as a fresh byte array of at most 512 bytes, called on the
     * capture thread.
     */
    @NotNull
    private final Function1 onAudioData;
    private final int sampleRate;
    private final int channelConfig;
    private final int audioFormat;
    @Nullable
    private AudioRecord audioRecord;
    @Nullable
    private AcousticEchoCanceler echoCanceler;
    private volatile boolean isRecording;
    private volatile boolean muteCapture;
    private boolean preferVoiceRecognitionSource;
    private boolean enableSoftwareNoiseGate;
    /**
     * Compared against the mean square from calculatePcmEnergy, not an amplitude; the default 1000
     * corresponds to an RMS of about 31.6 sample units.
     */
    private long noiseGateThreshold;

    public final boolean isRecording() {
        return this.isRecording;
    }

    public final boolean getMuteCapture() {
        return this.muteCapture;
    }

    public final void enableMuteCapture() {
        this.muteCapture = true;
    }

    public final void disableMuteCapture() {
        this.muteCapture = false;
    }

    public final boolean getPreferVoiceRecognitionSource() {
        return this.preferVoiceRecognitionSource;
    }

    public final void setPreferVoiceRecognitionSource(boolean preferVoiceRecognitionSource) {
        this.preferVoiceRecognitionSource = preferVoiceRecognitionSource;
    }

    public final void pause() {
    }

    public final void resume() {
    }

    public final boolean getEnableSoftwareNoiseGate() {
        return this.enableSoftwareNoiseGate;
    }

    public final void setEnableSoftwareNoiseGate(boolean enableSoftwareNoiseGate) {
        this.enableSoftwareNoiseGate = enableSoftwareNoiseGate;
    }

    public final long getNoiseGateThreshold() {
        return this.noiseGateThreshold;
    }

    public final void setNoiseGateThreshold(long noiseGateThreshold) {
        this.noiseGateThreshold = noiseGateThreshold;
    }
    
    // Mean square of the 16-bit little-endian PCM samples
    private final long calculatePcmEnergy(byte[] data) {
        // With fewer than two bytes there is no whole sample, so the gate sees zero energy; an odd
        // trailing byte is also ignored. Example: bytes 10 00 F0 FF give samples 16 and -16,
        // squares of 256 each, and 512 / 2 = 256.
        if (data.length < 2) {
            return 0L;
        }

        int sampleCount = data.length / 2;
        long energy = 0L;
        int offset = 0;

        for (int i = 0; i < sampleCount; ++i) {
            // Masking the low byte stops its sign from spreading into the high bits; the cast to
            // short takes the sample's sign from the high byte.
            short sample = (short)(data[offset] & 255 | data[offset + 1] << 8);
            long sq = (long)sample * (long)sample;
            energy += sq;
            offset += 2;
        }

        return energy / sampleCount;
    }

    public final void start() {
        // The permission check runs before the isRecording check, so a call without permission
        // throws even while already recording.
        if (h_2.a(this.context, "android.permission.RECORD_AUDIO") != 0) {
            throw new SecurityException("RECORD_AUDIO permission not granted");
        }

        if (this.isRecording) {
            return;
        }

        int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, this.channelConfig, this.audioFormat);
        if (minBufferSize == -2 || minBufferSize == -1) {
            throw new IllegalStateException("Invalid audio parameters");
        }

        int audioSource = this.preferVoiceRecognitionSource ? 6 : MediaRecorder.AudioSource.MIC;
        this.audioRecord = new AudioRecord(audioSource, this.sampleRate, this.channelConfig, this.audioFormat, minBufferSize * 2);

        // 1 = AudioRecord.STATE_INITIALIZED
        if (this.audioRecord.getState() != 1) {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                record.release();
            }

            this.audioRecord = null;
            throw new IllegalStateException("AudioRecord initialization failed");
        }

        // The canceler is attached to the recorder's session before recording starts; if none can
        // be created, recording goes on without it.
        this.setupAEC();

        AudioRecord record = this.audioRecord;
        if (record != null) {
            record.startRecording();
        }

        // 3 = AudioRecord.RECORDSTATE_RECORDING
        AudioRecord startedRecord = this.audioRecord;
        if (startedRecord != null && startedRecord.getRecordingState() == 3) {
            this.isRecording = true;
            this.muteCapture = false;
            // One 512-byte buffer per session is reused by the loop for every read, which is why
            // each delivered chunk is copied out of it.
            byte[] buffer = new byte[512];
            Thread captureThread = new Thread(() -> recordLoop(this, buffer));
            captureThread.start();
            return;
        }

        // Recording did not reach the recording state, so the canceler and recorder are released
        // and audioRecord is cleared before throwing, leaving the manager ready for another start.
        this.releaseAEC();
        AudioRecord failedRecord = this.audioRecord;
        if (failedRecord != null) {
            failedRecord.release();
        }

        this.audioRecord = null;
        throw new IllegalStateException("Failed to start recording");
    }
    
    private final void setupAEC() {
        if (AcousticEchoCanceler.isAvailable()) {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                try {
                    AcousticEchoCanceler canceler = AcousticEchoCanceler.create(record.getAudioSessionId());
                    this.echoCanceler = canceler;
                    if (canceler != null) {
                        canceler.setEnabled(true);
                    }
                } catch (Exception e) {
                    this.echoCanceler = null;
                }
            }
        }

    }

    /**
     * Errors from disabling or releasing the canceler are swallowed so that stop still goes on to
     * release the recorder; the field is cleared either way.
     */
    private final void releaseAEC() {
        try {
            AudioEffect effect = this.echoCanceler;
            if (effect != null) {
                effect.setEnabled(false);
            }

            effect = this.echoCanceler;
            if (effect != null) {
                effect.release();
            }
        } catch (Exception e) {
        }

        this.echoCanceler = null;
    }

    
    public final void stop() {
        // Clearing isRecording first makes the loop exit at its next check; each later step checks
        // for null, so stop also works when idle and when called from the loop.
        this.isRecording = false;
        this.muteCapture = false;

        try {
            AudioRecord record = this.audioRecord;
            if (record != null && record.getRecordingState() == 3) {
                record.stop();
            }
        } catch (Exception e) {
        }

        this.releaseAEC();

        try {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                record.release();
            }
        } catch (Exception e) {
        }

        this.audioRecord = null;
    }

    public AudioCaptureManager(@NotNull Context context, @NotNull Function1 onAudioData) {
        this.context = context;
        this.onAudioData = onAudioData;
        this.sampleRate = 16000;
        this.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        this.audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        this.preferVoiceRecognitionSource = true;
        this.enableSoftwareNoiseGate = true;
        this.noiseGateThreshold = 1000L;
    }

    /** Hands one recorded chunk to onAudioData, on the thread that calls this. */
    public static void deliverAudio(AudioCaptureManager manager, byte[] data) {
        manager.onAudioData.invoke(data);
    }

    public static void recordLoop(AudioCaptureManager manager, byte[] buffer) {
        start$lambda$0(manager, buffer);
    }

    private static void start$lambda$0(AudioCaptureManager manager, byte[] buffer) {
        // Raises the capture thread above default scheduling priority; on Android, lower values
        // mean higher priority.
        Process.setThreadPriority(-16);
        // Remembering this recorder means a stop followed by a new start ends this loop instead of
        // leaving it reading from the new recorder.
        AudioRecord own = manager.audioRecord;

        while (manager.isRecording && manager.audioRecord == own) {
            try {
                AudioRecord record = own;
                int read;
                if (record != null) {
                    read = record.read(buffer, 0, buffer.length);
                } else {
                    read = -1;
                }

                if (read > 0) {
                    if (!manager.muteCapture) {
                        byte[] copy = Arrays.copyOf(buffer, read);
                        // With the gate on, a chunk whose mean square is below noiseGateThreshold
                        // is dropped, e.g. 256 against the default of 1000.
                        if (!manager.enableSoftwareNoiseGate || manager.calculatePcmEnergy(copy) >= manager.noiseGateThreshold) {
                            manager.onAudioData.invoke(copy);
                        }
                    }
                    continue;
                }

                // -3 = AudioRecord.ERROR_INVALID_OPERATION ends the loop
                if (read != -3) {
                    // A read of zero, or any negative result other than -3, is retried.
                    continue;
                }
            } catch (Exception e) {
                Log.e("AudioCaptureManager", "Error reading audio data:");
            }
            // Only a loop still tied to the current recorder stops the manager, so a loop left
            // over from a replaced recorder cannot stop the new session.
            if (manager.isRecording && manager.audioRecord == own) {
                manager.stop();
            }
            break;
        }
    }
}
