/*
 * Runs continuous speech translation through the Azure Speech SDK, from the default microphone or
 * from a caller-supplied audio stream, and passes partial and final source and translated text to
 * one listener. Initialization builds a SpeechTranslationConfig on a private thread pool and sets
 * up a TTS helper and a PCM player. The start methods then create a TranslationRecognizer lazily
 * under stateLock and start it on a pool thread. Synthesized target audio chunks can be played as
 * they arrive, and the TTS start and complete events pause and then resume recognition. Atomic
 * flags plus pendingStopFuture coordinate start, pause, stop and release across threads, and
 * release() cannot be undone.
 */
package com.belsara.xkllmagent.tts;

import com.belsara.xkllmagent.translate.ErrorLogHelper;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.microsoft.cognitiveservices.speech.translation.TranslationSynthesisEventArgs;
import com.belsara.xkllmagent.asr.SqlExecutor;
import com.belsara.xkllmagent.utils.LogUtil;
import com.belsara.xkllmagent.utils.SharedPrefsUtil;
import com.belsara.xkllmagent.utils.XKAudioPlayerPcmFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One instance owns one recognizer, one translation config and one thread pool. After release(),
 * the start and init entry points return early because isExecutorShutdown stays true.
 */
public class AzureSpeechOriginTranslateUtilAutoSynthesing {
    private static final String TAG = "AzureSpeechOriginTranslateUtil";
    /**
     * Set once by release() and never cleared. It is checked by the start paths, by init, by the
     * text callbacks and again inside stateLock before the recognizer or config is touched.
     */
    private final AtomicBoolean isExecutorShutdown = new AtomicBoolean(false);
    // ====== 标识位 ======
    private final AtomicBoolean isContinuousListening = new AtomicBoolean(false); // 是否已启动连续监听
    /**
     * Holds the intent rather than the state: true after a start call, false after pause, stop or
     * release. The background start task checks it twice, so a pause issued before that task runs
     * cancels the start.
     */
    private final AtomicBoolean shouldListen = new AtomicBoolean(false);          // 是否应当处于监听状态
    /**
     * Every exit after a successful compareAndSet clears this flag again, either on an early
     * return or in the start task's finally. This keeps at most one start task queued at a time.
     */
    private final AtomicBoolean isStartingListening = new AtomicBoolean(false);   // 防重复拉起
    // 强制退出标识（一旦置 true，停止过程中的识别回调都不再触发 UI）
    private final AtomicBoolean forceQuit = new AtomicBoolean(false);
    // 追踪正在执行的“停止/关闭”任务，供新开始流程等待
    private final AtomicReference<Future<?>> pendingStopFuture = new AtomicReference<>();
    //翻译结果监听器
    private OnTranslateResultListener mResultListener;
    /**
     * Created lazily by the start tasks and set to null by stopAndCloseRecognizer or
     * releaseLastRecognizerAndStream. Writes to it and to audioConfig happen under stateLock.
     */
    private TranslationRecognizer translationRecognizer;
    /**
     * Swapped under stateLock by initTranslateConfig. While it is null, both start methods report
     * an error to the listener instead of starting.
     */
    private SpeechTranslationConfig speechTranslationConfig;
    /**
     * Set to null by release() after shutdownNow, so callers check it for null as well as checking
     * isExecutorShutdown.
     */
    private ExecutorService executorService;
    private AudioConfig audioConfig;
    private static final String DEFAULT_FROM_LANG = "zh-CN";
    private static final String DEFAULT_TO_LANG = "en-GB";
    /**
     * Holds the resolved source locale, for example zh-CN when an empty source was passed to init.
     */
    private String finalFromLang = "";//当前监听的源语言
    private Context mContext;
    // 主线程Handler
    private static final long MAIN_THREAD_TIMEOUT = 3000; // 主线程超时时间（3秒）
    /**
     * Bound to the main looper and holding this object only weakly.
     */
    private Handler mainHandler;
    //拼接的音频数据
    private final ByteArrayOutputStream mAudioConcatStream = new ByteArrayOutputStream();
    /**
     * Set for stream sessions and forced to null for microphone sessions. It is read only when a
     * new recognizer is built, so an existing recognizer keeps the source it was created with.
     */
    private AudioInputStream mCurrentAudioStream;
    /**
     * Guards swaps of translationRecognizer, audioConfig and speechTranslationConfig so that a
     * start, a stop and a config change cannot interleave.
     */
    private final Object stateLock = new Object(); // 状态同步锁

    //播放器
    private XKAudioPlayerPcmFile autoPlayer;
    /**
     * Created once in initTTS. Its start and complete events pause and resume recognition.
     */
    private AzureTTSUtilSync ttsUtilSync;

    private static final int CACHE_INIT_CAPACITY = 1024;
    //TTS缓冲区
    private StringBuilder ttsBuffer = new StringBuilder();

    /**
     * appendAndCheckSpeak cuts at a split mark only when the mark sits at index 15 or later, so
     * each cut sends at least 16 characters.
     */
    private static final int MIN_SPEAK_LEN = 15;// 触发发音的最小长度
    /**
     * When no mark qualifies and the buffer reaches 30 characters, the whole buffer is sent at
     * once.
     */
    private static final int MAX_BUFFER_LEN = 30;// 强制发音阈值

    /**
     * Idle time in seconds before pool threads above the core count exit.
     */
    private static final long KEEP_ALIVE_TIME = 30L;
    /**
     * Holds full-width and ASCII sentence and clause marks. A HashSet has no defined iteration
     * order, so when several marks are present, the one tried first decides the cut.
     */
    private final Set<Character> splitSymbols = new HashSet<>(Arrays.asList(
            '。', '！', '？', '；', '.', '!', '?', ';', ',', '，'
    ));


