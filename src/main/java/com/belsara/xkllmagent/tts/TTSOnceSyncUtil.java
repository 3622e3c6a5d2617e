/*
 * Turns text into speech one request at a time by pairing a speech SDK synthesizer with an
 * AudioTrack. Public calls queue work on a single background thread, which synthesizes the whole
 * utterance with SpeakText and then streams the 16 kHz 16-bit mono PCM result into the track,
 * muting the microphone while it plays. Listener callbacks are handed to postToMain, which runs
 * them on the main thread. Atomic flags (stopped, isPlaying, isSynthesizing) are shared between
 * the worker loop, stopSpeaking and the main-thread timeout. The synthesizer, config, connection
 * and track are rebuilt by initTTS or applyVoiceType, so initialization has to finish before speak
 * can succeed, and release makes later requests fail fast.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.device.callback.ExceptionMessageFormatter;

import com.microsoft.cognitiveservices.speech.AudioDataStream;
import com.microsoft.cognitiveservices.speech.Connection;
import com.microsoft.cognitiveservices.speech.ConnectionEventArgs;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.belsara.xkllmagent.asr.SqlExecutor;
import com.belsara.xkllmagent.utils.LogUtil;
import com.belsara.xkllmagent.utils.PcmPlayer;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One instance owns one synthesizer, connection and AudioTrack at a time; methods that need them
 * read the fields directly, so callers should not share an instance across unrelated owners.
 */
public class TTSOnceSyncUtil {
    /**
     * Log tag used by every log call in this class, including the static runOnMainSafely.
     */
    private static final String TAG = "SpeechTranslateUtil";
    /**
     * Runs init, voice-change and synthesis tasks strictly one after another, so a new request
     * waits until the previous task's playback loop has returned; release shuts it down and sets
     * the field to null.
     */
    private ExecutorService singleThreadExecutor;
    /**
     * Set by release and never cleared; every method that queues work on the executor checks it
     * first so nothing is submitted after shutdown.
     */
    private final AtomicBoolean isExecutorShutdown = new AtomicBoolean(false);

    // 初始化回调接口
    public interface OnInitCallback {
        /**
         * Delivered on the main thread through deliverInitCallback when a new synthesizer and an
         * initialized AudioTrack both exist.
         */
        void onInitSuccess();

        /**
         * Receives a short reason such as a missing subscription key, an empty argument or a
         * shut-down executor.
         */
        void onInitFailed(String errorMsg);
    }

    // 播放回调接口
    public interface OnTTSStatusListener {
        /**
         * Fired by notifyPlayStarted for plain speech and by onPcmAudioReady when the audio is
         * also being saved.
         */
        void onPlayStarted();

        /**
         * Only reached through completeSpeakPlayback on the branch where stopped is false.
         */
        void onPlayCompleted();

        /**
         * Raised from the SDK SynthesisStarted event after it is posted to the main thread.
         */
        void onSynthesisStarted();

        void onSynthesisCompleted();

        /**
         * Receives cancellation details, a non-completed result reason or an exception message.
         */
        void onSynthesisError(String errorMsg);
    }

    // 播放回调接口
    public interface OnTTSPlayListener {
        /**
         * Called twice for one utterance: once when synthesis starts and again when playback
         * starts.
         */
        void onStart();

        /**
         * Sent by completeSpeakPlayback, which also unmutes the microphone and abandons audio
         * focus right after.
         */
        void onComplete();

        /**
         * Also used for manual stops and synthesis timeouts, not only for failures.
         */
        void onError(String errorMsg);
    }

    // 识别控制状态检查器
    public interface RecognitionStateChecker {
        boolean isAllowRecognitionControl();
    }

    /**
     * Listener that sees start, complete and every kind of error; release sets it to null.
     */
    private OnTTSPlayListener mPlayListener;

    // 播放状态
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Set by stopSpeaking and onSynthesisTimeout; the worker checks it after SpeakText returns and
     * on each loop pass, and resets it in its finally block.
     */
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Tracks only changes made through muteMicrophone; release reads it to decide whether to
     * unmute.
     */
    private final AtomicBoolean isMicrophoneMuted = new AtomicBoolean(false);
    /**
     * True from the start of a synthesis task until its result arrives; the timeout acts only
     * while it is true, and stopSpeaking uses it to decide whether to stop the synthesizer.
     */
    private final AtomicBoolean isSynthesizing = new AtomicBoolean(false);

    // 核心组件
    private SpeechSynthesizer synthesizer;
    /**
     * Reused by applyVoiceType when present, so a voice change keeps the key, region and output
     * format set by initTTS.
     */
    private SpeechConfig speechConfig;
    /**
     * Opened ahead of time on each new synthesizer; closed before the synthesizer is replaced.
     */
    private Connection connection;
    /**
     * Application context, so no Activity is kept alive; release sets it to null.
     */
    private Context mContext;
    private OnTTSStatusListener mTtsListener;
    /**
     * Streaming track the worker writes PCM into; it is created in initTTS only, so applyVoiceType
     * keeps the existing one.
     */
    private AudioTrack audioTrack;
    /**
     * SafeHandler bound to the main looper; it carries callbacks, the timeout and the delayed
     * speakLatest requests.
     */
    private Handler mainHandler;
    private AudioManager audioManager;
    /**
     * Kept so the same Runnable instance can be passed to removeCallbacks.
     */
    private Runnable synthesisTimeoutRunnable;  // 合成超时回调（可释放）

    // 常量
    private static final String DEFAULT_VOICE_NAME = "en-GB-LibbyNeural";
    /**
     * 15 000 ms from the moment a task arms the timeout until onSynthesisTimeout runs on the main
     * thread.
     */
    private static final long SYNTHESIS_TIMEOUT = 15000;

    /**
     * 5 × 60 × 1000 = 300 000 ms, matching the 300 seconds in the loop's log message.
     */
    private static final long MAX_PLAY_DURATION = 5 * 60 * 1000;
    /**
     * 5 000 ms without a successful write ends playback, counted only after the first bytes were
     * read.
     */
    private static final long PLAY_IDLE_TIMEOUT = 5000;
    /**
     * In milliseconds; a short clip is padded by sleeping so at least 500 ms pass after the loop
     * starts.
     */
    private static final int MIN_PLAY_DURATION = 500;
    private static final int BUFFER_SIZE_MULTIPLIER = 4;
    /**
     * Probed in this order by getSupportedSampleRate; the first rate the device accepts wins.
     */
    private static final int[] SUPPORTED_SAMPLE_RATES = {16000, 22050, 44100};
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Stamped when synthesis finishes successfully and cleared at the start of synthesizeAndPlay.
     */
    private final AtomicLong playStartTime = new AtomicLong(0);
    /**
     * Base for the idle check; set just before the loop starts and after each write that moved
     * bytes.
     */
    private final AtomicLong lastDataWriteTime = new AtomicLong(0);

