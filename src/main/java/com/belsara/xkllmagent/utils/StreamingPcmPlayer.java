package com.belsara.xkllmagent.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays mono 16-bit PCM chunks as they are put in chunks; when no chunk has come for a while the
 * playback thread ends and onComplete is called once.
 */
public final class StreamingPcmPlayer {
    private final int sampleRate;
    private final Runnable onComplete;
    public final LinkedBlockingQueue<byte[]> chunks = new LinkedBlockingQueue<>();
    private volatile boolean completed;

    public StreamingPcmPlayer(int sampleRate, Runnable onComplete) {
        this.sampleRate = sampleRate;
        this.onComplete = onComplete;
    }

    public static int computePlayerBufferSize(StreamingPcmPlayer player) {
        return Math.max(AudioTrack.getMinBufferSize(player.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
    }

    /** Writes chunks to the track until none has come for one second. */
    public static void runPlaybackThread(StreamingPcmPlayer player) {
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, player.sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                computePlayerBufferSize(player), AudioTrack.MODE_STREAM);
        try {
            track.play();
            byte[] chunk;
            while ((chunk = player.chunks.poll(1, TimeUnit.SECONDS)) != null) {
                track.write(chunk, 0, chunk.length);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            track.stop();
            track.release();
        }
        onCompletionDelayElapsed(player);
    }

    /** Calls onComplete unless it was called already. */
    public static void onCompletionDelayElapsed(StreamingPcmPlayer player) {
        if (!player.completed) {
            player.completed = true;
            player.onComplete.run();
        }
    }
}