    // 1. 定义回调接口
    public interface OnTranslateResultListener {
        /**
         * 实时识别结果回调
         *
         * @param result   实时识别结果的原文字
         * @param translateText 实时译文字
         */
        void onTranslating(String result, String translateText);

        /**
         * 最终识别结果回调
         *
         * @param result   最终识别结果的原文字
         * @param translateText 最终译文字
         * @param filePath 音频文件路径
         */
        void onTranslated(String result, String translateText, String filePath);

        /**
         * 识别错误回调
         *
         * @param errorMsg   错误信息
         * @param resultReason 错误原因
         */
        void onError(String errorMsg, ResultReason resultReason);

        /**
         * Fired when the TTS helper starts speaking, just before recognition is paused.
         */
        void onPlayStart();

        /**
         * Receives the output path reported by the TTS helper on completion, just before
         * recognition resumes.
         */
        void onPlayComplete(String playId);
    }

    /**
     * Invoked synchronously on the pool thread that runs initTranslateConfig, not on the main
     * thread.
     */
    public interface OnInitCallback {
        void onInitSuccess();

        void onInitFailed(String errorMsg);
    }


    /**
     * Replaces the stored listener, then restarts microphone recognition through
     * resumeListening().
     */
    public void resumeListening(OnTranslateResultListener listener) {
        this.mResultListener = listener;
        resumeListening();
    }

    /**
     * Starts continuous recognition from the given stream; the actual start runs on the pool in
     * startStreamListening. The listener and shouldListen are refreshed even when a session is
     * already running, in which case the new stream is ignored.
     */
    public void startTranslateContinuousListening(AudioInputStream audioInputStream, OnTranslateResultListener listener) {
        if (isExecutorShutdown.get()) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (speechTranslationConfig == null) {
            listener.onError("翻译配置未初始化", ResultReason.Canceled);
            return;
        }
        // 每次启动前清空历史拼接，避免累积到上一轮
        resetConcatAudioBuffer();
        // 让当前会话允许继续监听（即便与上次共享 executor）
        shouldListen.set(true);

        // 更新回调
        this.mResultListener = listener;

        if (isContinuousListening.get()) {
            return;
        }

        // compareAndSet lets exactly one caller through. Any other caller returns while a start
        // task is pending.
        if (!isStartingListening.compareAndSet(false, true)) {
            return;
        }
        // Stored here so the start task can build its AudioConfig from it when no recognizer
        // exists yet.
        this.mCurrentAudioStream = audioInputStream;
        // Each early return after the compareAndSet must clear isStartingListening; otherwise
        // every later start would stop at the gate.
        if (executorService == null || isExecutorShutdown.get()) {
            isStartingListening.set(false);
            return;
        }
        if (this.mCurrentAudioStream == null) {
            LogUtil.e(TAG, "音频输入流为空");
            isStartingListening.set(false);
            listener.onError("音频输入流为空", ResultReason.Canceled);
            return;
        }
        // The error path uses the captured listener. Recognition events go to mResultListener,
        // which a later call may replace.
        Runnable startRunnable = () -> startStreamListening(listener);
        try {
            // Under CallerRunsPolicy, a saturated pool (5 busy threads and 20 queued tasks) makes
            // the calling thread run the start itself. That thread can then block for up to about
            // 1.5 s in waitForPendingStop.
            executorService.execute(startRunnable);
        } catch (Exception e) {
            isStartingListening.set(false);
            ErrorLogHelper.logException(e, new StringBuilder("提交连续识别任务失败："), TAG);
        }
    }

    /**
     * Always resumes through the microphone overload, whichever source the previous session used.
     */
    public void resumeListening() {
        if (mResultListener == null) {
            LogUtil.w(TAG, "无需恢复识别：结果监听器为空");
            return;
        }
        startTranslateContinuousListening(mResultListener);
    }

    /**
     * Follows the same gate sequence as the stream overload, but clears mCurrentAudioStream and
     * schedules startMicListening, so no stream check is needed.
     */
    public void startTranslateContinuousListening(OnTranslateResultListener listener) {
        if (isExecutorShutdown.get()) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (speechTranslationConfig == null) {
            listener.onError("翻译配置未初始化", ResultReason.Canceled);
            return;
        }
        // 每次启动前清空历史拼接，避免累积到上一轮
        resetConcatAudioBuffer();
        // 让当前会话允许继续监听（即便与上次共享 executor）
        shouldListen.set(true);

        // 更新回调
        this.mResultListener = listener;

        if (isContinuousListening.get()) {
            return;
        }

        if (!isStartingListening.compareAndSet(false, true)) {
            return;
        }
        if (executorService == null || isExecutorShutdown.get()) {
            isStartingListening.set(false);
            return;
        }
        // Cleared because microphone sessions build their AudioConfig without a stream.
        this.mCurrentAudioStream = null;
        Runnable startRunnable = () -> startMicListening(listener);
        try {
            executorService.execute(startRunnable);
        } catch (Exception e) {
            isStartingListening.set(false);
            ErrorLogHelper.logException(e, new StringBuilder("提交连续识别任务失败："), TAG);
        }
    }

    /**
     * Keeps only the application context, so the caller's activity is not retained.
     */
    public AzureSpeechOriginTranslateUtilAutoSynthesing(Context context) {
        mContext = context.getApplicationContext();
        // 绑定主线程 Looper 的 Handler
        mainHandler = new SafeHandler(this);
        // Runs 3 core threads and up to 5 in total, with a 20-slot queue. Once 5 threads are busy
        // and 20 tasks are waiting, CallerRunsPolicy runs the next task on the submitting thread.
        executorService = new ThreadPoolExecutor(
                3, // 核心线程数
                5, // 最大线程数
                KEEP_ALIVE_TIME, // 空闲线程存活时间
                TimeUnit.SECONDS, // 存活时间单位
                new LinkedBlockingQueue<>(20), // 任务队列
                AzureSpeechOriginTranslateUtilAutoSynthesing::newSpeechThread, // 语音识别线程工厂
                new ThreadPoolExecutor.CallerRunsPolicy() // 拒绝策略
        );
    }