    /**
     * Updated by initTTS and setLanguageAsync when given a non-empty value.
     */
    private String cachedLangCode = "en-GB";
    /**
     * setLanguageAsync passes this value on, so a language change keeps the last voice type.
     */
    private String cachedVoiceType = "woman";

    /** 合成开始时间 */
    private final AtomicLong synthesisStartTime = new AtomicLong(0);
    /**
     * Handler on the main looper holding only a weak reference, so queued messages do not keep the
     * util reachable.
     */
    public static class SafeHandler extends Handler {
        private final WeakReference<TTSOnceSyncUtil> utilRef;

        public SafeHandler(TTSOnceSyncUtil util) {
            super(Looper.getMainLooper());
            this.utilRef = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            TTSOnceSyncUtil util = utilRef.get();
        }
    }

    /**
     * Creates the executor and main-thread handler only; no synthesizer or track exists until an
     * init call runs.
     */
    public TTSOnceSyncUtil(Context context) {
        // Application context is kept because the instance outlives screens and later passes it to
        // SdkKeyManager and PcmPlayer.
        this.mContext = context.getApplicationContext();
        singleThreadExecutor = Executors.newSingleThreadExecutor(TTSOnceSyncUtil::newTtsThread);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mainHandler = new SafeHandler(this);
    }

    /**
     * Sends the exception message to both listeners; the play listener gets it with a prefix.
     */
    private void reportSYNException(Exception e) {
        if (mTtsListener != null) {
            mTtsListener.onSynthesisError(e.getMessage());
        }
        if (mPlayListener != null) {
            mPlayListener.onError("播放异常：" + e.getMessage());
        }
    }

    /**
     * Listener order is status listener first, then play listener.
     */
    private void notifySynthesisStarted() {
        if (mTtsListener != null) {
            mTtsListener.onSynthesisStarted();
        }
        if (mPlayListener != null) {
            mPlayListener.onStart();
        }
    }

    /**
     * Same pair of listeners as notifySynthesisStarted, but calls onPlayStarted on the status
     * listener.
     */
    private void notifyPlayStarted() {
        if (mTtsListener != null) {
            mTtsListener.onPlayStarted();
        }
        if (mPlayListener != null) {
            mPlayListener.onStart();
        }
    }

    /**
     * Only the play listener hears about precondition failures such as empty text or a missing
     * synthesizer.
     */
    private void notifyPlayError(String errorMsg) {
        if (mPlayListener != null) {
            mPlayListener.onError(errorMsg);
        }
    }

    /**
     * Sends the same message to both listeners, unlike notifyPlayError.
     */
    private void reportSYNError(String errorMsg) {
        if (mTtsListener != null) {
            mTtsListener.onSynthesisError(errorMsg);
        }
        if (mPlayListener != null) {
            mPlayListener.onError(errorMsg);
        }
    }

    private void notifySynthesisCompleted() {
        if (mTtsListener != null) {
            mTtsListener.onSynthesisCompleted();
        }
    }

    /**
     * Only the play listener is told; the status listener receives nothing for a timeout.
     */
    private void notifySynthesisTimeout() {
        if (mPlayListener != null) {
            // 通过mPlayListener通知用户
            mPlayListener.onError("合成超时");
        }
    }

    /**
     * Posted by stopSpeaking, so a stop that found nothing running produces no message.
     */
    private void notifyStopped() {

        if (mPlayListener != null) {
            mPlayListener.onError("播放已手动停止");
        }
    }

    /**
     * Runs initialization on the caller's thread and blocks it; only the callback goes to the main
     * thread.
     */
    public static void runInitTts(TTSOnceSyncUtil util, String langCode, String voiceType, OnInitCallback callback) {
        util.initTtsAsyncTask(langCode, voiceType, callback);
    }

    /**
     * Compares the synthesizer field before and after initTTS because initTTS can return early and
     * leave the old instance in place.
     */
    private void initTtsAsyncTask(String langCode, String voiceType, OnInitCallback callback) {
        SpeechSynthesizer previousSynthesizer = synthesizer;
        initTTS(langCode, voiceType);
        // Example: with an empty key initTTS returns before releasing anything, the field still
        // equals previousSynthesizer, and the result is failure even though an older synthesizer
        // still works.
        boolean initSuccess = synthesizer != null && synthesizer != previousSynthesizer && audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED;
        String errorMsg = "TTS初始化失败";
        postCallback(callback, initSuccess, errorMsg);
    }

    /**
     * 创建线程并设置优先级为后台
     */
    public static Thread newTtsThread(Runnable runnable) {
        // The fixed name lets the TTS worker be picked out in thread dumps.
        Thread thread = new Thread(runnable, "TTSThread");
        // 设置线程优先级为低优先级
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        // One thread per executor, so this factory is called once unless the thread dies.
        return thread;
    }

    /**
     * Wraps the result so the callback always goes through deliverInitCallback, which tolerates a
     * null callback.
     */
    private void postCallback(OnInitCallback callback, boolean success, String errorMsg) {
        postToMain(() -> deliverInitCallback(callback, success, errorMsg));
    }

