/*
 * Streams Azure text-to-speech as raw 16 kHz mono 16-bit PCM into an Android AudioTrack. initTTS
 * must run first to build the player, speech config, synthesizer and a pre-opened connection.
 * speak then queues each text on a single-thread executor, which synthesizes it in full and puts
 * the PCM bytes on a shared queue. The first chunk starts a play thread that drains the queue into
 * the AudioTrack, while atomic playing, stop and shutdown flags and a stop counter coordinate the
 * executor, the play thread and callers. Listener callbacks are posted to the main looper.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.AudioDataStream;
import com.microsoft.cognitiveservices.speech.Connection;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.belsara.xkllmagent.asr.SqlExecutor;
import com.belsara.xkllmagent.utils.LogUtil;
import app.device.callback.CommonHelpers;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ContinueTTSUtil {
    // 日志TAG
    private static final String TAG = "ContinueTTSUtil";

    // 固定音频配置：16kHz、单声道、16bit PCM
    private static final int SAMPLE_RATE = 16000;
    /**
     * These must match the Raw16Khz16BitMonoPcm format set in initTTS, or the bytes would play at
     * the wrong rate or sample width.
     */
    private static final int CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    // 默认发音人（语言/声别 匹配失败时的兜底值）
    private static final String DEFAULT_VOICE_NAME = "en-GB-LibbyNeural";

    // 核心成员变量
    private OnTTSPlayListener mPlayListener; // 对外回调
    private SpeechConfig speechConfig; // Azure语音配置
    private SpeechSynthesizer synthesizer; // Azure合成器
    private Connection connection; // Azure长连接
    private AudioTrack audioTrack; // 系统音频播放器（PCM流式播放）
    private Context mContext; // 上下文（获取密钥）
    private Handler mainHandler; // 主线程Handler（回调切主线程）
    private ExecutorService mExecutor; // 单线程池，负责合成

    // 原子标记位（多线程安全，标记播放/停止/销毁状态）
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Set by stopSpeaking and cleared at the start of each synthesis; the play loop and the
     * enqueue step both check it.
     */
    private final AtomicBoolean isStopRequest = new AtomicBoolean(false);
    /**
     * Set only by release; speak and the play loop refuse work once it is true.
     */
    private final AtomicBoolean isShutdown = new AtomicBoolean(false);
    // 停止次数：stopSpeaking() 之前排队的文案不再合成
    private final AtomicInteger stopCount = new AtomicInteger(0);
    // PCM数据队列（线程安全，合成→播放）
    private final LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<>();
    // 回调接口
    public interface OnTTSPlayListener {
        void onStart();
        void onComplete();
        void onError(String msg);
    }
    // 语速配置（Android原生支持倍速）
    private float playbackSpeed = 1.0f;

    // 保存当前初始化的语言和性别
    private String cachedLangCode = "en-GB";
    /**
     * Compared with "woman" when picking a voice, so any other non-empty value selects the other
     * voice.
     */
    private String cachedVoiceType = "woman";

    /**
     * 仅传Context，创建合成线程池和主线程Handler
     */
    public ContinueTTSUtil(Context context) {
        // The application context is kept so this object does not hold an Activity alive.
        this.mContext = context.getApplicationContext();
        // One worker thread means texts are synthesized one at a time, in the order speak was
        // called, so chunks reach the queue in that order.
        this.mExecutor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // 【初始化】播放器 + SDK初始化 + 长连接预热
    public void initTTS(String langCode, String voiceType) {
        // 保存当前选择的语言和性别（为空时沿用上一次的值）
        if (!TextUtils.isEmpty(langCode)) this.cachedLangCode = langCode;
        if (!TextUtils.isEmpty(voiceType)) this.cachedVoiceType = voiceType;
        // 1. 释放旧资源（防重复初始化）
        this.safeRelease();
        this.safeReleaseAudioTrack();

        // 2. 初始化音频播放器AudioTrack（PCM流式播放，同步阻塞写入）
        initAudioTrack();

        // 3. 设置语速
        setAudioTrackSpeed();

        // 4. 获取密钥和区域
        String[] keys = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        // Index 0 is read as the key and index 1 as the region.
        String apiKey = keys[0];
        String region = keys[1];

        // 5. 密钥为空直接返回错误
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(region)) {
            // The player is already built here but the synthesizer stays null from safeRelease, so
            // later speak calls are ignored.
            postError("密钥/区域为空");
            return;
        }

        // 6. 初始化Azure SDK + 长连接（同步执行）
        try {
            // 初始化语音配置
            speechConfig = SpeechConfig.fromSubscription(apiKey, region);
            // 固定音频格式：16kHz 16bit 单声道 PCM
            speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);

            // 根据语言和性别，从配置类获取对应发音人
            String speechVoiceName = SpeechVoiceConfig.getVoiceId(cachedLangCode, "woman".equals(cachedVoiceType));
            if (TextUtils.isEmpty(speechVoiceName)) {
                speechVoiceName = DEFAULT_VOICE_NAME; // 配置类也找不到时，兜底英文发音人
            }
            // 设置当前使用的发音人
            speechConfig.setSpeechSynthesisVoiceName(speechVoiceName);
            // With a null audio config the SDK sends nothing to a speaker; the audio only arrives
            // through the result data that synthesizeText reads.
            synthesizer = new SpeechSynthesizer(speechConfig, null);

            // 预热长连接
            connection = Connection.fromSpeechSynthesizer(synthesizer);
            connection.openConnection(true);
            LogUtil.d(TAG,"TTS初始化成功，发音人："+speechVoiceName);
        } catch (Exception e) {
            // Failures are reported through the listener instead of thrown; any synthesizer
            // already created stays in place.
            postError(CommonHelpers.appendErrorMessage(e, new StringBuilder("初始化失败：")));
        }
    }


    /**
     * 【核心播放】入队语音文案，自动合成+播放，内部切线程，无需手动调用
     * @param txt 要播放的纯文本
     */
    public void speak(String txt) {
        // 销毁/空文本/合成器空，直接拦截
        if (isShutdown.get() || synthesizer == null || TextUtils.isEmpty(txt)) {
            return;
        }
        // 任务丢进线程池，不阻塞主线程；排队期间调用过 stopSpeaking() 则丢弃
        int stops = stopCount.get();
        // The stop count is captured at enqueue time: queued at 0, a later stopSpeaking makes it
        // 1, and the task skips its text.
        mExecutor.execute(() -> { if (stops == stopCount.get()) runSpeak(txt); });
    }

    /**
     * 设置语速（限制在0.5倍~2.0倍，下次初始化播放器时应用）
     */
    public void setPlaybackSpeed(float speed) {
        // Example: 3.0 becomes 2.0 and 0.2 becomes 0.5. The value only reaches the AudioTrack in
        // initTTS, so it must be set before that call.
        if (speed < 0.5f) speed = 0.5f;
        if (speed > 2.0f) speed = 2.0f;
        this.playbackSpeed = speed;
    }

    /**
     * 立即停止播放并清空所有缓存
     */
    public void stopSpeaking() {
        // The counter is bumped first so queued tasks drop out, then the stop flag ends the play
        // loop and keeps a synthesis already running from enqueuing its result.
        stopCount.incrementAndGet();
        isStopRequest.set(true);
        isPlaying.set(false);
        pcmQueue.clear();
        if (audioTrack != null) {
            try {
                // The track is paused before flush because flush only discards buffered audio on a
                // paused or stopped track.
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 判断是否正在播放/排队中
     */
    public boolean isPlaying() {
        // Also true when chunks wait in the queue while no play thread is running.
        return isPlaying.get() || !pcmQueue.isEmpty();
    }

    /**
     * 注册播放状态监听
     */
    public void setOnTTSPlayListener(OnTTSPlayListener listener) {
        this.mPlayListener = listener;
    }

    /**
     * 【释放资源】退出页面/Activity销毁时调用！必须调用，杜绝内存泄漏
     */
    public void release() {
        // The flag is set before stopping so speak and the play loop see shutdown as soon as
        // possible.
        isShutdown.set(true);
        stopSpeaking();
        if (mExecutor != null) {
            // shutdownNow interrupts the running task and discards texts still queued.
            mExecutor.shutdownNow();
        }
        // 释放播放器
        safeReleaseAudioTrack();
        // 释放长连接
        if (connection != null) {
            connection.closeConnection();
            connection.close();
            connection = null;
        }
        // 释放合成器+配置
        if (synthesizer != null) {
            synthesizer.close();
            synthesizer = null;
        }
        speechConfig = null;
        LogUtil.d(TAG,"TTS资源全部释放");
    }

    // ======================== 私有工具方法（内部自动调用，无需手动管） ========================
    // 初始化系统音频播放器AudioTrack
    private void initAudioTrack() {
        int minBufSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        // Example: a minimum of N bytes gives a 3N-byte track buffer.
        int bufSize = minBufSize * 3; // 缓冲区放大3倍
        try {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build();
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE).setChannelMask(CHANNEL)
                    .setEncoding(ENCODING).build();

            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(attrs)
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(bufSize).build();
        } catch (Exception e) {
            // On failure audioTrack stays null; the play loop then drops each chunk without
            // playing it and still reports completion.
            SqlExecutor.reportException(e, "AudioTrack init error:", TAG);
        }
    }

    private void setAudioTrackSpeed(){
        if (audioTrack != null) {
            try {
                // An unsupported speed throws here and is ignored, leaving the track at its
                // current speed.
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(playbackSpeed);
                audioTrack.setPlaybackParams(params);
            } catch (Exception ignored) {
            }
        }
    }

    // 【单独线程】合成语音，生成PCM流
    private void runSpeak(String txt) {
        synthesizeText(txt);
    }

    // 同步合成 + 输出PCM到队列
    private void synthesizeText(String txt) {
        try {
            // Clears any earlier stop at the start of each synthesis, so a text spoken after the
            // stop plays normally; texts queued before it never get here. A stopSpeaking() called
            // while SpeakText blocks is therefore kept and stops this chunk from playing.
            isStopRequest.set(false);
            // Blocks this worker thread until the whole text is synthesized, so the next queued
            // text waits.
            SpeechSynthesisResult result = synthesizer.SpeakText(txt);
            if (result.getReason() != ResultReason.SynthesizingAudioCompleted) {
                LogUtil.e(TAG,"合成失败：" + SpeechSynthesisCancellationDetails.fromResult(result).toString());
                result.close();
                postError("合成失败");
                return;
            }
            // 字节流拿PCM原始数据
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            AudioDataStream stream = AudioDataStream.fromResult(result);
            byte[] buffer = new byte[2048];
            long len;
            // Copies the PCM in 2048-byte reads until readData returns 0, building one contiguous
            // chunk per text.
            while ((len = stream.readData(buffer)) > 0) {
                os.write(buffer, 0, (int) len);
            }
            stream.close();
            result.close();

            // 数据完整，入队播放
            byte[] pcmData = os.toByteArray();
            // A stopSpeaking during SpeakText leaves the flag set, so the finished audio is thrown
            // away.
            if (pcmData.length > 0 && !isStopRequest.get()) {
                pcmQueue.offer(pcmData);
                startPlayIfNeed();
            }
        } catch (Exception e) {
            SqlExecutor.reportException(e, "合成异常：", TAG);
            postError(CommonHelpers.appendErrorMessage(e, new StringBuilder("合成异常：")));
        }
    }

    // 【单独线程】自动播放音频队列
    private void startPlayIfNeed() {
        // compareAndSet lets only one play thread exist; if one is running, its loop picks up the
        // chunk just queued.
        if (isStopRequest.get() || !isPlaying.compareAndSet(false, true)) return;
        postStart(); // 回调开始播放

        // 独立线程不停写PCM
        new Thread(() -> startPlaying(), "TTS-Play-Thread").start();
    }

    // 同步播放PCM到AudioTrack
    private void startPlaying() {
        while (!isShutdown.get() && !isStopRequest.get() && !pcmQueue.isEmpty()) {
            byte[] data = pcmQueue.poll();
            if (data == null) break;
            // A local copy keeps the loop from reading a field that release may null; a released
            // track throws IllegalStateException, which ends the loop.
            AudioTrack track = audioTrack;
            if (track == null) {break;}
            try {
                if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    track.play();}
                // The byte-array write blocks until the data fits the track buffer, so the loop
                // runs at playback pace.
                track.write(data, 0, data.length);
            } catch (IllegalStateException e) {
                break;
            }
        }
        // A chunk may be offered after the loop saw an empty queue but before isPlaying is
        // cleared; startPlayIfNeed's compareAndSet then failed, so the queue is checked again here
        // and drained in this thread.
        isPlaying.set(false);
        if (!isShutdown.get() && !isStopRequest.get() && !pcmQueue.isEmpty()) {
            if (isPlaying.compareAndSet(false, true)) startPlaying();
            return;
        }
        // Completion is only reported for a run that was not stopped.
        if (!isStopRequest.get()) {
            postComplete();// 回调播放完成
        }
    }

    // 回调方法（回调切主线程）
    private void postStart() { mainHandler.post(() -> runPostStart()); }
    /**
     * Runs on the main thread through mainHandler, as do the complete and error callbacks below.
     */
    private void runPostStart() { if (mPlayListener != null) mPlayListener.onStart(); }
    private void postComplete() { mainHandler.post(() -> runPostComplete()); }
    private void runPostComplete() { if (mPlayListener != null) mPlayListener.onComplete(); }
    private void runPostError(String msg) { if (mPlayListener != null) mPlayListener.onError(msg); }
    private void postError(String msg) { mainHandler.post(() -> runPostError(msg)); }

    // 安全释放播放器
    private void safeReleaseAudioTrack() {
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    // 安全释放TTS核心资源
    private void safeRelease() {
        stopSpeaking();
        if (synthesizer != null) {
            synthesizer.close();
            synthesizer = null;
        }
        if (connection != null) {
            // The connection is closed here without closeConnection, unlike in release.
            connection.close();
            connection = null;
        }
        speechConfig = null;
    }

    // Static entries for the event and task dispatchers of this package.
    public static void runPostError(ContinueTTSUtil self, String msg) { self.runPostError(msg); }
    public static void runSpeak(ContinueTTSUtil self, String txt) { self.runSpeak(txt); }
    public static void runPostComplete(ContinueTTSUtil self) { self.runPostComplete(); }
    public static void runPostStart(ContinueTTSUtil self) { self.runPostStart(); }

    /**
     * Starts the play thread only under the same stop and compareAndSet checks as an internal
     * call.
     */
    public static void runStartPlayIfNeed(ContinueTTSUtil self) { self.startPlayIfNeed(); }
}