    // 主线程Handler（防止内存泄漏）
    public static class SafeHandler extends Handler {
        /**
         * Weak, so pending messages do not keep a released instance reachable.
         */
        private final WeakReference<AzureSpeechOriginTranslateUtilAutoSynthesing> utilRef;

        public SafeHandler(AzureSpeechOriginTranslateUtilAutoSynthesing speechUtil) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            this.utilRef = new WeakReference<>(speechUtil);
        }

        @Override
        public void handleMessage(Message msg) {
            AzureSpeechOriginTranslateUtilAutoSynthesing speechUtil = utilRef.get();
            // Returns once the instance has been garbage-collected.
            if (speechUtil == null) return;
        }
    }

    public static void onPlayerStart() {
        {
            LogUtil.d(TAG, "TTS start");
        }
    }

    /**
     * Logs the player error message with a prefix through SqlExecutor.
     */
    public static void onPlayerError(String error) {
        {
            SqlExecutor.logWithPrefix("TTS error: ", error, TAG);
        }
    }

    /**
     * Runs when the PCM player finishes and clears the concatenated audio buffer.
     */
    private void onPlayerComplete() {
        {
            LogUtil.d(TAG, "TTS setOnPlayCompleteListener");
            resetConcatAudioBuffer();;
        }
    }

    private void setOnTTSPlayListener(AzureTTSUtilSync ttsUtilSync) {
    }

    /**
     * Thread factory for the pool. Each name carries the creation time in milliseconds, so two
     * threads created in the same millisecond share a name.
     */
    public static Thread newSpeechThread(Runnable r) {
        Thread thread = new Thread(r, "SpeechTranslateThread-" + System.currentTimeMillis());
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }

    // 初始化自动播放器与TTS
    private void initTTS(String voice, String sex) {
        // The player comes from getInstance. Its listeners are registered only on this object's
        // first init, when autoPlayer is still null.
        if (autoPlayer == null) {
            autoPlayer = XKAudioPlayerPcmFile.getInstance(mContext);
            autoPlayer.setOnPlayCompleteListener(
                    () -> onPlayerComplete()
            );
            autoPlayer.setOnPlayErrorListener(
                    error -> onPlayerError(error)
            );
            autoPlayer.setOnPlayStartListener(
                    () -> onPlayerStart()
            );
        }
        if (ttsUtilSync == null) {
            ttsUtilSync = new AzureTTSUtilSync(mContext);
            ttsUtilSync.setOnTTSPlayListener(new AzureTTSUtilSync.OnTTSPlayListener() {
                @Override
                public void onStart() {
                    LogUtil.d(TAG, "TTS start");
                    if (mResultListener != null) {
                        mResultListener.onPlayStart();
                    }
                    // Stops recognition for the duration of playback; onComplete resumes it.
                    pauseListening();
                }

                @Override
                public void onError(String error) {
                    SqlExecutor.logWithPrefix("TTS error: ", error, TAG);
                }

                @Override
                public void onComplete(String outFilePath) {
                    SqlExecutor.logWithPrefix("TTS complete:", outFilePath, TAG);
                    if (mResultListener != null) {
                        mResultListener.onPlayComplete(outFilePath);
                    }
                    // Resumes through the microphone path with the stored listener. After
                    // release() the listener is null, so this only logs.
                    resumeListening();
                }
            });
        }
        // Resets the speed to 1.0 on every init before the voice is applied.
        ttsUtilSync.setPlaybackSpeed(1.0F);
        ttsUtilSync.initTTS(voice, sex);
    }


    // 使用输入流启动连续识别（后台线程）
    private void startStreamListening(OnTranslateResultListener listener) {
        LogUtil.e(TAG, "启动连续识别，实例=" + this.hashCode());
        try {
            // Waits up to 1.5 s for a stop started by pauseListening. On timeout that stop future
            // is cancelled so this start can go ahead.
            waitForPendingStop(1500);
            // Checked again after the wait, because pause, stop or release may have run meanwhile.
            if (isExecutorShutdown.get() || !shouldListen.get()) {
                return;
            }
            // Cleared before starting, so the first recognizing and recognized events reach the
            // listener instead of being dropped.
            forceQuit.set(false);

            // The repeated check inside the lock stops a concurrent stopAndCloseRecognizer or
            // release from interleaving with building and starting the recognizer.
            synchronized (stateLock) {
                if (isExecutorShutdown.get() || !shouldListen.get()) {
                    return;
                }
                // A recognizer kept by pauseListening is reused with its original audio source and
                // config. Only a null recognizer is rebuilt from the current stream and config.
                if (translationRecognizer == null) {
                    audioConfig = AudioConfig.fromStreamInput(mCurrentAudioStream);
                    LogUtil.i(TAG, "使用输入流进行识别");
                    translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
                    bindRecognizerCallback();
                }

                // Only submits the start and does not await the returned future, so
                // isContinuousListening turns true before the service confirms.
                translationRecognizer.startContinuousRecognitionAsync();
                isContinuousListening.set(true);
                LogUtil.i(TAG, "连续语音识别启动请求已提交，实例=" + this.hashCode());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "启动连续识别异常" + e);
            isContinuousListening.set(false);

            // Cleared so the stream that failed is not used to build the next recognizer.
            mCurrentAudioStream=null;
            // Tears down any half-built recognizer and AudioConfig, allowing 500 ms for the stop.
            stopAndCloseRecognizer(500);
            // An empty exception message is replaced by a fixed text, and the error goes to the
            // listener captured when the task was submitted.
            listener.onError(TextUtils.isEmpty(e.getMessage()) ? "启动连续识别失败" : e.getMessage(), ResultReason.Canceled);
        } finally {
            // Reopens the start gate on every exit path, including the early returns above.
            isStartingListening.set(false);
        }
    }

    // 使用默认麦克风启动连续识别（后台线程）
    private void startMicListening(OnTranslateResultListener listener) {
        LogUtil.e(TAG, "启动连续识别，实例=" + this.hashCode());
        try {
            waitForPendingStop(1500);
            if (isExecutorShutdown.get() || !shouldListen.get()) {
                return;
            }
            forceQuit.set(false);

            synchronized (stateLock) {
                if (isExecutorShutdown.get() || !shouldListen.get()) {
                    return;
                }
                if (translationRecognizer == null) {
                    // Uses the system default microphone, and builds the recognizer from the
                    // config current at this moment.
                    audioConfig = AudioConfig.fromDefaultMicrophoneInput();
                    translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
                    bindRecognizerCallback();
                }

                translationRecognizer.startContinuousRecognitionAsync();
                isContinuousListening.set(true);
                LogUtil.i(TAG, "连续语音识别启动请求已提交，实例=" + this.hashCode());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "启动连续识别异常" + e);
            isContinuousListening.set(false);
            // Same cleanup as the stream path; there is no stream here to drop.
            stopAndCloseRecognizer(500);
            listener.onError(TextUtils.isEmpty(e.getMessage()) ? "启动连续识别失败" : e.getMessage(), ResultReason.Canceled);
        } finally {
            isStartingListening.set(false);
        }
    }

    /**
     * Attaches four event handlers to a freshly built recognizer. It is called only right after
     * construction, so each recognizer gets exactly one set of handlers. The handlers look up
     * mResultListener when each event fires.
     */
    private void bindRecognizerCallback() {
        if (translationRecognizer == null || mResultListener == null) {
            LogUtil.w(TAG, "bindRecognizerCallback: 识别器/回调为空，跳过绑定");
            return;
        }
        // 翻译合成结果回调
        translationRecognizer.synthesizing.addEventListener(
                (sender, e) -> onSynthesizing(sender, e)
        );
        // 翻译实时结果回调
        translationRecognizer.recognizing.addEventListener(
                (sender, e) -> onRecognizing(sender, e)
        );

        translationRecognizer.canceled.addEventListener(
                (sender, e) -> onCanceled(sender, e)
        );


        // 最终识别结果回调
        translationRecognizer.recognized.addEventListener(
                (sender, e) -> onRecognized(sender, e)
        );
    }

    /**
     * Pool-side body of stopRecognizerSafely. It clears forceQuit even if the stop throws, so a
     * later session receives results.
     */
    private void runStopRecognizer() {
        try {
            stopAndCloseRecognizer(1000);
        } catch (Exception e) {
            LogUtil.e(TAG, "安全停止识别器异常：" + e.getMessage());
        } finally {
            forceQuit.set(false);
            LogUtil.i(TAG, "识别器停止流程执行完成");
        }
    }

    // ====== 内部统一 停止+关闭 方法 ======
    private void stopAndCloseRecognizer(long timeoutMs) {
        // 若已有停止任务在跑，避免重复提交
        boolean alreadyStopping = pendingStopFuture.get() != null;
        // alreadyStopping, read just above, is sampled before the swap. If pauseListening already
        // issued stopContinuousRecognitionAsync, a second stop request is skipped and only close()
        // runs.
        TranslationRecognizer localRec;
        AudioConfig localCfg;
        boolean wasListening;
        // Detaches the recognizer and config under the lock, so concurrent starts see null and
        // build fresh ones. The slow stop and close then run outside the lock, and getAndSet reads
        // and clears the listening flag in one step.
        synchronized (stateLock) {
            localRec = translationRecognizer;
            localCfg = audioConfig;
            translationRecognizer = null;
            audioConfig = null;
            wasListening = isContinuousListening.getAndSet(false);
        }
        // 之前启动的停止任务若仍在执行，尽量等待其收敛
        waitForPendingStop(timeoutMs);

        if (localRec != null) {
            try {
                // Requests a stop only for a running session that no pause is already stopping. A
                // timeout is logged and closing continues.
                if (wasListening && !alreadyStopping) {
                    Future<Void> f = localRec.stopContinuousRecognitionAsync();
                    try {
                        f.get(timeoutMs, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException te) {
                        LogUtil.w(TAG, "停止识别器超时，继续强制关闭");
                    }
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "停止识别器异常，继续强制关闭：" + e.getMessage());
            } finally {
                try {
                    // Runs whether the stop succeeded, timed out or threw.
                    localRec.close();
                } catch (Exception e) {
                    SqlExecutor.logException(e, "关闭识别器异常：", TAG);
                }
            }
        }
        // Closed after the recognizer that used it.
        if (localCfg != null) {
            try {
                localCfg.close();
            } catch (Exception e) {
                SqlExecutor.logException(e, "关闭麦克风AudioConfig异常：", TAG);
            }
        }
    }

    /**
     * Blocks for up to timeoutMs on the stop future recorded by pauseListening and cancels it on
     * timeout. The reference is cleared only if it still holds that same future, so a newer stop
     * registered meanwhile is kept.
     */
    private void waitForPendingStop(long timeoutMs) {
        Future<?> f = pendingStopFuture.get();
        if (f == null) return;
        try {
            f.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException te) {
            LogUtil.w(TAG, "等待识别器停止超时：" + timeoutMs + "ms");
            // 超时后强制取消，避免影响后续启动
            f.cancel(true);
        } catch (Exception e) {
            LogUtil.w(TAG, "等待识别器停止异常：" + e.getMessage());
        } finally {
            // 清空引用（仅当是同一个 Future 时）
            pendingStopFuture.compareAndSet(f, null);
        }
    }

    /**
     * Runs on the pool after a pause: it waits for the stop to finish, then clears forceQuit
     * unless a new start has set shouldListen, since a start clears the flag itself.
     */
    private void resetForceQuitAfterPause() {
        // 等上一次停止完成后再复位强制退出标志
        waitForPendingStop(1500);
        if (!shouldListen.get()) {
            forceQuit.set(false); // 新会话允许接收结果
        }
    }


    /**
     * Invokes the callback on the calling thread and ignores a null callback. A null failure
     * message becomes 未知错误.
     */
    private void postCallback(OnInitCallback callback, boolean success, String errorMsg) {
        if (callback == null) return;
        if (success) callback.onInitSuccess();
        else callback.onInitFailed(errorMsg == null ? "未知错误" : errorMsg);
    }


    /**
     * Drops blank text and passes outPutFile to the TTS helper unchanged. appendAndCheckSpeak uses
     * the current time in milliseconds as that value. Does nothing before initTTS has run or after
     * release.
     */
    public void sendSpeakText(String text, String outPutFile) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            return;
        }
        LogUtil.d(TAG, "发送朗读文本：" + text);
        if (ttsUtilSync != null) {
            ttsUtilSync.speak(text, outPutFile);
        }
    }

    /**
     * Does nothing before init or after release, when the TTS helper is null.
     */
    public void stopSpeaking() {
        if (ttsUtilSync != null) {
            ttsUtilSync.stopSpeaking();
        }
    }

    public void resetConcatAudioBuffer() {
        mAudioConcatStream.reset();
    }

    /**
     * Returns a copy of the bytes, so later resets do not change what the caller holds.
     */
    public byte[] getConcatAudioBytes() {
        return mAudioConcatStream.toByteArray();
    }


    /**
     * Holds stateLock for the whole teardown, waiting up to 1.2 s for the stop, then closes the
     * current audio stream. Both references end up null even if close throws.
     */
    private void releaseLastRecognizerAndStream() {
        synchronized (stateLock) {
            if (translationRecognizer != null) {
                try {
                    if (isContinuousListening.get()) {
                        translationRecognizer.stopContinuousRecognitionAsync()
                                .get(1200, TimeUnit.MILLISECONDS);
                    }
                    translationRecognizer.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "释放旧recognizer异常" + e.getMessage());
                } finally {
                    translationRecognizer = null;
                    isContinuousListening.set(false);
                }
            }
            if (mCurrentAudioStream != null) {
                try {
                    mCurrentAudioStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "关闭旧音频流异常" + e.getMessage());
                } finally {
                    mCurrentAudioStream = null;
                }
            }
        }
    }


    // 初始化Azure配置
    public void initTranslateConfigAsync(String fromLang, String toLang, String gender, String ttsRate, OnInitCallback callback) {
        // Reads the key and region on the calling thread, then builds the config on the pool, so
        // the callback fires on a pool thread.
        if (isExecutorShutdown.get()) {
            postCallback(callback, false, "线程池已销毁");
            return;
        }
        // 动态获取区域与密钥
        String[] keyAndRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        // The returned array holds the key at index 0 and the region at index 1.
        String speechSubscriptionKey = keyAndRegion[0];
        String speechRegion = keyAndRegion[1];
        executorService.execute(
                () -> initTranslateConfig(fromLang, toLang, gender, speechSubscriptionKey, speechRegion, callback, ttsRate)
        );
    }

    // 后台线程中创建翻译配置
    private void initTranslateConfig(String from, String to, String sex, String key, String region,
                                     OnInitCallback callback, String ttsRate) {
        try {
            if (isExecutorShutdown.get()) return;

            // 仅在为空时使用默认值
            String resolvedFrom = TextUtils.isEmpty(from) ? DEFAULT_FROM_LANG : from.trim();
            String resolvedTo = TextUtils.isEmpty(to) ? DEFAULT_TO_LANG : to.trim();

            // 初始化TTS
            initTTS(to, sex);

            // 密钥和区域有效性校验（前置）
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(region)) {
                // Reported as a failure even though the TTS helper was already initialized above.
                postCallback(callback, false, "缺少订阅密钥/区域");
                return;
            }

            // 创建翻译配置
            LogUtil.i(TAG, "初始化语音识别配置SpeechSubscriptionKey=***");
            LogUtil.i(TAG, "初始化语音翻译配置SpeechRegion="+ region);

            // Built locally and published only after every property is set, so a start task never
            // sees a half-configured object.
            SpeechTranslationConfig config =
                    SpeechTranslationConfig.fromSubscription(key, region);
            // With the value "default", a phrase ends after 1200 ms of silence using time-based
            // segmentation. Any other value keeps the SDK's segmentation defaults.
            if(ttsRate.equals("default")){
                config.setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, "1200");
                config.setProperty(PropertyId.Speech_SegmentationStrategy, "Time");
            }

            LogUtil.i(TAG, "翻译配置初始化完成：源语言=" + resolvedFrom + "，目标语言=" + resolvedTo);
            config.setSpeechRecognitionLanguage(resolvedFrom);
            finalFromLang = resolvedFrom;
            // Only one target language is added, so the event handlers read the single entry of
            // the translations map.
            config.addTargetLanguage(resolvedTo);

            // 按性别选择目标语言的合成音色
            String speakVoice;
            // The voice is looked up by the to argument as passed. Any sex other than "man"
            // selects the female table, and a missing entry falls back to en-GB-LibbyNeural.
            if ("man".equals(sex)) {
                speakVoice = SpeechVoiceConfig.SPEECH_CONFIG_MAN.get(to);
            } else {
                speakVoice = SpeechVoiceConfig.SPEECH_CONFIG_WOMAN.get(to);
            }
            if (TextUtils.isEmpty(speakVoice)) {
                speakVoice = "en-GB-LibbyNeural";
            }
            // Asks the service for synthesized target-language audio as 16 kHz, 16-bit mono PCM in
            // a RIFF container, delivered through the synthesizing event.
            config.setProperty(PropertyId.SpeechServiceConnection_SynthLanguage, resolvedTo);
            config.setProperty(
                    PropertyId.SpeechServiceConnection_SynthOutputFormat,
                    SpeechSynthesisOutputFormat.Riff16Khz16BitMonoPcm.toString()
            );
            config.setProperty(PropertyId.SpeechServiceConnection_TranslationVoice, speakVoice);
            // 同步写入字段，避免可见性问题
            SpeechTranslationConfig oldConfig;
            synchronized (stateLock) {
                // If release() ran in the meantime, the new config is closed instead of being
                // published.
                if (isExecutorShutdown.get()) {
                    config.close();
                    return;
                }
                oldConfig = speechTranslationConfig;
                speechTranslationConfig = config;
            }
            if (oldConfig != null) {
                // 暂停时保留的旧识别器基于旧配置创建，关闭后下次启动按新配置重建；正在识别的会话不打断
                if (!isContinuousListening.get()) {
                    // forceQuit is raised around the close, so events emitted while the old
                    // recognizer stops are dropped.
                    forceQuit.set(true);
                    stopAndCloseRecognizer(1000);
                    forceQuit.set(false);
                }
                try {
                    oldConfig.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "关闭翻译配置异常：" + e.getMessage());
                }
            }

            // 回调初始化成功
            if (callback != null) {
                postCallback(callback, true, null);
            }

        } catch (Exception e) {
            // 初始化异常
            LogUtil.e(TAG, "初始化翻译配置异常：" + e.getMessage());
            postCallback(callback, false, e.getMessage());
        }
    }


    /**
     * Reflects a submitted start, not confirmed recognition. It is cleared by pause, stop, cancel
     * and start failures.
     */
    public boolean isContinuousListening() {
        return isContinuousListening.get();
    }

    // 暂停和恢复（需保留监听器，便于恢复回调）
    public void pauseListening() {
        // Cleared first and outside the lock, so a start task that has not reached its checks yet
        // will abort. The recognizer and its config are kept so a resume can restart the same
        // instance.
        shouldListen.set(false);
        synchronized (stateLock) {
            if (translationRecognizer == null) {
                LogUtil.w(TAG, "无需暂停识别：识别器=null");
                return;
            }
            // 若未在监听，直接返回
            if (!isContinuousListening.get()) {
                LogUtil.w(TAG, "无需暂停识别：未在识别");
                return;
            }
            // 校验线程池已销毁，不执行任务
            if (isExecutorShutdown.get()) {
                LogUtil.w(TAG, "线程池已销毁");
                return;
            }
            try {
                // 打开静默期：拦截停止过程中的识别回调
                forceQuit.set(true);
                // Does not wait for the stop. Its future goes into pendingStopFuture so that
                // stopAndCloseRecognizer and the next start can wait on it, and forceQuit stays
                // true until resetForceQuitAfterPause or a new start clears it.
                Future<Void> future = translationRecognizer.stopContinuousRecognitionAsync();
                pendingStopFuture.set(future);          // 记录停止任务
                isContinuousListening.set(false);
                LogUtil.w(TAG, "暂停识别");
                if (executorService != null && !isExecutorShutdown.get()) {
                    Runnable stopRunnable = () -> resetForceQuitAfterPause();
                    executorService.execute(stopRunnable);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "暂停识别失败" + e.getMessage());
                // 失败时恢复可接收回调
                forceQuit.set(false);
                // 重置监听标记
                isContinuousListening.set(false);
            }
        }
    }

    /**
     * Closes the recognizer and AudioConfig synchronously on the calling thread, waiting up to 1.5
     * s for the stop while forceQuit suppresses events. The translation config and TTS stay
     * usable, so a later start rebuilds only the recognizer.
     */
    public void stopContinuousListening() {
        shouldListen.set(false);
        forceQuit.set(true); // 从此刻起停止过程中的识别回调都不再触发 UI
        stopAndCloseRecognizer(1500);
        forceQuit.set(false);
        LogUtil.i(TAG, "连续语音识别已停止并释放麦克风（保留翻译配置）");
    }

    /**
     * Raises the flags immediately and performs the stop on the pool with a 1 s timeout. It falls
     * back to the calling thread when the pool is gone or rejects the task.
     */
    public void stopRecognizerSafely() {
        LogUtil.i(TAG, "开始安全停止识别器...");
        shouldListen.set(false);
        // 先通知回调层已无效
        forceQuit.set(true);

        // 在线程池中执行停止并关闭，失败时在当前线程执行
        Runnable stopRunnable = () -> runStopRecognizer();
        if (executorService != null && !isExecutorShutdown.get()) {
            try {
                executorService.execute(stopRunnable);
            } catch (Exception e) {
                SqlExecutor.logException(e, "提交停止任务失败，改为当前线程释放：", TAG);
                stopRunnable.run();
            }
        } else {
            stopRunnable.run();
        }
    }

    public void release() {
        // getAndSet makes a second call a no-op. The flags are set first so callbacks are dropped;
        // then the recognizer is stopped (2 s), the pool is interrupted and awaited for 500 ms,
        // and finally the listener, context, config and TTS helper are released.
        if (isExecutorShutdown.getAndSet(true)) {
            LogUtil.w(TAG, "SpeechTranslateUtil已释放，跳过重复释放");
            return;
        }
        // 先关上门
        shouldListen.set(false);
        forceQuit.set(true);

        try {
            stopAndCloseRecognizer(2000);
            ExecutorService es = executorService;
            executorService = null;
            if (es != null) {
                es.shutdownNow();
                try {
                    if (!es.awaitTermination(500, TimeUnit.MILLISECONDS)) {
                        LogUtil.w(TAG, "语音线程池未在500ms内完全结束");
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller can still see it.
                    Thread.currentThread().interrupt();
                }
            }
            mResultListener = null;
            mContext=null;
            SpeechTranslationConfig localCfg;
            synchronized (stateLock) {
                localCfg = speechTranslationConfig;
                speechTranslationConfig = null;
            }
            if (localCfg != null) {
                try {
                    localCfg.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "关闭翻译配置异常：" + e.getMessage());
                }
            }
            if (ttsUtilSync != null) {
                ttsUtilSync.release();
                ttsUtilSync = null;
            }
            forceQuit.set(false);
            LogUtil.i(TAG, "SpeechTranslateUtil资源已全部释放");
        } catch (Exception e) {
            SqlExecutor.logError(e, "释放资源异常：", TAG);
        }
    }
    /**
     * Example with an empty buffer: a 20-character chunk with ， at index 16 sends the first 17
     * characters and keeps the last 3. If the only mark sits at index 5, nothing is sent until the
     * buffer reaches 30 characters, and then all of it is sent.
     */
    private void appendAndCheckSpeak(String temp) {
        if (TextUtils.isEmpty(temp) || temp.trim().isEmpty()) {
            return;
        }
        ttsBuffer.append(temp);
        String current = ttsBuffer.toString();
        for (Character splitChar : splitSymbols) {
            // lastIndexOf picks the latest occurrence of the mark, so the longest prefix ending in
            // that mark is spoken, and only the first qualifying mark is used per call.
            int splitIndex = current.lastIndexOf(splitChar);
            if (splitIndex >= MIN_SPEAK_LEN) {
                String sendText = current.substring(0, splitIndex + 1);
                long ttsTime = System.currentTimeMillis();
                sendSpeakText(sendText, String.valueOf(ttsTime));
                ttsBuffer.setLength(0);
                ttsBuffer.append(current.substring(splitIndex + 1));
                return;
            }
        }
        // Reached only when no mark qualifies, so the text is sent without waiting for
        // punctuation.
        if (ttsBuffer.length() >= MAX_BUFFER_LEN) {
            long ttsTime = System.currentTimeMillis();
            sendSpeakText(ttsBuffer.toString(), String.valueOf(ttsTime));
            ttsBuffer.setLength(0);
        }
    }

    /**
     * Called on the SDK event thread for each synthesized chunk. When auto-playback is enabled in
     * shared preferences, each non-empty chunk goes straight to the player, and player errors are
     * logged without affecting recognition.
     */
    private void onSynthesizing(Object sender, TranslationSynthesisEventArgs e) {
        LogUtil.w(TAG, "synthesizing 收到流式合成数据");
        LogUtil.w(TAG, "===== synthesizing 触发 =====");
        if (e.getResult() != null) {
            byte[] ttsData = e.getResult().getAudio();
            LogUtil.d(TAG, "合成音频长度：" + (ttsData != null ? ttsData.length : 0));
            if (ttsData != null && ttsData.length > 0) {
                LogUtil.d(TAG, "分片音频长度：" + ttsData.length);
                try {
                    if (SharedPrefsUtil.isTTSAutoPlaybackTranslate(mContext)) {
                        autoPlayer.playFromBytes(ttsData);
                    }
                } catch (Exception ex) {
                    LogUtil.e(TAG, "音频分片写入异常", ex);
                }
            }
        }
    }
    /**
     * Clears isContinuousListening, so a later start call gets past its running check and restarts
     * the existing recognizer. Cancels caused by pause, stop or release are swallowed; any other
     * cancel reports its details, or a fixed text, with the result's reason.
     */
    private void onCanceled(Object sender, TranslationRecognitionCanceledEventArgs e) {
        // 识别器取消时重置状态并通知UI
        isContinuousListening.set(false);
        // 若属于强制退出/已显式停止/释放过程，则抑制取消回调上浮 UI
        if (forceQuit.get() || isExecutorShutdown.get() || !shouldListen.get()) {
            LogUtil.i(TAG, "识别器按预期停止，实例=" + this.hashCode());
            return;
        }

        String errorMsg = e.getErrorDetails();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "语音识别意外中断";
        }
        LogUtil.e(TAG, "语音识别意外取消：reason=" + e.getReason() + "，code=" + e.getErrorCode() + "，details=" + errorMsg);
        if (mResultListener != null) {
            mResultListener.onError(errorMsg, e.getResult().getReason());
        }
        ttsBuffer = null;
    }
    /**
     * Handles the final result for a phrase, dropping events while forceQuit is set, recognition
     * is not running or the instance is released. It takes the first translation, creates a file
     * named audio_ followed by the current milliseconds with a .pcm extension, and passes that
     * file's path with both texts to onTranslated.
     */
    private void onRecognized(Object sender, TranslationRecognitionEventArgs e) {
        if (forceQuit.get()) {
            LogUtil.d(TAG, "recognized【校验节点1-强制退出】forceQuit=true，跳过识别结果处理");
            return;
        }
        // 校验节点1：监听状态
        if (!isContinuousListening.get()) {
            LogUtil.d(TAG, "recognized【校验节点1-未监听】isContinuousListening=false，跳过识别结果处理");
            return;
        }

        // 校验节点2：线程池状态
        if (isExecutorShutdown.get()) {
            LogUtil.d(TAG, "recognized【校验节点1-线程池销毁】isExecutorShutdown=true，跳过识别结果处理");
            return;
        }

        // 校验节点3：结果对象有效性
        TranslationRecognitionResult result = e.getResult();
        if (result == null) {
            LogUtil.w(TAG, "recognized【校验节点2-结果为空】识别结果对象为null，跳过处理");
            return;
        }
        // 提取结果文本
        String recognizedText = result.getText().trim();
        String translatedText = "";
        Map<String, String> translations = result.getTranslations();
        if (!translations.isEmpty()) {
            translatedText = translations.values().iterator().next().trim();
        }
        String outputFilePath = "audio_" + System.currentTimeMillis() + ".pcm";
        // getExternalFilesDir returns null when external storage is unavailable, and the cache
        // directory's recorder folder is used then.
        File cacheDir = mContext.getExternalFilesDir(null) != null
                ? new File(mContext.getExternalFilesDir(null), "ai_translate")
                : new File(mContext.getCacheDir(), "recorder");
        if (!cacheDir.exists()) {
            boolean dirCreated = cacheDir.mkdirs();
            LogUtil.d(TAG, "文件夹创建结果：" + dirCreated + " 路径：" + cacheDir.getAbsolutePath());
        }
        // 创建PCM文件
        File pcmFile = new File(cacheDir, outputFilePath);
        // A failure to create the file is only logged, and the path is still delivered to the
        // listener.
        try {
            // 若文件不存在则创建
            if (!pcmFile.exists()) {
                boolean fileCreated = pcmFile.createNewFile();
                LogUtil.d(TAG, "PCM文件创建结果：" + fileCreated + " 路径：" + pcmFile.getAbsolutePath());
            }
        } catch (IOException e1) {
            LogUtil.e(TAG, "创建PCM文件异常：" + e1.getMessage(), e1);
        }
        ttsBuffer = null;
        LogUtil.d(TAG, "最终翻译结果原文字：" + recognizedText + ",翻译文字:" + translatedText );
        mResultListener.onTranslated(recognizedText, translatedText,pcmFile.getAbsolutePath());
    }
    /**
     * Handles partial hypotheses through the same three gates as onRecognized. It passes the
     * trimmed text and the first translation to onTranslating, with an empty string when no
     * translation has arrived yet.
     */
    private void onRecognizing(Object sender, TranslationRecognitionEventArgs e) {
        // 1. 一级监听校验（强制退出+监听状态）
        if (forceQuit.get()) {
            LogUtil.d(TAG, "recognizing【校验节点1-强制退出】forceQuit=true，跳过识别结果处理");
            return;
        }
        if (!isContinuousListening.get()) {
            LogUtil.d(TAG, "recognizing【校验节点1-未监听】isContinuousListening=false，跳过识别结果处理");
            return;
        }
        if (isExecutorShutdown.get()) {
            LogUtil.d(TAG, "recognizing【校验节点1-线程池销毁】isExecutorShutdown=true，跳过识别结果处理");
            return;
        }

        // 2. 结果对象空判断
        TranslationRecognitionResult result = e.getResult();
        if (result == null) {
            LogUtil.w(TAG, "recognizing【校验节点2-结果为空】识别结果对象为null，跳过处理");
            return;
        }
        // 提取结果文本
        String recognizingText = result.getText().trim();
        // 提取翻译文本
        String translatingText = "";
        Map<String, String> translations = result.getTranslations();
        if (!translations.isEmpty()) {
            translatingText = translations.values().iterator().next().trim();
        }
        mResultListener.onTranslating(recognizingText, translatingText);
    }

    // Static entries for the event and task dispatchers of this package.
    public static void startStreamListening(AzureSpeechOriginTranslateUtilAutoSynthesing self, OnTranslateResultListener listener) { self.startStreamListening(listener); }
    /**
     * Each static entry forwards to the private instance method of the same name on self, with no
     * checks of its own.
     */
    public static void startMicListening(AzureSpeechOriginTranslateUtilAutoSynthesing self, OnTranslateResultListener listener) { self.startMicListening(listener); }
    public static void resetForceQuitAfterPause(AzureSpeechOriginTranslateUtilAutoSynthesing self) { self.resetForceQuitAfterPause(); }
    public static void runStopRecognizer(AzureSpeechOriginTranslateUtilAutoSynthesing self) { self.runStopRecognizer(); }
    public static void onRecognized(AzureSpeechOriginTranslateUtilAutoSynthesing self, Object sender, TranslationRecognitionEventArgs e) { self.onRecognized(sender, e); }
    public static void onSynthesizing(AzureSpeechOriginTranslateUtilAutoSynthesing self, Object sender, TranslationSynthesisEventArgs e) { self.onSynthesizing(sender, e); }
    public static void onRecognizing(AzureSpeechOriginTranslateUtilAutoSynthesing self, Object sender, TranslationRecognitionEventArgs e) { self.onRecognizing(sender, e); }

    /**
     * Forwards to onCanceled; a null self throws a NullPointerException.
     */
    public static void onRecognitionCanceled(AzureSpeechOriginTranslateUtilAutoSynthesing self, Object sender, TranslationRecognitionCanceledEventArgs e) { self.onCanceled(sender, e); }
}