    /**
     * 回调主线程
     */
    private void postToMain(Runnable task) {
        // 1. 基础校验：Handler/任务为空直接返回
        if (mainHandler == null || task == null) {
            // Tasks are dropped with only a log line, so a null handler means listeners hear
            // nothing.
            LogUtil.e(TAG, "postToMain: Handler或任务为空，跳过执行");
            return;
        }
        // 2. 检测当前线程：是主线程直接执行，避免Handler开销
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs at once, so callers posting from the main thread
            // get synchronous delivery.
            try {
                task.run();
            } catch (Exception e) {
                SqlExecutor.logThrowable(e, "主线程执行任务异常：", TAG);
            }
        }
        // 3. 子线程：通过Handler切换主线程执行
        else {
            // From the worker thread the task is queued; tasks posted from one thread run in
            // posting order.
            mainHandler.post(() -> runOnMainSafely(task));
        }
    }

    /**
     * Arms exactly one pending timeout per task; the finally block of each synthesis task removes
     * it again.
     */
    private void setupTimeoutHandlers() {
        // 移除旧定时器，避免重复触发
        removeTimeoutHandlers();

        // A fresh method reference is stored because removeCallbacks matches by instance.
        synthesisTimeoutRunnable = this::onSynthesisTimeout;
        mainHandler.postDelayed(synthesisTimeoutRunnable, SYNTHESIS_TIMEOUT);
    }

    /**
     * 移除超时定时器
     */
    private void removeTimeoutHandlers() {
        // Also called from stopSpeaking and the worker's finally block, so it must cope with no
        // timeout being armed.
        if (mainHandler != null) {
            if (synthesisTimeoutRunnable != null)
                mainHandler.removeCallbacks(synthesisTimeoutRunnable);
        }

        // Cleared even when the handler is null so the next setupTimeoutHandlers starts clean.
        synthesisTimeoutRunnable = null;
    }

    /**
     * 获取设备支持的采样率
     */
    private int getSupportedSampleRate() {
        // Returns the first rate for which getMinBufferSize reports neither ERROR nor
        // ERROR_BAD_VALUE for mono 16-bit output.
        for (int sampleRate : SUPPORTED_SAMPLE_RATES) {
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AUDIO_CHANNEL, AUDIO_ENCODING);
            if (minBufferSize != AudioTrack.ERROR && minBufferSize != AudioTrack.ERROR_BAD_VALUE) {
                return sampleRate;
            }
        }
        // Fallback when every probe fails.
        return 16000;
    }

    /**
     * 安全重置TTS资源
     */
    private void safeReleaseResources() {
        // 仅在资源存在时执行释放，避免空指针
        if (synthesizer != null || audioTrack != null) {
            // Stops any playback first so the worker loop sees stopped before the track is
            // released under it.
            stopSpeaking();

            // 释放AudioTrack
            if (audioTrack != null) {
                try {
                    // Releasing the track invalidates it; the field is set to null in finally so
                    // later checks see no track.
                    audioTrack.release();
                } catch (Exception e) {
                    LogUtil.e(TAG, "safeReleaseResources: 释放AudioTrack异常：" + e.getMessage());
                } finally {
                    audioTrack = null;
                }
            }

            // 停止并置空老的synthesizer（核心：避免重复合成）
            if (synthesizer != null) {
                try {
                    // Asks any running synthesis to stop before the synthesizer is closed.
                    synthesizer.StopSpeakingAsync(); // 强制停止之前的合成任务
                    synthesizer.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, "safeReleaseResources: 停止合成器异常：" + e.getMessage());
                } finally {
                    synthesizer = null;
                }
            }

            // 关闭并置空老的Connection（避免连接残留）
            if (connection != null) {
                try {
                    // The connection is closed after its synthesizer, and the field is nulled even
                    // if closing throws.
                    connection.closeConnection(); // 关闭老的连接
                } catch (Exception e) {
                    LogUtil.e(TAG, "safeReleaseResources: 关闭Connection异常：" + e.getMessage());
                } finally {
                    connection = null;
                }
            }

            // 置空老的speechConfig
            if (speechConfig != null) {
                // The config is closed last because the synthesizer was built from it.
                speechConfig.close();
                speechConfig = null;
            }
        }
    }

    /**
     * 初始化TTS
     */
    public void initTTS(String langCode, String voiceType) {
        // Index 0 is the subscription key and index 1 the region.
        String[] keyAndRegionByDeviceLanguage = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String key = keyAndRegionByDeviceLanguage[0];
        String region = keyAndRegionByDeviceLanguage[1];
        // Only whether a key exists is logged; the key itself is masked.
        LogUtil.i("ttsSetting", "key:" + (TextUtils.isEmpty(key) ? "" : "******") + "_____regin:" + region);
        // 校验密钥/区域
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(region)) {
            LogUtil.e(TAG, "请设置语音合成的订阅密钥和区域");
            // Returns before releasing anything, so the old synthesizer and track stay in use.
            return;
        }

        // 缓存最新语言和音色
        if (!TextUtils.isEmpty(langCode)) cachedLangCode = langCode;
        // An empty argument keeps the previously cached value.
        if (!TextUtils.isEmpty(voiceType)) cachedVoiceType = voiceType;

        // 重置时，先释放老的synthesizer和connection
        safeReleaseResources();

        // -------------------------- 初始化 AudioTrack --------------------------
        initAudioTrack();

        // -------------------------- 初始化合成器和连接 --------------------------
        try {
            // A new config each time; the output format is raw 16 kHz 16-bit mono PCM, which
            // matches the AudioTrack format built in initAudioTrack.
            speechConfig = SpeechConfig.fromSubscription(key, region);
            speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);

            // 设置语音类型
            String voiceName = TextUtils.isEmpty(voiceType) ? "woman" : voiceType;
            // Any voiceType other than "man", including an empty one, picks from the female table.
            String voiceKey;
            if ("man".equals(voiceName)) {
                // Lookup uses the langCode argument, not cachedLangCode.
                voiceKey = SpeechVoiceConfig.SPEECH_CONFIG_MAN.get(langCode);
            } else {
                voiceKey = SpeechVoiceConfig.SPEECH_CONFIG_WOMAN.get(langCode);
            }
            if (TextUtils.isEmpty(voiceKey)) {
                // Fallback voice when the language has no entry for the chosen gender.
                voiceKey = "en-GB-LibbyNeural"; // 兜底英式英语女声
                LogUtil.e(TAG, "语言" + langCode + "(" + voiceName + ")无匹配语音，使用默认：en-GB-LibbyNeural");
            }
            speechConfig.setSpeechSynthesisVoiceName(voiceKey);

            // 每次新建独立的synthesizer和connection
            synthesizer = new SpeechSynthesizer(speechConfig, null);
            // The connection wraps this synthesizer, so it must be created after it and rebuilt
            // with it.
            connection = Connection.fromSpeechSynthesizer(synthesizer);
            // Listeners are added before the connection opens so the connected event is logged.
            bindTTSCallbacks();
            if (connection != null) {
                // Opens the connection ahead of the first SpeakText call.
                connection.openConnection(true); // 预连接
            }
            LogUtil.e(TAG, "TTS初始化完成 - 语言：" + langCode + " | 语音类型：" + voiceName + " | 语音名称：" + voiceKey);

        } catch (Exception e) {
            SqlExecutor.logThrowable(e, "TTS初始化失败：", TAG);
            // Setting this to null makes initTtsAsyncTask report failure, even if the AudioTrack
            // was created.
            synthesizer = null;
        }
    }

    /**
     * 初始化AudioTrack
     */
    private void initAudioTrack() {
        // Fixed at 16000 to match the synthesizer output; getSupportedSampleRate is not consulted
        // here.
        int sampleRate = 16000;
        // Twice the minimum buffer that getMinBufferSize reports for a front-left plus front-right
        // mask at 16 kHz 16-bit.
        int bufferSize = AudioTrack.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_OUT_FRONT_LEFT | AudioFormat.CHANNEL_OUT_FRONT_RIGHT, // 双声道
                AudioFormat.ENCODING_PCM_16BIT
        ) * 2;

        LogUtil.e(TAG, "AudioTrack 初始化 - 采样率： " + sampleRate + "，缓冲区：" + bufferSize + "->" + bufferSize);

        try {

            // Media usage, so playback follows the media volume stream.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();

            // Mono 16-bit at 16 kHz, the same layout as the raw PCM the synthesizer produces.
            AudioFormat audioFormat = new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build();

            // 初始化 AudioTrack
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(bufferSize)
                    .build();

            // A failed track is kept in the field; speak and initTtsAsyncTask check getState
            // before using it.
            if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                LogUtil.e(TAG, "AudioTrack 初始化失败，状态：" + audioTrack.getState());
            } else {
                LogUtil.e(TAG, "AudioTrack 已初始化为辅助/静音模式（无媒体声音输出）");
            }
        } catch (Exception e) {
            // If the builder throws, audioTrack stays null because safeReleaseResources already
            // cleared any earlier track.
            SqlExecutor.logThrowable(e, "创建 AudioTrack 异常：", TAG);
        }
    }

    /**
     * 绑定TTS回调
     */
    private void bindTTSCallbacks() {
        // Nothing is bound when construction failed partway.
        if (connection == null || synthesizer == null) return;

        // Connection events only write to the log.
        connection.connected.addEventListener(TTSOnceSyncUtil::onConnectionEstablished);
        connection.disconnected.addEventListener(TTSOnceSyncUtil::onConnectionClosed);
        // Instance handlers forward each SDK event to the main thread; each new synthesizer gets
        // its own listeners.
        synthesizer.SynthesisStarted.addEventListener(this::onSynthesisStartedEvent);
        synthesizer.SynthesisCompleted.addEventListener(this::onSynthesisCompletedEvent);
        synthesizer.SynthesisCanceled.addEventListener(this::onSynthesisCancelled);
    }

    public static void onConnectionEstablished(Object sender, ConnectionEventArgs args) {
        LogUtil.e(TAG, "TTS连接已建立");
    }

    public static void onConnectionClosed(Object sender, ConnectionEventArgs args) {
        LogUtil.e(TAG, "TTS连接已断开");
    }

    /**
     * SDK events arrive on an SDK thread, so the listener call is posted instead of run here.
     */
    private void onSynthesisStartedEvent(Object sender, SpeechSynthesisEventArgs args) {
        LogUtil.e(TAG, "开始合成");
        postToMain(this::notifySynthesisStarted);
        // The args are closed after posting because the posted task does not use them.
        args.close();
    }

    private void onSynthesisCompletedEvent(Object sender, SpeechSynthesisEventArgs args) {
        LogUtil.e("TTS", "合成完成");
        postToMain(this::notifySynthesisCompleted);
        args.close();
    }

    private void onSynthesisCancelled(Object sender, SpeechSynthesisEventArgs args) {
        SpeechSynthesisCancellationDetails details = SpeechSynthesisCancellationDetails.fromResult(args.getResult());
        // The message is built before args are closed, so the posted lambda holds only the string.
        String errorMsg = details.toString();
        LogUtil.e("TTS", "合成取消：" + errorMsg);
        postToMain(() -> reportSYNError(errorMsg));
        args.close();
    }

    private void speakLatestText(String text) {
        // Asterisks are removed; synthesizeAndPlay removes them again before SpeakText.
        String content = text.replace("*", "");
        speak(content);
    }

    private void speakLatestToPcmFile(String text, String pcmFileName) {
        // Unlike speakLatestText, the text is passed on unchanged.
        speakAndSaveToPcmFile(text, pcmFileName);
    }

    /**
     * 异步初始化TTS
     */
    public void initTTSAsync(String langCode, String voiceType, OnInitCallback callback) {
        if (isExecutorShutdown.get()) {
            LogUtil.e(TAG, "initTTSAsync: 线程池已销毁，初始化失败");
            // The failure still reaches the callback on the main thread.
            postCallback(callback, false, "线程池已销毁");
            return;
        }

        // Queued behind any running synthesis, so a voice or language change waits for playback to
        // end.
        singleThreadExecutor.execute(() -> initTtsAsyncTask(langCode, voiceType, callback));
    }

    /**
     * 异步设置语种
     *
     * @param langCode 新的语种编码（如"en-GB"、"zh-CN"）
     * @param callback 初始化结果回调（成功/失败）
     */
    public void setLanguageAsync(String langCode, OnInitCallback callback) {
        // 1. 校验语种编码是否为空
        if (TextUtils.isEmpty(langCode)) {
            // Rejected before touching cachedLangCode, so an empty code changes nothing.
            LogUtil.e(TAG, "setLanguageAsync: 语言编码为空，忽略设置");
            postCallback(callback, false, "语言编码为空");
            return;
        }

        // 2. 更新缓存并调用异步初始化
        this.cachedLangCode = langCode;
        // Combines the new language with the last voice type.
        initTTSAsync(langCode, cachedVoiceType, callback);
        LogUtil.e(TAG, "setLanguageAsync: TTS语言已发起更新请求 " + langCode);
    }

    /**
     * 异步设置音色
     *
     * @param voiceType 新的音色
     * @param callback  初始化结果回调（成功/失败
     */
    public void setVoiceTypeAsync(String voiceType, OnInitCallback callback, String langCode) {
        // 1. 更新缓存并调用异步初始化
        if (TextUtils.isEmpty(voiceType)) {
            LogUtil.e(TAG, "setVoiceTypeAsync: 语音类型为空，使用默认女声");
            // An empty voice type reports failure and leaves the cached voice unchanged.
            postCallback(callback, false, "语音类型为空");
            return;
        }
        if (isExecutorShutdown.get()) {
            LogUtil.e(TAG, "setVoiceTypeAsync: 线程池已销毁，初始化失败");
            postCallback(callback, false, "线程池已销毁");
            return;
        }
        // Cached before the task runs, so a later setLanguageAsync uses this voice even if the
        // rebuild fails.
        this.cachedVoiceType = voiceType;
        // Key and region are read on the caller's thread and are used only if no config exists
        // yet.
        String[] keyAndRegionByDeviceLanguage = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String key = keyAndRegionByDeviceLanguage[0];
        String region = keyAndRegionByDeviceLanguage[1];
        singleThreadExecutor.execute(() -> applyVoiceType(voiceType, langCode, key, region, callback));
    }

    /**
     * 更新音色并重建合成器（在线程池中执行）
     */
    private void applyVoiceType(String voiceType, String langCode, String key, String region, OnInitCallback callback) {
        // Maps an empty type to the female table, as initTTS does.
        if (TextUtils.isEmpty(voiceType)) {
            voiceType = "woman";
        }
        String voiceName;
        if ("man".equals(voiceType)) {
            voiceName = SpeechVoiceConfig.SPEECH_CONFIG_MAN.get(langCode);
        } else {
            voiceName = SpeechVoiceConfig.SPEECH_CONFIG_WOMAN.get(langCode);
        }
        if (TextUtils.isEmpty(voiceName)) {
            LogUtil.e(TAG, SqlExecutor.concat("语言", langCode, "(", voiceType, ")无匹配语音，使用默认：en-GB-LibbyNeural"));
            voiceName = "en-GB-LibbyNeural";
        }
        // An existing config is updated in place; the new voice applies to the synthesizer built
        // below from it.
        if (speechConfig != null) {
            speechConfig.setSpeechSynthesisVoiceName(voiceName);
            LogUtil.e(TAG, "setVoiceTypeAsync: 已更新语音配置 - " + voiceName);
        } else {
            // Without a config and without credentials there is nothing to rebuild, so the
            // callback reports failure.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(region)) {
                LogUtil.e(TAG, "setVoiceTypeAsync: 订阅密钥/区域未配置，初始化失败");
                postCallback(callback, false, "订阅密钥/区域未配置");
                return;
            }
            // Same output format as initTTS so the existing AudioTrack layout still matches.
            speechConfig = SpeechConfig.fromSubscription(key, region);
            speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);
            speechConfig.setSpeechSynthesisVoiceName(voiceName);
        }
        try {
            // 停止并置空旧的合成器和连接，使新音色生效
            if (synthesizer != null) {
                synthesizer.StopSpeakingAsync();
                try {
                    // close() throws while the stop above is still running; the rebuild goes on.
                    synthesizer.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, "setVoiceTypeAsync: 关闭旧合成器异常：" + e.getMessage());
                }
                // Set to null even if close threw, so the new synthesizer always replaces it.
                synthesizer = null;
            }
            if (connection != null) {
                connection.closeConnection();
                connection = null;
            }
            // A new synthesizer is needed because the voice name is read from the config at
            // construction.
            synthesizer = new SpeechSynthesizer(speechConfig, null);
            connection = Connection.fromSpeechSynthesizer(synthesizer);
            // The new synthesizer needs its own event listeners; the old ones were on the closed
            // instance.
            bindTTSCallbacks();
            if (connection != null) {
                connection.openConnection(true);
            }
            LogUtil.e(TAG, "setVoiceTypeAsync: 合成器已重新初始化，音色生效 - " + voiceName);
            // Success is reported once the synthesizer and connection are rebuilt; the AudioTrack
            // is not checked here.
            postCallback(callback, true, "音色设置成功");
        } catch (Exception e) {
            LogUtil.e(TAG, "setVoiceTypeAsync: 重新初始化合成器失败 - " + e.getMessage());
            // The exception text is appended to the failure prefix for the callback.
            postCallback(callback, false, ExceptionMessageFormatter.appendMessage(e, new StringBuilder("音色设置失败：")));
        }
    }

    public void release() {
        // Must run before the shutdown flag is set, because stopSpeaking returns early once the
        // flag is true.
        stopSpeaking();
        // 1. 标记线程池已销毁，阻断后续初始化请求
        isExecutorShutdown.set(true);
        // Only undoes a mute this class applied through muteMicrophone.
        if (isMicrophoneMuted.get()) {
            audioManager.setMicrophoneMute(false);
            audioManager.abandonAudioFocus(null);
        }
        // 安全关闭单线程池
        if (singleThreadExecutor != null) {
            try {
                // shutdownNow interrupts a running task, so a worker sleeping for the minimum play
                // time ends with an exception handled in its catch.
                singleThreadExecutor.shutdownNow(); // 强制中断任务，立即释放
                LogUtil.e(TAG, "release: 线程池已发起销毁请求");
                singleThreadExecutor = null;
            } catch (Exception e) {
                LogUtil.e(TAG, "release: 销毁线程池异常：" + e.getMessage());
                Thread.currentThread().interrupt(); // 中断当前线程，避免阻塞
            }
        }
        // 释放 AudioTrack 资源
        if (audioTrack != null) {
            try {
                // A track is stopped only while playing, then released in every case.
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                audioTrack.release();
                LogUtil.e(TAG, "release: AudioTrack已释放");
            } catch (Exception e) {
                LogUtil.e(TAG, "release: 释放AudioTrack异常：" + e.getMessage());
            } finally {
                audioTrack = null;
            }
        }
        // 释放语音合成核心资源
        if (connection != null) {
            try {
                // Connection is closed before the synthesizer here, the opposite of
                // safeReleaseResources.
                connection.closeConnection();
                LogUtil.e(TAG, "release: Connection已关闭");
            } catch (Exception e) {
                LogUtil.e(TAG, "release: 关闭Connection异常：" + e.getMessage());
            } finally {
                connection = null;
            }
        }

        if (synthesizer != null) {
            try {
                synthesizer.StopSpeakingAsync();
                // Closed after the stop request; a throw still sets the field to null in finally.
                synthesizer.close();
                LogUtil.e(TAG, "release: 合成器已停止并置空");
            } catch (Exception e) {
                LogUtil.e(TAG, "release: 停止合成器异常：" + e.getMessage());
            } finally {
                synthesizer = null;
            }
        }

        if (speechConfig != null) {
            // The config goes last because the synthesizer was built from it.
            speechConfig.close();
            speechConfig = null;
            LogUtil.e(TAG, "release: SpeechConfig已置空");
        }

        // 清空所有回调引用，避免内存泄漏
        mTtsListener = null;
        // After this, muteMicrophone only logs because audioManager is null.
        mPlayListener = null;
        audioManager = null;
        mContext = null;
        LogUtil.e(TAG, "TTSUtil所有资源已彻底释放");
    }

    /**
     * 获取麦克风静音状态
     */
    public boolean isMicrophoneMuted() {
        // Reflects only changes made through muteMicrophone.
        return isMicrophoneMuted.get();
    }


    /**
     * 播放操作
     */
    public void speak(String text) {
        // ========== 校验播放条件 ==========
        if (isExecutorShutdown.get() || TextUtils.isEmpty(text)) {
            // Empty text is reported before the shutdown reason when both apply.
            String errorMsg = TextUtils.isEmpty(text) ? "播放文本为空" : "线程池已销毁";
            LogUtil.e(TAG, "播放条件不满足：" + errorMsg);
            // Only the play listener hears about this rejection.
            postToMain(() -> notifyPlayError(errorMsg));
            return;
        }
        // Queued behind any task already running, so requests play one after another.
        singleThreadExecutor.execute(() -> synthesizeAndPlay(text));
    }

    /**
     * 合成并播放（在线程池中执行）
     */
    private void synthesizeAndPlay(String text) {
        // All flags are reset at the start so a stop from an earlier request does not cancel this
        // one.
        stopped.set(false);
        isSynthesizing.set(true);
        isPlaying.set(false);
        lastDataWriteTime.set(0);
        synthesisStartTime.set(System.currentTimeMillis());
        playStartTime.set(0);
        SpeechSynthesisResult result = null;
        AudioDataStream stream = null;
        try {
            // A track that exists but failed initialization is treated as missing.
            if (synthesizer == null || audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                String errorMsg = synthesizer == null ? "合成器未初始化" : "音频播放组件未初始化";
                LogUtil.e(TAG, errorMsg);
                postToMain(() -> notifyPlayError(errorMsg));
                return;
            }
            // Armed before SpeakText because that call blocks until the whole utterance is
            // synthesized.
            setupTimeoutHandlers();
            LogUtil.d(TAG, "translate-8开始合成语音（长度：" + text.length() + "字）：" + text);
            // Blocks this worker thread; stopSpeaking or the timeout can set stopped meanwhile.
            result = synthesizer.SpeakText(text.replace("*", ""));
            // A stop during synthesis discards the finished audio instead of playing it.
            if (stopped.get()) {
                LogUtil.e(TAG, "TTS已被手动停止，放弃处理结果");
                audioManager.setMicrophoneMute(false);
                audioManager.abandonAudioFocus(null);
                result.close();
                return;
            }
            // Any reason other than a completed synthesis is treated as an error, with the
            // cancellation details as the message.
            if (result.getReason() != ResultReason.SynthesizingAudioCompleted) {
                String errorMsg = SpeechSynthesisCancellationDetails.fromResult(result).toString();
                LogUtil.e(TAG, "语音合成失败：" + errorMsg);
                audioManager.setMicrophoneMute(false);
                audioManager.abandonAudioFocus(null);
                postToMain(() -> reportSYNError(errorMsg));
                result.close();
                return;
            }
            // Cleared once audio exists so a late timeout no longer counts as a synthesis timeout.
            isSynthesizing.set(false);
            playStartTime.set(System.currentTimeMillis());
            lastDataWriteTime.set(System.currentTimeMillis());
            postToMain(this::notifyPlayStarted);
            stream = AudioDataStream.fromResult(result);
            // Reads from the start of the result's audio.
            stream.setPosition(0);
            isPlaying.set(true);
            // Muted only for playback; restored after the loop or in the catch block.
            muteMicrophone(true);
            // The track may already be playing from an earlier request, so play is called only
            // when it is not.
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
                LogUtil.e(TAG, "AudioTrack开始播放，状态：" + audioTrack.getPlayState());
            }
            // 1024 bytes are 512 16-bit samples, about 32 ms of mono audio at 16 kHz.
            byte[] buffer = new byte[1024];
            long startTime = System.currentTimeMillis();
            long totalBytes = 0;
            // Ends when stopSpeaking flips either flag, when the stream ends, or on a limit below.
            while (!stopped.get() && isPlaying.get()) {
                if (System.currentTimeMillis() - startTime > MAX_PLAY_DURATION) {
                    LogUtil.e(TAG, "TTS播放超过最大时长（300秒），强制停止");
                    break;
                }
                long idleTime = System.currentTimeMillis() - lastDataWriteTime.get();
                // Before the first read totalBytes is 0, so a slow first read cannot trip the idle
                // limit.
                if (totalBytes > 0 && idleTime > PLAY_IDLE_TIMEOUT) {
                    LogUtil.e(TAG, "TTS播放空闲超时（5秒无数据写入），强制停止");
                    break;
                }
                long bytesRead = stream.readData(buffer);
                // Zero bytes means the stream has no more audio.
                if (bytesRead <= 0) {
                    break;
                }
                totalBytes += bytesRead;
                // The cast is exact because at most 1024 bytes are read per pass.
                int written = audioTrack.write(buffer, 0, (int) bytesRead);
                if (written > 0) {
                    lastDataWriteTime.set(System.currentTimeMillis());
                }
                // A negative value is an AudioTrack error code, which ends playback.
                if (written < 0) {
                    LogUtil.e(TAG, "AudioTrack写入失败：" + written);
                    break;
                }
            }
            // 保证最短播放时长
            long playDuration = System.currentTimeMillis() - startTime;
            // Example: 120 ms of playback with data written sleeps 500 − 120 = 380 ms before
            // stopping the track.
            if (!stopped.get() && playDuration < MIN_PLAY_DURATION && totalBytes > 0) {
                Thread.sleep(MIN_PLAY_DURATION - playDuration);
            }
            // Stopping a streaming track lets data already written finish playing.
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.flush();
                audioTrack.stop();
            }
            stream.close();
            result.close();
            muteMicrophone(false);
            LogUtil.e(TAG, "translate-111播放完成");
            // A stopped request is not reported as complete; stopSpeaking already posted its own
            // message.
            if (!stopped.get()) {
                postToMain(this::completeSpeakPlayback);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "TTS播放异常：" + e.getMessage());
            muteMicrophone(false);
            // Stream and result are closed here only if they were created before the failure.
            if (stream != null) stream.close();
            if (result != null) result.close();
            postToMain(() -> reportSYNException(e));
        } finally {
            // Runs on every exit, including the early returns, so the next queued task starts with
            // a clean state.
            removeTimeoutHandlers();
            isPlaying.set(false);
            isSynthesizing.set(false);
            stopped.set(false);
        }
    }

    /**
     * 播放并保存到PCM文件
     */
    public void speakAndSaveToPcmFile(String text, String pcmFileName) {
        // ========== 校验播放条件 ==========
        if (isExecutorShutdown.get() || TextUtils.isEmpty(text)) {
            String errorMsg = TextUtils.isEmpty(text) ? "播放文本为空" : "线程池已销毁";
            LogUtil.e(TAG, "播放条件不满足：" + errorMsg);
            postToMain(() -> notifyPlayError(errorMsg));
            return;
        }
        singleThreadExecutor.execute(() -> synthesizeAndPlayAndSave(text, pcmFileName));
    }

    /**
     * 合成、播放并保存为PCM文件（在线程池中执行）
     */
    private void synthesizeAndPlayAndSave(String text, String pcmFileName) {
        // The stopped flag is not reset here, so this task relies on the previous task's finally
        // block having cleared it.
        isSynthesizing.set(true);
        try {
            if (synthesizer == null || audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                String errorMsg = synthesizer == null ? "合成器未初始化" : "音频播放组件未初始化";
                LogUtil.e(TAG, errorMsg);
                postToMain(() -> notifyPlayError(errorMsg));
                return;
            }
            setupTimeoutHandlers();
            LogUtil.d(TAG, "translate-8开始合成语音（长度：" + text.length() + "字）：" + text);
            // The text goes to the synthesizer as given, asterisks included.
            SpeechSynthesisResult result = synthesizer.SpeakText(text);
            if (stopped.get()) {
                LogUtil.e(TAG, "TTS已被手动停止，放弃处理结果");
                audioManager.setMicrophoneMute(false);
                audioManager.abandonAudioFocus(null);
                result.close();
                return;
            }
            if (result.getReason() != ResultReason.SynthesizingAudioCompleted) {
                String errorMsg = SpeechSynthesisCancellationDetails.fromResult(result).toString();
                LogUtil.e(TAG, "语音合成失败：" + errorMsg);
                audioManager.setMicrophoneMute(false);
                audioManager.abandonAudioFocus(null);
                postToMain(() -> reportSYNError(errorMsg));
                result.close();
                return;
            }
            isSynthesizing.set(false);
            playStartTime.set(System.currentTimeMillis());
            lastDataWriteTime.set(System.currentTimeMillis());
            // onPcmAudioReady needs the result's audio data on the main thread; result::close is
            // posted later on the same handler, so it runs after the save.
            postToMain(() -> onPcmAudioReady(result, pcmFileName));
            AudioDataStream stream = AudioDataStream.fromResult(result);
            stream.setPosition(0);
            // From here playback follows the same loop as synthesizeAndPlay.
            isPlaying.set(true);
            muteMicrophone(true);
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
                LogUtil.e(TAG, "AudioTrack开始播放，状态：" + audioTrack.getPlayState());
            }
            byte[] buffer = new byte[1024];
            long startTime = System.currentTimeMillis();
            long totalBytes = 0;
            while (!stopped.get() && isPlaying.get()) {
                if (System.currentTimeMillis() - startTime > MAX_PLAY_DURATION) {
                    LogUtil.e(TAG, "TTS播放超过最大时长（300秒），强制停止");
                    break;
                }
                long idleTime = System.currentTimeMillis() - lastDataWriteTime.get();
                if (totalBytes > 0 && idleTime > PLAY_IDLE_TIMEOUT) {
                    LogUtil.e(TAG, "TTS播放空闲超时（5秒无数据写入），强制停止");
                    break;
                }
                long bytesRead = stream.readData(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                totalBytes += bytesRead;
                int written = audioTrack.write(buffer, 0, (int) bytesRead);
                if (written > 0) {
                    lastDataWriteTime.set(System.currentTimeMillis());
                }
                if (written < 0) {
                    LogUtil.e(TAG, "AudioTrack写入失败：" + written);
                    break;
                }
            }
            // 保证最短播放时长
            long playDuration = System.currentTimeMillis() - startTime;
            if (!stopped.get() && playDuration < MIN_PLAY_DURATION && totalBytes > 0) {
                Thread.sleep(MIN_PLAY_DURATION - playDuration);
            }
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.flush();
                audioTrack.stop();
            }
            stream.close();
            // Closed on the main thread, after onPcmAudioReady has read the audio data.
            postToMain(result::close);
            // The microphone is unmuted before completion is posted, so listeners see it restored.
            muteMicrophone(false);
            if (!stopped.get()) {
                postToMain(this::completeSpeakPlayback);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "TTS播放异常：" + e.getMessage());
            muteMicrophone(false);
            // The result is not closed in this catch block.
            postToMain(() -> reportSYNException(e));
        } finally {
            removeTimeoutHandlers();
            isPlaying.set(false);
            isSynthesizing.set(false);
            stopped.set(false);
        }
    }

    /**
     * 保存合成音频为PCM文件并通知开始播放
     */
    private void onPcmAudioReady(SpeechSynthesisResult result, String pcmFileName) {
        // Saves the full audio of the result under the given file name and logs the outcome.
        SqlExecutor.logResult("保存为PCM文件：",
                PcmPlayer.saveByteToPcmFile(mContext.getApplicationContext(), result.getAudioData(), pcmFileName),
                TAG);
        // Stands in for notifyPlayStarted in the save path, so listeners get the same start
        // callbacks.
        if (mTtsListener != null) {
            mTtsListener.onPlayStarted();
        }
        if (mPlayListener != null) {
            mPlayListener.onStart();
        }
    }

    /**
     * 立即停止并播放
     */
    public void speakLatest(String text) {
        // Empty text is ignored silently, unlike speak, which reports it.
        if (TextUtils.isEmpty(text)) return;
        stopSpeaking();
        // Waits 200 ms before queueing; the new task still runs only after the stopped task leaves
        // the executor.
        mainHandler.postDelayed(() -> speakLatestText(text), 200);
    }

    /**
     * 立即停止并播放，同时保存为PCM文件
     */
    public void speakLatestAndSaveToPcmFile(String text, String pcmName) {
        if (TextUtils.isEmpty(text)) return;
        stopSpeaking();
        // Same stop-then-delay pattern as speakLatest, with saving to a PCM file.
        mainHandler.postDelayed(() -> speakLatestToPcmFile(text, pcmName), 200);
    }

    /**
     * 停止播放
     */
    public void stopSpeak() {
        // Alias of stopSpeaking.
        stopSpeaking();
    }

    /**
     * 停止播放
     */
    public void stopSpeaking() {
        if (isExecutorShutdown.get()) {
            LogUtil.e(TAG, "stopSpeaking: 线程池已销毁，无需停止");
            return;
        }
        // Nothing is running, so no stop notice is sent.
        if (!isPlaying.get() && !isSynthesizing.get()) {
            LogUtil.e(TAG, "stopSpeaking: 未在播放/合成，无需停止");
            return;
        }
        // Captured before the flags are cleared so the synthesizer is only stopped if it was busy.
        boolean wasSynthesizing = isSynthesizing.get();
        stopped.set(true);
        isPlaying.set(false);
        isSynthesizing.set(false);

        // The pending timeout is removed so it cannot fire after this stop.
        removeTimeoutHandlers();
        if (audioTrack != null) {
            try {
                // stop then flush drops any buffered audio not yet played.
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    audioTrack.flush(); // 清空缓冲区未播放数据
                }
                LogUtil.e(TAG, "stopSpeaking: AudioTrack已停止播放并清空缓冲区");
            } catch (Exception e) {
                SqlExecutor.logThrowable(e, "stopSpeaking: 停止AudioTrack异常：", TAG);
            }
        }
        // Only asks the synthesizer to stop when synthesis was running.
        if (synthesizer != null && wasSynthesizing) {
            try {
                synthesizer.StopSpeakingAsync();
                LogUtil.e(TAG, "stopSpeaking: 已发起停止合成器请求");
            } catch (Exception e) {
                SqlExecutor.logThrowable(e, "stopSpeaking: 停止合成器异常：", TAG);
            }
        }

        // Reported as an error with the manual stop message on the play listener.
        postToMain(this::notifyStopped);
    }

    public void setOnTTSStatusListener(OnTTSStatusListener listener) {
        // Replaces any earlier listener; null turns the status callbacks off.
        this.mTtsListener = listener;
    }

    // 设置播放回调监听
    public void setOnTTSPlayListener(OnTTSPlayListener listener) {
        // Replaces any earlier listener; null turns the play callbacks off.
        this.mPlayListener = listener;
    }

    /**
     * 获取当前播放状态（外部可查询）
     */
    public boolean isPlaying() {
        // True only while the worker is in the playback loop.
        return isPlaying.get();
    }

    // ========== 辅助方法 ==========

    /**
     * 投递初始化回调
     */
    public static void deliverInitCallback(OnInitCallback callback, boolean success, String errorMsg) {
        // A null callback is allowed and is skipped.
        if (callback == null) return;
        if (success) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(errorMsg);
        }
    }

    /**
     * 主线程安全执行Runnable（捕获异常）
     */
    public static void runOnMainSafely(Runnable task) {
        // Catches and logs so one failing listener cannot throw out of the main-thread message
        // loop.
        try {
            task.run();
        } catch (Exception e) {
            SqlExecutor.logThrowable(e, "主线程执行任务异常：", TAG);
        }
    }

    // ========== TTS回调 ==========
    private void onSynthesisTimeout() {
        // Acts only if synthesis is still running and no stop happened.
        if (isSynthesizing.get() && !stopped.get()) {
            // 补充日志：记录超时时长（核心排查数据）
            LogUtil.e(TAG, "TTS合成超时（超过" + SYNTHESIS_TIMEOUT + "ms），强制停止");
            // Only raises the flag; SpeakText keeps blocking, and the worker drops the result once
            // it returns.
            stopped.set(true);
            // 超时通知切回主线程
            postToMain(this::notifySynthesisTimeout);
        }
    }

    private void completeSpeakPlayback() {
        LogUtil.e(TAG, "translate-122播放完成");
        // Checks the flag again on the main thread before choosing the manual-stop or completion
        // path.
        if (stopped.get()) {
            LogUtil.e(TAG, "translate-133播放完成");
            if (mPlayListener != null) {
                mPlayListener.onError("播放已手动停止");
                // The microphone is unmuted here only when a play listener is set.
                muteMicrophone(false);
            }
        } else {
            LogUtil.e(TAG, "translate-144播放完成");
            if (mTtsListener != null) {
                LogUtil.e(TAG, "translate-155播放完成");
                mTtsListener.onPlayCompleted();
            }
            if (mPlayListener != null) {
                LogUtil.e(TAG, "translate-166播放完成");
                mPlayListener.onComplete();
                // Unmuted and focus abandoned only when a play listener is set.
                audioManager.setMicrophoneMute(false);
                audioManager.abandonAudioFocus(null);
            }
        }
    }

    /**
     * 静音/恢复麦克风
     */
    private void muteMicrophone(boolean isChangeMicrophone) {
        // Returns without change after release has set the manager to null.
        if (audioManager == null) {
            LogUtil.e(TAG, "muteMicrophone: 音频管理器未初始化");
            return;
        }
        try {
            audioManager.setMicrophoneMute(isChangeMicrophone);
            // The flag changes only after setMicrophoneMute returned without throwing.
            isMicrophoneMuted.set(isChangeMicrophone);

        } catch (Exception e) {
            SqlExecutor.logThrowable(e, "静音/恢复麦克风异常：", TAG);
        }
    }

    // Static entries for the event and task dispatchers of this package.
    public static void onSynthesisStartedEvent(TTSOnceSyncUtil self, Object sender, SpeechSynthesisEventArgs args) { self.onSynthesisStartedEvent(sender, args); }
    /**
     * Static forwarder taking the instance explicitly.
     */
    public static void onSynthesisCompletedEvent(TTSOnceSyncUtil self, Object sender, SpeechSynthesisEventArgs args) { self.onSynthesisCompletedEvent(sender, args); }
    public static void onSynthesisCancelled(TTSOnceSyncUtil self, Object sender, SpeechSynthesisEventArgs args) { self.onSynthesisCancelled(sender, args); }
    public static void speakLatestText(TTSOnceSyncUtil self, String text) { self.speakLatestText(text); }
    public static void notifyPlayStarted(TTSOnceSyncUtil self) { self.notifyPlayStarted(); }
    public static void completeSpeakPlayback(TTSOnceSyncUtil self) { self.completeSpeakPlayback(); }
    public static void notifySynthesisStarted(TTSOnceSyncUtil self) { self.notifySynthesisStarted(); }
    public static void notifySynthesisCompleted(TTSOnceSyncUtil self) { self.notifySynthesisCompleted(); }
    /**
     * Static forwarder that runs the timeout check for the given instance.
     */
    public static void onSynthesisTimeout(TTSOnceSyncUtil self) { self.onSynthesisTimeout(); }
    public static void notifyStopped(TTSOnceSyncUtil self) { self.notifyStopped(); }
    public static void notifySynthesisTimeout(TTSOnceSyncUtil self) { self.notifySynthesisTimeout(); }
    public static void speakLatestToPcmFile(TTSOnceSyncUtil self, String text, String pcmFileName) { self.speakLatestToPcmFile(text, pcmFileName); }
    /**
     * Runs the synthesis on the caller's thread, skipping the executor and the shutdown check.
     */
    public static void runSpeakSynthesis(TTSOnceSyncUtil self, String text) { self.synthesizeAndPlay(text); }
    /**
     * Same as runSpeakSynthesis, saving the audio to a PCM file as well.
     */
    public static void runPcmSynthesis(TTSOnceSyncUtil self, String text, String pcmFileName) { self.synthesizeAndPlayAndSave(text, pcmFileName); }
}
