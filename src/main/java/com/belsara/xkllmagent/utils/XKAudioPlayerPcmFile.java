/*
 * Plays 16 kHz mono 16-bit PCM through one AudioTrack owned by a process-wide singleton, from a
 * whole byte array, a file, or a queue filled chunk by chunk. Each public start method refuses
 * while isPlaying or isReleased is set, then sets isPlaying and starts playThread. A separate
 * timeoutThread sleeps 30 s and forces a stop if the session is still playing. Each worker body
 * ends in stopPlayInternal when it is still the current playThread; that method clears state,
 * interrupts both threads, restores the audio mode and rebuilds the AudioTrack so the next session
 * has one ready. Listeners are called on the worker or timeout thread, not the caller's.
 */
package com.belsara.xkllmagent.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.ble.ring.DispatchRunnable;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class XKAudioPlayerPcmFile {


    /**
     * At 16000 samples per second and 2 bytes per mono sample, playback consumes 32000 bytes per
     * second, so a 64000-byte array lasts about 2 seconds.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Minimum size reported for this format; it sizes the AudioTrack, caps each write in
     * writePcmChunk and sets the read size in playPcmStream.
     */
    private final int bufferSize;


    private final AudioManager audioManager;
    /**
     * These two fields are captured by setPlayAudioMode and written back by restoreAudioMode, both
     * only when isOpenMute is true.
     */
    private boolean originalSpeakerState;        // 原始喇叭是否打开
    private boolean originalMicMuteState;        // 原始麦克风是否静音

    /**
     * Set true by the public start methods and false only in stopPlayInternal. The write loops
     * check it to stop early, and the completion listener fires only while it is still true.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * One-way flag set by release; once it is true, the start methods refuse and initAudioTrack no
     * longer builds a track.
     */
    private final AtomicBoolean isReleased = new AtomicBoolean(false);


    /**
     * Covers streamed sessions as well: 30000 ms after a timeout thread starts, a session that is
     * still playing is stopped with a "播放超时" error.
     */
    private static final long PLAY_TIMEOUT = 30 * 1000; // 30秒超时



    /**
     * The worker of the latest session. Worker bodies compare the current thread against it, so a
     * worker that a newer session has replaced skips teardown.
     */
    private Thread playThread;

    private OnPlayStartListener onPlayStartListener;
    private OnPlayCompleteListener onPlayCompleteListener;
    private OnPlayErrorListener onPlayErrorListener;

    // 播放超时Thread
    private Thread timeoutThread;


    /**
     * Rebuilt by initAudioTrack and nulled by releaseCurrentAudioTrack; writePcmChunk copies it to
     * a local before each write and stops if it finds null.
     */
    private AudioTrack audioTrack;

    // 全局单例
    private static volatile XKAudioPlayerPcmFile instance;
    /**
     * Application context captured on the first getInstance call.
     */
    private static android.content.Context appContext;


    // ========== PCM流式播放核心变量 ==========

    private final AtomicBoolean streamFinished = new AtomicBoolean(false);
    /**
     * Queue from appendPcmBytes on the caller's thread to streamPlayLoop on playThread; it is
     * cleared on every stream start and every stop.
     */
    private final BlockingQueue<byte[]> pcmStreamQueue = new LinkedBlockingQueue<>();

    /**
     * When false, setPlayAudioMode and restoreAudioMode return at once and AudioManager state is
     * left untouched.
     */
    private boolean isOpenMute = false;

    /**
     * Static bridges into the private bodies; XKAudioPlayerTaskRunnable reaches runStreamPlay (any
     * index other than 0) and runTimeoutWatch (index 0).
     */
    public static void runStreamPlay(XKAudioPlayerPcmFile file) {
        file.streamPlayBody();
    }

    public static void runPlayFromBytes(XKAudioPlayerPcmFile file, byte[] bytes) {
        file.playFromBytesBody(bytes);
    }

    public static void runPlayFromFile(XKAudioPlayerPcmFile file, String pcmFilePath) {
        file.playFromFileBody(pcmFilePath);
    }

    public static void runTimeoutWatch(XKAudioPlayerPcmFile file) {
        file.timeoutWatchBody();
    }

    /**
     * Runs on playThread. It polls without blocking and sleeps 5 ms when the queue is idle, so an
     * interrupt from stopPlayInternal ends the loop through InterruptedException.
     */
    private void streamPlayLoop() {
        try {
            if (audioTrack == null) {
                throw new Exception("AudioTrack未初始化");
            }
            audioTrack.play();

            // 循环播放流式PCM队列

            while (isPlaying.get()) {
                // 从队列取数据（非阻塞）
                byte[] chunkData = pcmStreamQueue.poll();
                if (chunkData != null) {
                    writePcmChunk(chunkData);
                } else {
                    // 无数据但流未结束：休眠5ms，避免CPU空转
                    if (streamFinished.get()) {
                        // The finish flag is checked only after poll returns empty, so chunks
                        // appended before finishStreamPlay are still played before the loop exits.
                        break;
                    }

                    Thread.sleep(5);
                }
            }

            // isPlaying is still true only if neither stopPlay nor the timeout ended the session,
            // so completion is reported only on a natural end.
            if (onPlayCompleteListener != null && isPlaying.get()) {
                onPlayCompleteListener.onPlayComplete();
            }
        } catch (InterruptedException e) {
            // 停止时被打断，正常退出
        } catch (Exception e) {
            LogUtil.e( "XKAudioPlayer", "streamPlayLoop err:" + e.getMessage());
            if (onPlayErrorListener != null) {
                onPlayErrorListener.onPlayError("流式播放异常:" + e.getMessage());
            }
        } finally {
            // 恢复模式 + 释放AudioTrack + 重新初始化
            if (Thread.currentThread() == playThread) stopPlayInternal();
        }
    }


    /**
     * Private; instances come from getInstance. bufferSize must be computed before initAudioTrack,
     * which builds the track with it.
     */
    private XKAudioPlayerPcmFile(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // ===== 初始化 AudioTrack =====
        bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);

        initAudioTrack();
    }



    // 恢复原始音频模式
    private void restoreAudioMode() {
        // Returns early when isOpenMute is off, matching setPlayAudioMode, which saved nothing in
        // that case.
        if (!isOpenMute || audioManager == null) return;
        try {
            audioManager.setSpeakerphoneOn(originalSpeakerState);
            audioManager.setMicrophoneMute(originalMicMuteState);
        } catch (Exception e) {
            SqlExecutor.logError(e, "restoreAudioMode ", "XKAudioPlayer");
        }
    }



    // 全局单例获取（自动保存全局Context）
    public static XKAudioPlayerPcmFile getInstance(Context context) {
        // Double-checked locking on the volatile instance. After the first call the context
        // argument is ignored; after release nulls the instance, the next call builds a new
        // player.
        if (instance == null) {
            synchronized (XKAudioPlayerPcmFile.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    instance = new XKAudioPlayerPcmFile(appContext);
                }
            }
        }
        return instance;
    }



    // 初始化/重建 AudioTrack
    private void initAudioTrack() {
        // A released player never gets a new track.
        if (isReleased.get()) return;
        // The old track is released first, so this player holds at most one AudioTrack at a time.
        releaseCurrentAudioTrack(); // 先销毁旧的
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(SAMPLE_RATE)
                .setChannelMask(CHANNEL_CONFIG)
                .setEncoding(AUDIO_FORMAT)
                .build();
        // MODE_STREAM: samples are pushed with write() while playback runs, and each rebuild asks
        // for a newly generated audio session id.
        audioTrack = new AudioTrack(attrs, format, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }


    /**
     * Each call replaces timeoutThread; index 0 makes XKAudioPlayerTaskRunnable run
     * timeoutWatchBody on it.
     */
    private void startTimeoutThread() {
        timeoutThread = new Thread(new XKAudioPlayerTaskRunnable(this, 0));
        timeoutThread.start();
    }



    // 播放超时监听
    private void timeoutWatchBody() {
        try {
            // stopPlayInternal interrupts this sleep, which cancels the timeout for the session
            // that has ended.
            Thread.sleep(PLAY_TIMEOUT);
            if (isPlaying.get()) {
                LogUtil.e( "XKAudioPlayer", "播放超时，强制停止");
                if (onPlayErrorListener != null) {
                    onPlayErrorListener.onPlayError("播放超时");
                }
                // Runs on the timeout thread. The playing worker then normally reaches its own
                // finally as well, so stopPlayInternal can run twice for one session.
                stopPlayInternal();
            }
        } catch (InterruptedException e) {
            // 线程被打断，正常退出
        }
    }

    // 内部停止播放
    private synchronized void stopPlayInternal() {

        // 打断超时线程
        if (timeoutThread != null && timeoutThread.isAlive()) {
            // Synchronized, and may run several times per session (timeout, stopPlay, the worker's
            // finally); each run ends with a fresh AudioTrack unless the player is released.
            timeoutThread.interrupt();
        }
        // 重置播放状态
        isPlaying.set(false);
        // With streamFinished true and the queue cleared, appendPcmBytes drops further chunks
        // until the next startStreamPlay.
        streamFinished.set(true);
        pcmStreamQueue.clear();

        // 打断播放线程
        if (playThread != null && playThread.isAlive()) {
            // The interrupt wakes the 5 ms sleep in streamPlayLoop; a worker inside a write loop
            // stops at its next isPlaying check instead.
            playThread.interrupt();
        }
        // 恢复原始音频模式，停止并释放旧 AudioTrack
        restoreAudioMode();
        // The audio mode is restored before the track is stopped and released.
        releaseCurrentAudioTrack();

        // 立即重建 AudioTrack（保证下次可用）
        if (!isReleased.get()) {
            // The track is rebuilt right away, so the next start finds audioTrack non-null.
            initAudioTrack();
        }

    }




    /**
     * Order: start the timeout watch, save the audio mode and mute the mic, notify start, then
     * write every byte. Errors go to the error listener, and the finally tears down only while
     * this thread is still playThread.
     */
    private void playFromBytesBody(byte[] bytes) {
        try {
            startTimeoutThread();
            setPlayAudioMode();
            if (onPlayStartListener != null) {
                onPlayStartListener.onPlayStart();
            }
            playPcmWholeBytes(bytes);

        } catch (Exception e) {
            // 捕获所有异常
            LogUtil.e("XKAudioPlayer", "playFromBytes: " + e.getMessage());
            if (onPlayErrorListener != null) {
                onPlayErrorListener.onPlayError(e.getMessage());
            }
        } finally {
            // 无论成功/失败，都停止播放并释放资源
            if (Thread.currentThread() == playThread) stopPlayInternal();

        }
    }


    private void playFromFileBody(String pcmFilePath) {
        try {
            startTimeoutThread();
            setPlayAudioMode();
            if (onPlayStartListener != null) {
                onPlayStartListener.onPlayStart();
            }
            File pcmFile = new File(pcmFilePath);
            // A missing or zero-length file fails here, so the error listener fires instead of a
            // completion with nothing played.
            if (!pcmFile.exists() || pcmFile.length() == 0) {
                throw new Exception("PCM文件不存在或为空：" + pcmFilePath);
            }

            // try-with-resources closes the file before the finally runs stopPlayInternal.
            try (FileInputStream pcmInputStream = new FileInputStream(pcmFile)) {
                playPcmStream(pcmInputStream);
            }

        } catch (Exception e) {
            // 捕获所有异常
            LogUtil.e("XKAudioPlayer", "playFromFile: " + e.getMessage());
            if (onPlayErrorListener != null) {
                onPlayErrorListener.onPlayError(e.getMessage());
            }
        } finally {
            // 无论成功/失败，都停止播放并释放资源
            if (Thread.currentThread() == playThread) stopPlayInternal();
        }
    }

    /**
     * Unlike the byte and file bodies, this one does not start the timeout thread, because
     * startStreamPlay already has; teardown happens in streamPlayLoop's finally.
     */
    private void streamPlayBody() {
        setPlayAudioMode();

        if (onPlayStartListener != null) {
            onPlayStartListener.onPlayStart();
        }
        streamPlayLoop();
    }


    // 核心播放（流读取）
    private void playPcmStream(InputStream pcmStream) throws Exception {

        if (audioTrack == null || isReleased.get()) {
            throw new Exception("AudioTrack未初始化或已释放");
        }
        audioTrack.play();

        // Each read fills at most bufferSize bytes and is copied into an array of exactly readSize
        // bytes, since writePcmChunk writes chunk.length bytes. With bufferSize 1280, a 3000-byte
        // file is written as 1280, 1280 and 440.
        byte[] buffer = new byte[bufferSize];
        int readSize;
        while ((readSize = pcmStream.read(buffer)) != -1) {
            // Checked after every read, so a stop takes effect within one buffer.
            if (!isPlaying.get() || isReleased.get()) break;
            if (readSize > 0) {
                byte[] validData = new byte[readSize];
                System.arraycopy(buffer, 0, validData, 0, readSize);
                writePcmChunk(validData);
            }
        }

        if (onPlayCompleteListener != null && isPlaying.get()) {
            onPlayCompleteListener.onPlayComplete();
        }
    }

    // 核心播放（完整字节数组）
    private void playPcmWholeBytes(byte[] pcmBytes) throws Exception {
        if (audioTrack == null || isReleased.get()) {
            throw new Exception("AudioTrack未初始化或已释放");
        }
        audioTrack.play();
        // The default byte-array write blocks until the data is handed to the track, so completion
        // is reported once all bytes are written.
        writePcmChunk(pcmBytes);
        if (onPlayCompleteListener != null && isPlaying.get()) {
            onPlayCompleteListener.onPlayComplete();
        }
    }

    // 分块写入 AudioTrack
    private void writePcmChunk(byte[] chunk) {
        // Splits the chunk into writes of at most bufferSize bytes; with bufferSize 1280, 3000
        // bytes become writes of 1280, 1280 and 440. A negative write result is logged and that
        // piece is skipped, so the loop still advances.
        int offset = 0;
        int chunkSize = chunk.length;
        while (offset < chunkSize && isPlaying.get()) {
            int writeSize = Math.min(bufferSize, chunkSize - offset);
            AudioTrack track = audioTrack;
            if (track == null) break;
            int writeResult = track.write(chunk, offset, writeSize);
            if (writeResult >= 0) {
                offset += writeSize;
            } else {
                LogUtil.w( "XKAudioPlayer", "audioTrack write return code:" + writeResult);
                offset += writeSize;
            }
        }
    }

    /**
     * Errors from stop or release are logged, and the field is nulled either way.
     */
    private void releaseCurrentAudioTrack() {
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception e) {
                SqlExecutor.logError(e, "releaseCurrentAudioTrack:", "XKAudioPlayer");
            }
            audioTrack = null;
        }
    }

    // ===================== 核心接口 =====================
    public void playFromBytes(final byte[] bytes) {
        // A second request while playing, or any request after release, is rejected through the
        // error listener rather than queued.
        if (isPlaying.get() || isReleased.get()) {
            LogUtil.e( "XKAudioPlayer", "正在播放或已释放，拒绝重复播放");
            if (onPlayErrorListener != null) {
                onPlayErrorListener.onPlayError("已有音频正在播放");
            }
            return;
        }
        if (bytes == null || bytes.length == 0) {
            LogUtil.e("XKAudioPlayer", "PCM byte[] 数据为空");
            if (onPlayErrorListener != null) {
                onPlayErrorListener.onPlayError("PCM数据为空");
            }
            return;
        }
        // isPlaying goes true before the worker thread exists; only stopPlayInternal sets it back
        // to false.
        isPlaying.set(true);


        playThread = new Thread(new DispatchRunnable(14 /* typeId */, this, bytes));
        playThread.start();
    }



    public void playFromFile(final String pcmFilePath) {
        if (isPlaying.get() || isReleased.get()) {
            LogUtil.e("XKAudioPlayer", "正在播放或已释放，拒绝重复播放");
            if (onPlayErrorListener != null) {
                onPlayErrorListener.onPlayError("已有音频正在播放");
            }
            return;
        }
        // Unlike playFromBytes, the path is not checked here; a missing file is reported from the
        // worker in playFromFileBody.
        isPlaying.set(true);
        playThread = new Thread(new DispatchRunnable(13, this, pcmFilePath));
        playThread.start();
    }


    /**
     * Expected call order: startStreamPlay, then appendPcmBytes any number of times, then
     * finishStreamPlay. This method starts both the worker and the timeout thread.
     */
    public void startStreamPlay() {
        if (isPlaying.get() || isReleased.get()) {
            if (onPlayErrorListener != null) onPlayErrorListener.onPlayError("播放器繁忙");
            return;
        }
        // The queue and finish flag are reset before isPlaying goes true, so appendPcmBytes
        // accepts chunks only from this point on.
        pcmStreamQueue.clear();
        streamFinished.set(false);
        isPlaying.set(true);
        playThread = new Thread(new XKAudioPlayerTaskRunnable(this, 1));
        playThread.start();
        startTimeoutThread();
    }
    public void appendPcmBytes(byte[] pcmBytes) {
        // Chunks are dropped silently when no session is running, after finish, or when empty. The
        // array is queued by reference, so the caller should not change it after this call.
        if (!isPlaying.get() || streamFinished.get() || pcmBytes == null || pcmBytes.length == 0) return;
        pcmStreamQueue.offer(pcmBytes); // 非阻塞入队
    }
    /**
     * The stream ends only once the queue has drained; without this call the session runs until
     * stopPlay or the 30 s timeout.
     */
    public void finishStreamPlay() {
        streamFinished.set(true);
    }


    public void stopPlay() {
        stopPlayInternal();
    }

    // 释放资源并清除单例
    public void release() {
        // getAndSet lets only the first call proceed; later calls return at once.
        if (isReleased.getAndSet(true)) {
            return;
        }
        stopPlayInternal();
        onPlayStartListener = null;
        onPlayCompleteListener = null;
        onPlayErrorListener = null;
        // Clearing the singleton lets getInstance build a fresh player, while this instance stays
        // released.
        instance = null;
    }

    // ===================== 监听接口 =====================
    public interface OnPlayStartListener {
        void onPlayStart();
    }

    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }

    public interface OnPlayErrorListener {
        void onPlayError(String error);
    }

    public void setOnPlayStartListener(OnPlayStartListener listener) {
        this.onPlayStartListener = listener;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        this.onPlayCompleteListener = listener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener listener) {
        this.onPlayErrorListener = listener;
    }

    private void setPlayAudioMode() {
        // Saves both speaker and mic state but only changes the mic mute; restoreAudioMode writes
        // both saved values back.
        if (!isOpenMute || audioManager == null || isReleased.get()) return;
        originalSpeakerState = audioManager.isSpeakerphoneOn();
        originalMicMuteState = audioManager.isMicrophoneMute();
        audioManager.setMicrophoneMute(true);

    }

    public boolean isPlaying() {
        return isPlaying.get();
    }
    public boolean isReleased() {
        return isReleased.get();
    }

    /**
     * Read when a session starts and when it stops, so changing it during a session decides
     * whether restoreAudioMode acts.
     */
    public void setOpenMute(boolean openMute) {
        isOpenMute = openMute;
    }
}
