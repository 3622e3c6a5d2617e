package com.belsara.xkllmagent.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays a mono 16-bit PCM file through an AudioTrack on its own thread and calls onComplete once
 * when playback ends. The static helpers store synthesized audio as PCM files under
 * filesDir/pcm.
 */
public final class PcmPlayer {
    private static final String TAG = "PCMPlayer";

    private final int sampleRate;
    private final File file;
    private final Runnable onComplete;
    private volatile boolean waiting = true;

    public PcmPlayer(int sampleRate, File file, Runnable onComplete) {
        this.sampleRate = sampleRate;
        this.file = file;
        this.onComplete = onComplete;
    }

    /** Writes data to filesDir/pcm/name and returns the file's path, or null when it failed. */
    public static String saveByteToPcmFile(Context context, byte[] data, String name) {
        return write(context, data, name, false);
    }

    /** Appends data to filesDir/pcm/pid.pcm and returns the file's path, or null when it failed. */
    public static String appendByteToPcmFile(Context context, byte[] data, String pid) {
        return write(context, data, pid + ".pcm", true);
    }

    private static String write(Context context, byte[] data, String name, boolean append) {
        File dir = new File(context.getFilesDir(), "pcm");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(target, append)) {
            out.write(data);
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "write pcm failed", e);
            return null;
        }
    }

    public static int computePlayerBufferSize(PcmPlayer player) {
        return Math.max(AudioTrack.getMinBufferSize(player.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
    }

    /** Plays the whole file, then completes. */
    public static void runPlaybackThread(PcmPlayer player) {
        int bufferSize = computePlayerBufferSize(player);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, player.sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        try (FileInputStream in = new FileInputStream(player.file)) {
            track.play();
            byte[] buffer = new byte[bufferSize];
            int read;
            while ((read = in.read(buffer)) > 0) {
                track.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "play pcm failed", e);
        } finally {
            track.stop();
            track.release();
        }
        completeIfStillWaiting(player);
    }

    /** Calls onComplete unless it was called already. */
    public static void completeIfStillWaiting(PcmPlayer player) {
        if (player.waiting) {
            player.waiting = false;
            player.onComplete.run();
        }
    }
}
