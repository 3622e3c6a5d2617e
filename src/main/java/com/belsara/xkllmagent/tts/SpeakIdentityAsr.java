/*
 * Wraps a Speech SDK ConversationTranscriber that transcribes either the default microphone or
 * pushed PCM bytes, and forwards only the text of one locked speaker. initRecogConfigAsync must
 * run first; it builds the shared SpeechConfig on a thread pool. startMicListening or
 * startByteStreamListening then stores the listener and opens a session on the pool.
 * writeAudioData feeds bytes in stream mode, endCurrentAudioStream closes the push stream, and
 * stopListening tears the session down. The atomic flags isListening and forceQuit, the instance
 * monitor and targetSpeakerId tie these calls together, and release ends everything for good.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriber;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionEventArgs;
import com.belsara.xkllmagent.asr.SqlExecutor;
import com.belsara.xkllmagent.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeakIdentityAsr {
    private static final String TAG = "SpeakIdentityAsr";
    private static final String DEFAULT_LANG = "zh-CN";
    /**
     * Seconds that idle pool threads above the three core threads stay alive before they exit.
     */
    private static final long KEEP_ALIVE_TIME = 30L;

    // 基础成员
    private SpeechConfig speechConfig;
    private ConversationTranscriber conversationTranscriber;
    private ExecutorService executorService;
    /**
     * Set only by release through getAndSet, so a second release does nothing; the public init and
     * start calls check it and refuse work once it is set.
     */
    private final AtomicBoolean isExecutorShutdown = new AtomicBoolean(false); // 线程池关闭标识
    private Context mContext;
    private Handler mainHandler;

    // 状态管理
    private final AtomicBoolean isListening = new AtomicBoolean(false);
    /**
     * True while stopListening or release runs, so the transcribing handler drops intermediate
     * results; the start calls and stopListening's finally block clear it.
     */
    private final AtomicBoolean forceQuit = new AtomicBoolean(false);
    private final Object stateLock = new Object();

    // 语言配置
    private String currentLang = DEFAULT_LANG;
    /**
     * In microphone mode this comes from the default microphone and pushAudioInputStream stays
     * null; in stream mode it wraps pushAudioInputStream.
     */
    private AudioConfig streamAudioConfig;
    private PushAudioInputStream pushAudioInputStream;
    /**
     * Bytes passed to writeAudioData must be in this layout: 16000 samples per second, 2 bytes
     * each, one channel, so one second is 32000 bytes.
     */
    private final AudioStreamFormat AUDIO_FORMAT = AudioStreamFormat.getWaveFormatPCM(16000, (short) 16, (short) 1);

    /**
     * Null until the first non-empty intermediate result of a session; each start and each stop
     * resets it.
     */
    private String targetSpeakerId = null; // 锁定的说话人ID

    // ========== 回调接口 ==========
    public interface OnInitCallback {
        void onInitSuccess();
        void onInitFailed(String errorMsg);
    }

    public interface OnSpeechRecognitionListener {
        void onRecognized(String speakerId, String text);
        void onRecognizing(String speakerId, String text);
        void onError(String errorMsg, ResultReason reason);
    }

    /**
     * Set by the public start methods before their task is queued, read by all three event
     * handlers, and cleared by release.
     */
    private OnSpeechRecognitionListener mRecognitionListener;

    // ========== 核心构造 ==========
    public SpeakIdentityAsr(Context context) {
        mContext = context.getApplicationContext();
        // The handler runs on the main looper. The pool built next keeps 3 core threads, grows to
        // 5 once its queue holds 20 tasks, and then runs further tasks on the submitting thread
        // through CallerRunsPolicy.
        mainHandler = new SafeHandler(this);

        // 线程池配置
        executorService = new ThreadPoolExecutor(
                3, 5,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(20),
                SpeakIdentityAsr::createSpeechThread,
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
    }

    // 线程工厂
    public static Thread newSpeechThread(Runnable r) {
        return createSpeechThread(r);
    }

    private static Thread createSpeechThread(Runnable r) {
        // The name takes the current time in milliseconds, so threads created in the same
        // millisecond get the same name.
        Thread thread = new Thread(r, "SpeechRecogThread-" + System.currentTimeMillis());
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }

    // 安全Handler
    public static class SafeHandler extends Handler {
        private final WeakReference<SpeakIdentityAsr> utilRef;

        public SafeHandler(SpeakIdentityAsr util) {
            super(Looper.getMainLooper());
            // A weak reference, so a queued message does not keep the recognizer reachable.
            this.utilRef = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            SpeakIdentityAsr util = utilRef.get();
        }
    }

    // ========== 异步初始化 ==========
    private void initRecogConfigTask(String speechLang, String key, String region, OnInitCallback callback) {
        try {
            // A null or empty language falls back to zh-CN, and any other value is trimmed, so "
            // en-US " becomes "en-US".
            this.currentLang = TextUtils.isEmpty(speechLang) ? DEFAULT_LANG : speechLang.trim();

            // On failure here speechConfig is not touched, so a config from an earlier successful
            // init stays in use.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(region)) {
                postInitCallback(callback, false, "缺少订阅密钥/区域");
                return;
            }

            // 初始化语音配置
            speechConfig = SpeechConfig.fromSubscription(key, region);
            speechConfig.setSpeechRecognitionLanguage(currentLang);
            // Diarized intermediate results carry speaker IDs, and the speaker lock in the
            // transcribing handler depends on them.
            speechConfig.setProperty(PropertyId.SpeechServiceResponse_DiarizeIntermediateResults, "true");
            // 2500 ms of silence closes a recognized segment and produces a final result.
            speechConfig.setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, "2500");
            speechConfig.setProperty(PropertyId.Speech_SegmentationStrategy, "Default");

            LogUtil.i(TAG, "识别配置初始化完成，语言：" + currentLang);
            // The callback runs on whatever thread ran this task: a pool thread, or the caller
            // when CallerRunsPolicy applies.
            postInitCallback(callback, true, null);

        } catch (Exception e) {
            LogUtil.e(TAG, "初始化异常：" + e.getMessage());
            postInitCallback(callback, false, e.getMessage());
        }
    }

    /**
     * Does nothing for a null callback, and turns a null error message into a fixed default text.
     */
    private void postInitCallback(OnInitCallback callback, boolean success, String errorMsg) {
        if (callback == null) return;
        if (success) callback.onInitSuccess();
        else callback.onInitFailed(errorMsg == null ? "未知错误" : errorMsg);
    }

    // ========== 开启流识别 ==========
    private synchronized void startByteStreamListeningTask(OnSpeechRecognitionListener listener) {
        // Synchronized on the instance like the other session methods; a start while a session is
        // active is ignored.
        if (isListening.get()) return;
        try {
            targetSpeakerId = null; // 重置锁定
            // Each session gets a new push stream in the fixed PCM format.
            pushAudioInputStream = PushAudioInputStream.create(AUDIO_FORMAT);
            streamAudioConfig = AudioConfig.fromStreamInput(pushAudioInputStream);
            conversationTranscriber = new ConversationTranscriber(speechConfig, streamAudioConfig);

            registerRecogEvents();
            // The flag is set before the async start. Its future is not awaited, so errors that
            // occur after it returns never reach this catch.
            isListening.set(true);
            conversationTranscriber.startTranscribingAsync();
            LogUtil.i(TAG, "二进制音频流识别已启动");
        } catch (Exception e) {
            LogUtil.e(TAG, "启动流识别异常：" + e);
            isListening.set(false);
            listener.onError(e.getMessage(), ResultReason.Canceled);
        }
    }

    // ========== 开启麦克风识别 ==========
    private synchronized void startMicListeningTask(OnSpeechRecognitionListener listener) {
        if (isListening.get()) return;
        try {
            targetSpeakerId = null; // 重置锁定
            // No push stream exists in this mode, so writeAudioData and endCurrentAudioStream
            // return at once.
            streamAudioConfig = AudioConfig.fromDefaultMicrophoneInput();
            conversationTranscriber = new ConversationTranscriber(speechConfig, streamAudioConfig);

            registerRecogEvents();
            isListening.set(true);
            conversationTranscriber.startTranscribingAsync();
            LogUtil.i(TAG, "麦克风识别已启动");
        } catch (Exception e) {
            LogUtil.e(TAG, "启动麦克风异常：" + e);
            isListening.set(false);
            listener.onError(e.getMessage(), ResultReason.Canceled);
        }
    }

    // ========== 注册事件 ==========
    private void registerRecogEvents() {
        // 中间结果
        conversationTranscriber.transcribing.addEventListener(
                (s, e) -> {
                    // Only intermediate results check forceQuit; final and canceled events still
                    // reach the listener during teardown.
                    if (forceQuit.get()) return;
                    if (e.getResult().getReason() == ResultReason.RecognizingSpeech) {
                        String speakerId = e.getResult().getSpeakerId();
                        String text = e.getResult().getText();
                        LogUtil.i(TAG, "中间结果：" + speakerId + " - " + text);

                        if (!TextUtils.isEmpty(speakerId) && !TextUtils.isEmpty(text)) {
                            // 首次识别锁定说话人
                            if (targetSpeakerId == null) {
                                targetSpeakerId = speakerId;
                                LogUtil.i(TAG, "锁定说话人：" + targetSpeakerId);
                            }
                            // 只保留锁定说话人的结果
                            if (targetSpeakerId.equals(speakerId) && mRecognitionListener != null) {
                                mRecognitionListener.onRecognizing(speakerId, text);
                            }
                        }
                    }

                });
        // 最终结果
        conversationTranscriber.transcribed.addEventListener(
                (s, e) -> {
                    if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
                        String speakerId = e.getResult().getSpeakerId();
                        String text = e.getResult().getText();
                        // Empty speaker or text ends handling of this result without a callback.
                        if (TextUtils.isEmpty(speakerId) || TextUtils.isEmpty(text)) return;

                        // 只保留锁定说话人的最终结果，过滤其他说话人
                        if (targetSpeakerId != null && targetSpeakerId.equals(speakerId) && mRecognitionListener != null) {
                            mRecognitionListener.onRecognized(speakerId, text);
                        }
                    }

                });
        // 取消事件
        conversationTranscriber.canceled.addEventListener(
                (s, e) -> {
                    LogUtil.e(TAG, "识别错误：" + e.getErrorDetails());
                    if (mRecognitionListener != null) {
                        mRecognitionListener.onError(e.getErrorDetails(), e.getResult().getReason());
                    }

                });
    }

    /**
     * 外部调用：结束当前音频流片段
     * 关闭音频流触发SDK最终识别回调，不中断ASR会话
     */
    public synchronized void endCurrentAudioStream() {
        // Does nothing in microphone mode, after an earlier call already closed the stream, or
        // when no session is active.
        if (pushAudioInputStream == null || !isListening.get()) {
            return;
        }
        try {
            // 关闭音频输入流，触发SDK发送最终识别结果
            pushAudioInputStream.close();
            // 清空引用，等待下一个音频流[重要]
            pushAudioInputStream = null;
            LogUtil.i(TAG, "音频流片段结束，等待最终识别结果");
        } catch (Exception e) {
            LogUtil.e(TAG, "结束音频流异常", e);
        }
    }


    // ========== 公开API ==========
    public void initRecogConfigAsync(String lang, OnInitCallback callback) {
        // After release the callback gets a failure and no task is queued.
        if (isExecutorShutdown.get()) {
            postInitCallback(callback, false, "线程池已销毁");
            return;
        }
        // The key and region are read on the calling thread before queuing: index 0 is the key and
        // index 1 the region.
        String[] keyRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String key = keyRegion[0];
        String region = keyRegion[1];
        executorService.execute(() -> initRecogConfigTask(lang, key, region, callback));
    }


    /**
     * 开始麦克风识别
     */
    public void startMicListening(OnSpeechRecognitionListener listener) {
        // forceQuit is cleared even when the checks below return early.
        forceQuit.set(false);
        // 校验当前状态
        if (isListening.get() || isExecutorShutdown.get()) {
            return;
        }
        if (listener == null) {
            return;
        }
        // speechConfig is null before an init task has succeeded and after release.
        if (speechConfig == null) {
            listener.onError("识别配置未初始化", ResultReason.Canceled);
            return;
        }

        // Stored before the task is queued so the event handlers registered by the task can see
        // it.
        mRecognitionListener = listener;
        executorService.execute(() -> startMicListeningTask(listener));
    }


    /**
     * ASR 开启字节流识别
     * @param translateListener 识别结果回调
     */
    public void startByteStreamListening(OnSpeechRecognitionListener translateListener) {
        forceQuit.set(false);
        // 前置校验
        if (isListening.get() || isExecutorShutdown.get()) return;
        if (translateListener == null) return;
        if (speechConfig == null) {
            translateListener.onError("识别配置未初始化", ResultReason.Canceled);
            return;
        }

        // 保存回调到成员变量，供识别任务使用
        this.mRecognitionListener = translateListener;
        // startByteStreamListeningTask reports start failures to this same listener it receives
        // directly.
        executorService.execute(() -> startByteStreamListeningTask(translateListener));
    }

    // 停止时重置锁定
    public void stopListening() {
        // Does nothing while no session is active.
        if (!isListening.get()) {
            return;
        }

        try {
            // Raised first so intermediate results stop reaching the listener while the session is
            // torn down.
            forceQuit.set(true);
            if (conversationTranscriber != null) {
                // Blocks the caller until the stop completes, then waits 300 ms before closing the
                // transcriber.
                conversationTranscriber.stopTranscribingAsync().get();
                Thread.sleep(300);
                conversationTranscriber.close();
                conversationTranscriber = null;
            }
            // Holds the instance monitor so the close cannot overlap a synchronized writeAudioData
            // or endCurrentAudioStream.
            synchronized (this) {
                if (pushAudioInputStream != null) {
                    pushAudioInputStream.close();
                    pushAudioInputStream = null;
                }
            }
            if (streamAudioConfig != null) {
                streamAudioConfig.close();
                streamAudioConfig = null;
            }
            isListening.set(false);
            targetSpeakerId = null; // 重置锁定
            LogUtil.i(TAG, "已停止识别");
        } catch (Exception e) {
            LogUtil.e(TAG, "停止异常：" + e.getMessage());
            // After any failure, closeSessionQuietly still tries to close every resource that is
            // left.
            closeSessionQuietly();
            isListening.set(false);
            targetSpeakerId = null;
        } finally {
            // Cleared whatever the outcome, so the next session starts with intermediate results
            // enabled.
            forceQuit.set(false);
        }
    }

    /**
     * Each close has its own try block, so one failure does not skip the rest, and every field
     * ends null.
     */
    private synchronized void closeSessionQuietly() {
        try { if (conversationTranscriber != null) conversationTranscriber.close(); } catch (Exception ignored) { }
        conversationTranscriber = null;
        try { if (pushAudioInputStream != null) pushAudioInputStream.close(); } catch (Exception ignored) { }
        pushAudioInputStream = null;
        try { if (streamAudioConfig != null) streamAudioConfig.close(); } catch (Exception ignored) { }
        streamAudioConfig = null;
    }

    /**
     * A null or empty array, no session, or no push stream makes this a no-op.
     */
    public synchronized void writeAudioData(byte[] audioData) {
        if (pushAudioInputStream == null || !isListening.get() || audioData == null || audioData.length == 0) {
            return;
        }
        pushAudioInputStream.write(audioData);
    }

    public boolean isListening() {
        return isListening.get();
    }

    public void release() {
        // getAndSet lets only the first call go on; later calls just log a warning.
        if (isExecutorShutdown.getAndSet(true)) {
            LogUtil.w(TAG, "已释放");
            return;
        }
        forceQuit.set(true);
        // The session is stopped before the pool shuts down; stopListening's finally clears
        // forceQuit again.
        stopListening();
        try {
            if (executorService != null) {
                // shutdownNow interrupts running tasks and drops queued ones.
                executorService.shutdownNow();
                executorService = null;
            }
            mRecognitionListener = null;
            mContext = null;
            speechConfig = null;
            LogUtil.i(TAG, "资源全部释放");
        } catch (Exception e) {
            // Failures are passed to SqlExecutor.reportException rather than thrown.
            SqlExecutor.reportException(e, "释放异常：", TAG);
        }
    }

    // Static entries for SpeakIdentityListenerTask.
    public static void bridgeStartMicListening(SpeakIdentityAsr self, OnSpeechRecognitionListener listener) { self.startMicListeningTask(listener); }
    /**
     * These static entries call the synchronized start tasks directly. They skip the public
     * methods' checks and never set mRecognitionListener, so the event handlers use whatever
     * listener was stored before.
     */
    public static void bridgeStartByteStreamListening(SpeakIdentityAsr self, OnSpeechRecognitionListener listener) { self.startByteStreamListeningTask(listener); }
}
