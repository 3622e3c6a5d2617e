/*
 * Plays a stream of 16-bit mono PCM chunks at 16000 Hz through one AudioTrack, with playPcm
 * callable from any thread. Chunks wait in a queue, and the first chunk on an idle player claims
 * isPlaying and starts a worker thread; the loop in invokeStartPlay drains the queue with blocking
 * writes until it is empty, stopped or shut down. Listener callbacks are posted to the main
 * looper. A session counter lets stop() cut off a running loop, and that loop then skips its own
 * cleanup. release() ends the player for good.
 */
package com.belsara.xkllmagent.tts;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PcmStreamPlayer {

    private static final String TAG = "PcmStreamPlayer";

    // 播放采样率 16000Hz
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Unbounded hand-off from playPcm callers to the write loop; stop() clears it, and so does a
     * loop that ends on a stop request.
     */
    private final LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<>();
    /**
     * Gate checked by startPlayIfNeed; set when a loop is claimed and cleared when that loop
     * finishes or stop() runs.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    private final AtomicBoolean isShutdown = new AtomicBoolean(false);
    private final AtomicBoolean isStopRequest = new AtomicBoolean(false);
    private final AtomicBoolean isPaused = new AtomicBoolean(false);
    /**
     * Generation counter: stop() bumps it, and a loop that captured an older value exits without
     * touching shared state.
     */
    private final AtomicInteger playSession = new AtomicInteger(0);

    private AudioTrack audioTrack;
    private OnPlayListener mPlayListener;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 播放速度变量，默认为 1.0f
    private float playbackSpeed = 1.0f;

    public interface OnPlayListener {
        void onStart();
        void onComplete();
        void onError(String msg);
    }

    public PcmStreamPlayer() {
        initAudioTrack();
        // 初始化时应用默认速度
        setAudioTrackSpeed();
    }

    private void initAudioTrack() {
        // 缓冲区大小设置为最小缓冲区的3倍
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING) * 3;

        try {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(CHANNEL)
                    .setEncoding(ENCODING)
                    .build();
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(attributes)
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(bufferSize)
                    .build();
        } catch (Exception e) {
            // On failure audioTrack stays null, so each later loop polls one chunk, drops it and
            // ends at once.
            postError("音频播放器初始化失败");
        }
    }

    // 核心：设置AudioTrack的播放速度
    private void setAudioTrackSpeed() {
        if (audioTrack != null) {
            try {
                // 使用 PlaybackParams 设置速度
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(playbackSpeed);
                // A value the track rejects is swallowed, and the previous speed stays in effect.
                audioTrack.setPlaybackParams(params);
            } catch (Exception ignored) {
            }
        }
    }

    // 核心：对外提供设置速度的接口
    // 范围通常为 0.5f ~ 2.0f
    public void setPlaybackSpeed(float speed) {
        // Clamped before being applied to the live track, e.g. 3.0 becomes 2.0 and 0.2 becomes
        // 0.5.
        if (speed < 0.5f) speed = 0.5f;
        if (speed > 2.0f) speed = 2.0f;
        this.playbackSpeed = speed;
        setAudioTrackSpeed();
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.mPlayListener = listener;
    }

    public void playPcm(byte[] pcmBytes) {
        // Null or empty chunks are ignored, so they never trigger a start and complete cycle.
        if (pcmBytes == null || pcmBytes.length == 0) return;
        pcmQueue.offer(pcmBytes);
        startPlayIfNeed();
    }

    private void startPlayIfNeed() {
        // Only one caller can move the player from idle to playing; later callers leave their
        // chunk queued for the running loop, and a shut-down player never starts.
        if (!isShutdown.get() && isPlaying.compareAndSet(false, true)) {
            // A leftover stop flag is cleared here, otherwise the new loop would exit on its first
            // check.
            isStopRequest.set(false);
            postStart();
            new Thread(new PcmStreamPlayerTask(this, 1), "Pcm-Play-Thread").start();
        }
    }

    private void invokeStartPlay() {
        // Session and track are read once, so a stop() bump is detected by comparing against the
        // local copy, and a later nulling of the field can't cause a null dereference here.
        final int session = playSession.get();
        final AudioTrack track = audioTrack;
        if (track != null) {
            track.play();
        }
        // AudioTrack.write of a byte array blocks until the data is accepted, so this loop is
        // paced by playback rather than spinning.
        while (!isShutdown.get() && !isStopRequest.get() && session == playSession.get()) {
            // 暂停逻辑
            while (isPaused.get() && !isStopRequest.get() && session == playSession.get()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            }
            // An empty queue ends the session: if the producer is slower than playback, each gap
            // yields onComplete, and the next playPcm starts a fresh session with a new onStart.
            byte[] pcmData = pcmQueue.poll();
            if (pcmData == null || track == null || isStopRequest.get() || session != playSession.get()) {
                break;
            }
            try {
                track.write(pcmData, 0, pcmData.length);
            } catch (IllegalStateException e) {
                break;
            }
        }

        // A session ended by stop() has already been cleaned up by stop().
        if (session != playSession.get()) {
            return;
        }
        if (track != null) {
            try {
                track.pause();
                track.flush();
            } catch (Exception ignored) {
            }
        }
        if (isStopRequest.get()) pcmQueue.clear();
        isPlaying.set(false);
        if (!isStopRequest.get()) {
            postComplete();
        }
        // A chunk offered after poll returned null, but before isPlaying was cleared, failed its
        // own compareAndSet, so playback is restarted here for it.
        if (!pcmQueue.isEmpty()) {
            startPlayIfNeed();
        }
    }

    private void invokeStart() {
        if (mPlayListener != null) mPlayListener.onStart();
    }

    private void invokeStop() {
        // Clears the stop request so a later loop is not ended by an earlier stop().
        isStopRequest.set(false);
    }

    private void invokeComplete() {
        if (mPlayListener != null) mPlayListener.onComplete();
    }

    private void invokeError(String msg) {
        if (mPlayListener != null) mPlayListener.onError(msg);
    }

    private void postStart() {
        mainHandler.post(new PcmStreamPlayerTask(this, 3));
    }

    private void postComplete() {
        mainHandler.post(new PcmStreamPlayerTask(this, 0));
    }

    private void postError(String msg) {
        mainHandler.post(new CallbackDispatchRunnable(18, this, msg));
    }

    public boolean isPlaying() {
        // Also reports busy when chunks are queued but no loop has started yet, e.g. between the
        // offer in playPcm and the thread start.
        return isPlaying.get() || !pcmQueue.isEmpty();
    }

    public void pause() {
        // Takes effect only during a session; the inner wait in the loop keeps it from polling
        // further chunks.
        if (isPlaying.get()) {
            isPaused.set(true);
            if (audioTrack != null) audioTrack.pause();
        }
    }

    public void resume() {
        if (isPaused.get()) {
            isPaused.set(false);
            if (audioTrack != null) audioTrack.play();
        }
    }

    public void stop() {
        // The flag and the session bump come first, so the loop sees them before the track is
        // flushed and the queue is cleared.
        isStopRequest.set(true);
        playSession.incrementAndGet();
        isPaused.set(false);
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignored) {
            }
        }
        pcmQueue.clear();
        mainHandler.postDelayed(new PcmStreamPlayerTask(this, 2), 50);
        isPlaying.set(false);
    }

    public void release() {
        // Shutdown is set before stop() so no new session can start; afterwards the track is gone
        // and the player cannot play again.
        isShutdown.set(true);
        stop();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Static forwarders give code outside the class access to the private handlers.
     */
    public static void dispatchComplete(PcmStreamPlayer player) {
        player.invokeComplete();
    }

    public static void dispatchStop(PcmStreamPlayer player) {
        player.invokeStop();
    }

    public static void dispatchStartPlay(PcmStreamPlayer player) {
        player.invokeStartPlay();
    }

    public static void dispatchError(PcmStreamPlayer player, String msg) {
        player.invokeError(msg);
    }

    public static void dispatchStart(PcmStreamPlayer player) {
        player.invokeStart();
    }
}
