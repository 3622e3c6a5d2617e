/*
 * Runs three kinds of speech recognition through the Speech SDK: continuous microphone
 * translation, streaming recognition fed with pushed audio bytes, and one-shot single-sentence
 * recognition. Setup, start and stop work is submitted to a private thread pool. Listener
 * callbacks are posted to the main looper, so callers receive them on the UI thread. Shared atomic
 * flags (forceQuit, isContinuousListening, isStreamingRecognizing, isExecutorShutdown,
 * allowAutoResume) gate the SDK event handlers and the main-thread posts, so results that arrive
 * during a stop or after release are dropped. initTranslateConfigAsync must complete before
 * startContinuousListening or resumeListening can build a translation recognizer, and release is
 * terminal for the instance.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.ServicePropertyChannel;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.belsara.xkllmagent.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wrapper utility for Azure Speech Translation (multi-language translation).
 * <p>
 * Standalone class.
 * Provides:
 * <ul>
 * <li>Async initialization of SpeechTranslationConfig</li>
 * <li>Start/stop continuous speech recognition + translation</li>
 * <li>Streaming recognition with push audio stream</li>
 * <li>Single-sentence recognition</li>
 * <li>Automatic resume, pause</li>
 * </ul>
 */
public class AzureSpeechTranslateUtil {
    private static final String TAG = "AzureSpeechTranslateUtil";

    // -------------------------
    // 线程池/超时相关常量
    // -------------------------
    private static final int CORE_POOL_SIZE = 1;   // 核心线程数
    private static final int MAX_POOL_SIZE = 2;    // 最大线程数
    private static final long KEEP_ALIVE_TIME = 30L; // 线程空闲存活时间（秒）
    /**
     * Besides being a warning threshold for slow starts and resumes, release uses this value as
     * the awaitTermination bound, so raising it lengthens how long release can block its caller.
     */
    private static final long MAIN_THREAD_TIMEOUT = 3000L; // 耗时警戒阈值（3秒）
    private static final long RECOGNIZE_INTERVAL = 1000L; // 启动识别最小间隔（1秒）
    private static final long SAFE_STOP_WAIT_TIME = 500L; // 安全停止等待时间（500ms）
    /**
     * Used by the recognized handler: an identical source and translation pair that arrives less
     * than this many milliseconds after the last accepted result is discarded.
     */
    private static final long DUPLICATE_FILTER_INTERVAL = 1000L; // 1秒内相同翻译过滤

    // -------------------------
    // 核心组件
    // -------------------------
    private Context mContext;

    private Handler mainHandler;
    private static final long DEBOUNCE_TIME = 500;

    // -------------------------
    // 原子状态标记
    // -------------------------
    private final AtomicBoolean isHandlingResult = new AtomicBoolean(false);
    /**
     * Set once by release through getAndSet and never cleared, so each entry point that checks it
     * becomes a no-op for the rest of the instance's life.
     */
    private final AtomicBoolean isExecutorShutdown = new AtomicBoolean(false);
    private final AtomicBoolean isStreamingRecognizing = new AtomicBoolean(false);
    /**
     * True while a continuous translation recognizer is running; the recognized handler and
     * handleRecognitionResult drop results whenever it is false.
     */
    private final AtomicBoolean isContinuousListening = new AtomicBoolean(false);
    /**
     * Read by the canceled handler to decide whether to schedule an automatic resume; start and
     * resume set it, while stop, pause and release clear it first.
     */
    private final AtomicBoolean allowAutoResume = new AtomicBoolean(true);
    /**
     * Raised while a stop, pause or release is in progress so late SDK events and pending posts
     * are ignored; the stop paths lower it again in their finally blocks and the start methods
     * clear it on entry.
     */
    private final AtomicBoolean forceQuit = new AtomicBoolean(false);
    private final AtomicLong lastRecognizeTime = new AtomicLong(0);

    // -------------------------
    // 结果缓存
    // -------------------------
    private final StringBuilder singleSpeechResult = new StringBuilder(1024);           // 单次识别结果
    private final StringBuilder singleTranslateResult = new StringBuilder(1024);           // 单次翻译结果
    /**
     * Accumulates the finalized segments of the current streaming session; reset when a session
     * starts or its resources are released, and capped by trimCache.
     */
    private final StringBuilder streamResultBuilder = new StringBuilder(1024); // 流式识别结果
    /**
     * Most recent source text from any of the three modes, exposed through getLastSourceText.
     */
    private final StringBuilder lastSourceText = new StringBuilder(1024);// 最后一次源文本

    // -------------------------
    // 常量
    // -------------------------
    private static final int MIN_AUDIO_DATA_LENGTH = 32;
    /**
     * Once a builder exceeds this many characters, trimCache cuts it down to its last 5000.
     */
    private static final int MAX_CACHE_LENGTH = 10000;
    private static final int CACHE_INIT_CAPACITY = 1024;

    // -------------------------
    // 音频配置
    // -------------------------
    private PushAudioInputStream pushAudioStream;
    private AudioConfig pushAudioConfig;

    // -------------------------
    // 语音/翻译相关
    // -------------------------
    private SpeechTranslationConfig speechTranslationConfig;
    /**
     * The single continuous recognizer; resumeListening replaces it, and the stop, pause and
     * safe-stop paths close it and set it to null.
     */
    private TranslationRecognizer translationRecognizer;
    private SpeechRecognizer streamRecognizer;
    /**
     * Every asynchronous start, stop and init task runs here; release shuts it down and sets the
     * field to null.
     */
    private ExecutorService executorService;

    private OnTranslateResultListener mResultListener;

    private static final String DEFAULT_FROM_LANG = "zh-CN";
    private static final String DEFAULT_TO_LANG = "en-GB";
    /**
     * Dedupe state for the recognized handler, updated only for results that pass every filter;
     * the time starts at 0, so the first result's interval is huge.
     */
    private final AtomicReference<String> lastValidSourceText = new AtomicReference<>("");
    private final AtomicReference<String> lastValidTranslatedText = new AtomicReference<>("");
    private final AtomicLong lastValidCallbackTime = new AtomicLong(0L);

    /**
     * pauseListening and stopRecognizerSafely read and clear translationRecognizer and the
     * listening flag while holding this lock.
     */
    private final Object stateLock = new Object();

    /**
     * Handler bound to the main looper, so runnables posted from worker or SDK threads run on the
     * UI thread; it holds the owning instance only through a weak reference so queued messages do
     * not keep it reachable.
     */
    public static class SafeHandler extends Handler{
        private final WeakReference<AzureSpeechTranslateUtil> utilRef;
        public SafeHandler(AzureSpeechTranslateUtil util) {
            super(Looper.getMainLooper());
            this.utilRef = new WeakReference<>(util);
        }
        @Override
        public void handleMessage(Message msg) {
            AzureSpeechTranslateUtil util = utilRef.get();
        }
    }

    /**
     * For each accepted result, onSpeechRecognized, onTranslated and onSingleTranslated are called
     * in that order on the main thread; onError reports startup failures and non-speech results.
     */
    public interface OnTranslateResultListener {
        void onSpeechRecognized(String sourceText);
        void onTranslated(String translatedText);
        void onSingleTranslated(String singleTranlated);
        void onError(String errorMsg, ResultReason reason);
    }

    /**
     * The listener is replaced before rebuilding, so bindRecognizerCallback binds the new
     * listener; the delayed auto-resume calls this with the listener that was current when
     * cancellation happened.
     */
    public void resumeListening(OnTranslateResultListener listener) {
        this.allowAutoResume.set(true);
        this.mResultListener = listener;
        resumeListening();
    }

    /**
     * Rebuilds the continuous recognizer from the stored config on a worker thread without
     * checking whether one is already running. With no config it only logs, so the caller gets no
     * callback.
     */
    public void resumeListening() {
        this.allowAutoResume.set(true);
        this.forceQuit.set(false);
        if (this.isExecutorShutdown.get()) {
            LogUtil.w(TAG, "无需恢复识别：线程池已销毁");
            return;
        }
        if (this.speechTranslationConfig == null) {
            LogUtil.e(TAG, "恢复识别失败：翻译配置已释放，请重新初始化");
        } else {
            executorService.execute(() -> {
                try {
                    long startTime = System.currentTimeMillis();
                    // Any existing recognizer is closed before the field is overwritten so the old
                    // instance is not left open and unreferenced.
                    if (translationRecognizer != null) {
                        try {
                            translationRecognizer.close();
                        } catch (Exception ce) {
                            LogUtil.w(TAG, "关闭旧识别器失败" + ce);
                        }
                    }
                    AudioConfig audioConfig = AudioConfig.fromDefaultMicrophoneInput();
                    translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
                    // Handlers are bound before starting so the first events have listeners;
                    // binding is skipped when mResultListener is null, and recognition then runs
                    // with no handlers.
                    bindRecognizerCallback();
                    translationRecognizer.startContinuousRecognitionAsync();
                    // The flag is raised after the start call here, so recognized events arriving
                    // before this line fail the handler's listening check and are dropped.
                    isContinuousListening.set(true);
                    clearSingleResultCache();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > MAIN_THREAD_TIMEOUT) {
                        LogUtil.w(TAG, "恢复识别耗时过长：" + cost + "ms");
                    }
                    LogUtil.i(TAG, "语音识别已成功恢复");
                } catch (Exception e) {
                    LogUtil.e(TAG, "恢复识别失败" + e);
                    isContinuousListening.set(false);
                    if (translationRecognizer != null) {
                        // 兜底关闭识别器
                        try {
                            translationRecognizer.close();
                        } catch (Exception ce) {
                            LogUtil.w(TAG, "恢复失败-兜底关闭识别器" + ce);
                        }
                        translationRecognizer = null;
                    }
                }
            });
        }
    }

    public interface OnInitCallback {
        void onInitSuccess();
        void onInitFailed(String error);
    }

    public interface OnStreamRecognizeListener {
        void onStreamPartialResult(String partialText);
        void onStreamComplete(String finalText);
        void onStreamError(String errorMsg);
    }

    public interface OnSingleSentenceResultListener {
        void onSingleSentenceSuccess(String recognizedText);
        void onSingleSentenceFailed(String errorMsg);
    }

    /**
     * Keeps the application context so the instance does not hold an Activity. The pool has 3 core
     * and 5 max threads with a 20-slot queue; under CallerRunsPolicy, a task submitted while queue
     * and threads are full runs on the submitting thread, which may be the main thread.
     */
    public AzureSpeechTranslateUtil(Context context) {
        this.mContext = context.getApplicationContext();
        this.mainHandler = new SafeHandler(this);
        this.executorService = new ThreadPoolExecutor(
                3, 5,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(20),
                AzureSpeechTranslateUtil::newSpeechThread,
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
    }

    /**
     * Threads are named with the current millisecond time, so two threads created within the same
     * millisecond share a name.
     */
    public static Thread newSpeechThread(Runnable runnable) {
        Thread thread = new Thread(
                runnable, "SpeechTranslateThread-" + System.currentTimeMillis()
        );
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }

    /**
     * Registers the canceled and recognized handlers on the current recognizer; both read the
     * flags and mResultListener when an event fires, not when they are bound.
     */
    private void bindRecognizerCallback() {
        // 前置校验：识别器是否为空
        if (translationRecognizer == null || mResultListener == null) {
            LogUtil.w(TAG, "bindRecognizerCallback: 识别器/回调为空，跳过绑定");
            return;
        }

        // A cancellation during a forced stop or after release just marks listening off; otherwise
        // it may schedule an automatic resume.
        translationRecognizer.canceled.addEventListener((sender, eventArgs) -> {
            if (forceQuit.get() || isExecutorShutdown.get()) {
                LogUtil.i(TAG, "识别器捕获到强制关闭信号，停止监听");
                isContinuousListening.set(false);
                return;
            }
            isContinuousListening.set(false);
            OnTranslateResultListener listener = mResultListener;
            if (allowAutoResume.get() && listener != null && mainHandler != null) {
                LogUtil.w(TAG, "识别器异常取消，准备自动恢复面对面翻译");
                // 延迟300ms自动恢复，期间监听器未更换才恢复
                mainHandler.postDelayed(() -> {
                    if (allowAutoResume.get() && !forceQuit.get() && !isExecutorShutdown.get()
                            && mResultListener == listener) {
                        resumeListening(listener);
                    }
                }, 300L);
            }
        });
        translationRecognizer.recognized.addEventListener((sender, eventArgs) -> {
            if (forceQuit.get()) {
                LogUtil.d(TAG, "【校验节点1-强制退出】forceQuit=true，跳过识别结果处理");
                return;
            }
            if (!isContinuousListening.get()) {
                LogUtil.d(TAG, "【校验节点1-未监听】isContinuousListening=false，跳过识别结果处理");
                return;
            }
            if (isExecutorShutdown.get()) {
                LogUtil.d(TAG, "【校验节点1-线程池销毁】isExecutorShutdown=true，跳过识别结果处理");
                return;
            }
            TranslationRecognitionResult result = eventArgs.getResult();
            LogUtil.e(TAG, "translate===识别结果原始文本：" + (result != null ? result.getText() : "null"));
            if (result == null) {
                LogUtil.w(TAG, "【校验节点2-结果为空】识别结果对象为null，跳过处理");
                return;
            }
            // Only TranslatedSpeech results get past this point, so handleRecognitionResult
            // receives nothing else from this handler.
            if (result.getReason() != ResultReason.TranslatedSpeech) {
                LogUtil.w(TAG, "【校验节点3-结果类型错误】结果类型非TranslatedSpeech，reason="
                        + result.getReason() + "，跳过处理");
                return;
            }
            String currentSourceText = result.getText().trim();
            Map<String, String> translations = result.getTranslations();
            String currentTranslatedText;
            // Takes the first translation value; with the single target language added by
            // initTranslateConfigAsync, the map holds one entry.
            if (!translations.isEmpty()) {
                currentTranslatedText = translations.values().iterator().next().trim();
            } else {
                currentTranslatedText = "";
            }
            if (TextUtils.isEmpty(currentSourceText)) {
                LogUtil.w(TAG, "【校验节点4-源文本为空】currentSourceText为空，跳过处理");
                return;
            }
            if (TextUtils.isEmpty(currentTranslatedText)) {
                LogUtil.w(TAG, "【校验节点4-翻译文本为空】currentTranslatedText为空，跳过处理");
                return;
            }
            long currentTime = System.currentTimeMillis();
            String lastSource = lastValidSourceText.get();
            String lastTranslated = lastValidTranslatedText.get();
            long lastTime = lastValidCallbackTime.get();
            long interval = currentTime - lastTime;
            LogUtil.i(TAG, "【防抖缓存信息】lastSource=" + lastSource + " | lastTranslated=" + lastTranslated
                    + " | lastTime=" + lastTime + " | 当前时间=" + currentTime + " | 时间间隔=" + interval + "ms");
            // 相同文本在过滤间隔内重复回调则丢弃
            if (currentSourceText.equals(lastSource) && currentTranslatedText.equals(lastTranslated)
                    && interval < DUPLICATE_FILTER_INTERVAL) {
                LogUtil.w(TAG, "【校验节点5-重复文本过滤】文本与上次一致（源：" + currentSourceText
                        + "，翻译：" + currentTranslatedText + "）且时间间隔" + interval
                        + "ms < 1000ms，跳过处理");
                return;
            }
            // 当前文本是上次文本的较短子集时，3秒内且长度占比不足一半则丢弃
            if (!TextUtils.isEmpty(lastSource) && lastSource.contains(currentSourceText)
                    && currentSourceText.length() < lastSource.length()) {
                if (interval < 3000L && currentSourceText.length() * 1.0 / lastSource.length() < 0.5) {
                    LogUtil.w(TAG, "【校验节点6-子集文本过滤】当前文本[" + currentSourceText + "]是上次文本["
                            + lastSource + "]的子集，且时间间隔" + interval + "ms < 3000ms + 长度占比"
                            + String.format("%.2f", currentSourceText.length() * 1.0 / lastSource.length())
                            + " < 0.5，跳过处理");
                    return;
                }
                LogUtil.i(TAG, "【校验节点6-子集文本豁免】当前文本是上次子集，但时间间隔/长度占比符合豁免条件，允许更新");
            }
            // If another thread is already handling a result, this one is discarded rather than
            // waiting.
            if (!isHandlingResult.compareAndSet(false, true)) {
                LogUtil.w(TAG, "【校验节点7-原子锁占用】isHandlingResult=true，并发处理中，跳过本次回调");
                return;
            }
            try {
                LogUtil.i(TAG, "【缓存更新】更新有效文本缓存 - 源文本：" + currentSourceText
                        + " | 翻译文本：" + currentTranslatedText);
                // The dedupe cache is updated before handling, so the result counts as the last
                // valid one even if its callback post is later dropped.
                lastValidSourceText.set(currentSourceText);
                lastValidTranslatedText.set(currentTranslatedText);
                lastValidCallbackTime.set(currentTime);
                LogUtil.i(TAG, "【结果处理】开始处理识别结果，准备回调主线程");
                handleRecognitionResult(result);
            } finally {
                isHandlingResult.set(false);
                LogUtil.d(TAG, "【原子锁释放】isHandlingResult重置为false");
            }
        });
    }

    /**
     * Wires the streaming recognizer's four events to the caller's listener; partial hypotheses
     * and finalized segments both go to onStreamPartialResult.
     */
    private void bindStreamRecognizeCallback(OnStreamRecognizeListener listener) {
        if (streamRecognizer == null || listener == null) {
            return;
        }

        // Interim hypotheses are only forwarded and never appended, so the accumulated text holds
        // finalized segments only.
        streamRecognizer.recognizing.addEventListener((sender, eventArgs) -> {
            if (!forceQuit.get() && isStreamingRecognizing.get()) {
                String partialText = eventArgs.getResult().getText().trim();
                if (!TextUtils.isEmpty(partialText)) {
                    setLastSourceText(partialText);
                    postToMain(() -> listener.onStreamPartialResult(partialText));
                    LogUtil.i(TAG, "流式识别实时中间结果：" + partialText);
                }
            }
        });
        streamRecognizer.recognized.addEventListener((sender, eventArgs) -> {
            if (!forceQuit.get() && isStreamingRecognizing.get()) {
                String segmentText = eventArgs.getResult().getText().trim();
                // A segment equal to the whole accumulated text is skipped; other segments are
                // concatenated with no separator, so "hello" then "world" yields "helloworld".
                if (!TextUtils.isEmpty(segmentText) && !streamResultBuilder.toString().equals(segmentText)) {
                    setLastSourceText(segmentText);
                    streamResultBuilder.append(segmentText);
                    trimCache(streamResultBuilder);
                    String accumulatedText = streamResultBuilder.toString();
                    postToMain(() -> listener.onStreamPartialResult(accumulatedText));
                    LogUtil.i(TAG, "流式识别片段完成，累计结果：".concat(accumulatedText));
                }
            }
        });
        // Uses postToMainUnlessReleased because stopStreamingRecognize, called right after, raises
        // forceQuit, which would make postToMain drop the completion before it runs.
        streamRecognizer.sessionStopped.addEventListener((sender, eventArgs) -> {
            if (forceQuit.get() || !isStreamingRecognizing.get()) {
                return;
            }
            String finalText = streamResultBuilder.toString();
            setLastSourceText(finalText);
            postToMainUnlessReleased(() -> listener.onStreamComplete(finalText));
            LogUtil.i(TAG, "流式识别会话结束，最终结果：".concat(finalText));
            stopStreamingRecognize();
        });
        // The error is posted the same way as completion so it still reaches the listener after
        // stopStreamingRecognize raises forceQuit.
        streamRecognizer.canceled.addEventListener((sender, eventArgs) -> {
            if (forceQuit.get() || !isStreamingRecognizing.get()) {
                return;
            }
            String errorDetails = eventArgs.getErrorDetails();
            LogUtil.e(TAG, "流式识别错误：" + errorDetails);
            postToMainUnlessReleased(() -> listener.onStreamError(errorDetails));
            stopStreamingRecognize();
        });
    }

    /**
     * Stores the source and translation in the single-result buffers, then posts a callback. The
     * posted runnable reads mResultListener when it runs, so a listener installed between the post
     * and the run receives the result.
     */
    private void handleRecognitionResult(TranslationRecognitionResult result) {
        if (forceQuit.get() || result == null || !isContinuousListening.get()) return;

        Runnable callbackTask;
        if (result.getReason() == ResultReason.TranslatedSpeech) {
            String sourceText = result.getText().trim();
            setLastSourceText(sourceText);
            String translatedText = "";
            Map<String, String> translations = result.getTranslations();
            if (!translations.isEmpty()) {
                translatedText = translations.values().iterator().next().trim();
            }

            synchronized (singleSpeechResult) {
                singleSpeechResult.setLength(0);
                singleSpeechResult.append(sourceText);
            }
            synchronized (singleTranslateResult) {
                singleTranslateResult.setLength(0);
                singleTranslateResult.append(translatedText);
            }

            final String finalTranslatedText = translatedText;
            callbackTask = () -> {
                if (mResultListener != null && !forceQuit.get()) {
                    mResultListener.onSpeechRecognized(sourceText);
                    mResultListener.onTranslated(finalTranslatedText);
                    mResultListener.onSingleTranslated(finalTranslatedText);
                }
            };

        } else if (result.getReason() == ResultReason.NoMatch) {
            callbackTask = () -> {
                if (mResultListener != null && !forceQuit.get()) {
                    mResultListener.onError("未识别到语音内容", result.getReason());
                }
            };
        } else if (result.getReason() == ResultReason.Canceled) {
            callbackTask = () -> {
                if (mResultListener != null && !forceQuit.get()) {
                    mResultListener.onError("识别被取消：" + result.getReason(), result.getReason());
                }
            };
        } else {
            // Reasons other than TranslatedSpeech, NoMatch and Canceled are ignored with no
            // callback.
            return;
        }
        postToMain(callbackTask);
    }

    /**
     * The key and region are fetched on the calling thread from the first two array entries. The
     * config is built on a worker with zh-CN and en-GB as defaults for empty arguments, and the
     * result is posted through postToMain, so it is dropped if forceQuit is raised at that moment.
     */
    public void initTranslateConfigAsync(String fromLanguage, String toLanguage, OnInitCallback callback) {
        if (isExecutorShutdown.get()) { postCallback(callback, false, "线程池已销毁"); return; }
        String[] keyAndRegionByDeviceLanguage = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String speechSubscriptionKey = keyAndRegionByDeviceLanguage[0];
        String speechRegion = keyAndRegionByDeviceLanguage[1];
        executorService.execute(() -> {
            try {
                String sourceLang = TextUtils.isEmpty(fromLanguage) ? DEFAULT_FROM_LANG : fromLanguage.trim();
                String targetLang = TextUtils.isEmpty(toLanguage) ? DEFAULT_TO_LANG : toLanguage.trim();
                if (TextUtils.isEmpty(speechSubscriptionKey) || TextUtils.isEmpty(speechRegion)) {
                    postCallback(callback, false, "缺少订阅密钥/区域");
                    return;
                }
                LogUtil.i(TAG, "初始化语音识别配置SpeechSubscriptionKey=******");
                LogUtil.i(TAG, "初始化语音翻译配置SpeechRegion=" + speechRegion);
                speechTranslationConfig = SpeechTranslationConfig.fromSubscription(speechSubscriptionKey, speechRegion);
                // An initial silence timeout of "0", semantic segmentation and TrueText
                // post-processing apply to every continuous recognizer later built from this
                // config.
                speechTranslationConfig.setProperty(PropertyId.SpeechServiceConnection_InitialSilenceTimeoutMs, "0");
                speechTranslationConfig.setProperty(PropertyId.Speech_SegmentationStrategy, "Semantic");
                speechTranslationConfig.setProperty(PropertyId.SpeechServiceResponse_PostProcessingOption, "TrueText");
                speechTranslationConfig.setSpeechSynthesisLanguage(targetLang);
                LogUtil.i(TAG, "翻译配置初始化完成：源语言=" + sourceLang + "，目标语言=" + targetLang);
                speechTranslationConfig.setSpeechRecognitionLanguage(sourceLang);
                speechTranslationConfig.addTargetLanguage(targetLang);
                postCallback(callback, true, null);
            } catch (Exception e) {
                LogUtil.e(TAG, "初始化翻译配置异常：" + e.getMessage());
                postCallback(callback, false, e.getMessage());
            }
        });
    }

    /**
     * Returns silently if already listening, after release, or for a null listener; a missing
     * config is reported through onError with reason Canceled.
     */
    public void startContinuousListening(OnTranslateResultListener listener) {
        this.allowAutoResume.set(true);
        forceQuit.set(false);
        if (isContinuousListening.get() || isExecutorShutdown.get() || listener == null) return;
        if(speechTranslationConfig == null) {
            postToMain(() -> listener.onError("翻译配置未初始化", ResultReason.Canceled));
            return;
        }
        // The listener is stored before the worker runs so bindRecognizerCallback sees it there.
        mResultListener = listener;
        clearSingleResultCache();
        executorService.execute(() -> {
            LogUtil.e(TAG, "启动连续识别");
            try {
                long startTime = System.currentTimeMillis();
                AudioConfig audioConfig = AudioConfig.fromDefaultMicrophoneInput();
                translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
                bindRecognizerCallback();
                // The flag is set before the start call, so the recognized handler accepts the
                // earliest events.
                isContinuousListening.set(true);
                translationRecognizer.startContinuousRecognitionAsync();
                long cost = System.currentTimeMillis() - startTime;
                if (cost > MAIN_THREAD_TIMEOUT) {
                    LogUtil.w(TAG, "启动连续识别耗时过长：" + cost + "ms");
                }
                LogUtil.i(TAG, "连续语音识别已启动");
            } catch (Exception e) {
                LogUtil.e(TAG, "启动连续识别异常" + e);
                isContinuousListening.set(false);
                postToMain(() -> listener.onError(e.getMessage(), ResultReason.Canceled));
            }
        });
    }

    /**
     * Each session gets a new push stream and SpeechConfig with silence timeouts disabled and
     * segmentation "None", plus language auto-detection. Callers then push audio with
     * feedStreamingAudioData and end the session with stopStreamingRecognize or through the
     * session-stopped and canceled events.
     */
    public void startStreamingRecognize(String language, OnStreamRecognizeListener listener) {
        forceQuit.set(false);
        String[] keyAndRegionByDeviceLanguage = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String speechSubscriptionKey = keyAndRegionByDeviceLanguage[0];
        String speechRegion = keyAndRegionByDeviceLanguage[1];
        if (isStreamingRecognizing.get() || isExecutorShutdown.get() || listener == null) return;//  防重复调用 + 判空
        executorService.execute(() -> {
            try {
                // Checked again on the worker because a session may have started between
                // submission and execution.
                if (isStreamingRecognizing.get()) {
                    return;
                }
                // 初始化流式音频配置
                pushAudioStream = PushAudioInputStream.create();
                pushAudioConfig = AudioConfig.fromStreamInput(pushAudioStream);

                // 初始化语音配置（自动检测语言）
                SpeechConfig speechConfig = SpeechConfig.fromSubscription(speechSubscriptionKey, speechRegion);
                // 禁用初始静音超时
                speechConfig.setProperty(
                        "SpeechServiceConnection_InitialSilenceTimeoutMs", "0");

                // 禁用末尾静音超时
                speechConfig.setProperty(
                        "SpeechServiceConnection_EndSilenceTimeoutMs", "0");

                // 禁用语音识别末尾静音超时
                speechConfig.setProperty(
                        "SPEECH_RECOGNITION_END_SILENCE_TIMEOUT_MS", "0");

                // 分段策略设为None
                speechConfig.setServiceProperty(
                        "segmentationStrategy",
                        "None",
                        ServicePropertyChannel.HttpHeader
                );
                // Auto-detection chooses among the given language (zh-CN when empty) plus en-US,
                // de-DE and zh-CN.
                AutoDetectSourceLanguageConfig autoDetectConfig = AutoDetectSourceLanguageConfig.fromLanguages(
                        Arrays.asList(TextUtils.isEmpty(language) ? DEFAULT_FROM_LANG : language, "en-US", "de-DE", "zh-CN")
                );

                // 创建流式识别器
                streamRecognizer = new SpeechRecognizer(speechConfig, autoDetectConfig, pushAudioConfig);

                // 初始化缓存
                streamResultBuilder.setLength(0);
                // From here feedStreamingAudioData accepts writes and the stream handlers stop
                // ignoring events.
                isStreamingRecognizing.set(true);

                LogUtil.i(TAG, "流式识别已启动，准备接收音频数据");

                // 绑定回调
                bindStreamRecognizeCallback(listener);
                // 启动异步识别
                streamRecognizer.startContinuousRecognitionAsync();

            } catch (Exception e) {
                isStreamingRecognizing.set(false);
                postToMain(() -> listener.onStreamError(e.getMessage()));
            }
        });
    }

    /**
     * Runs on the caller's thread and polls the stop future every 50 ms until it is done. An
     * interrupt ends the wait early, and closing still proceeds. allowAutoResume is cleared first
     * so a cancellation raised by the stop itself does not schedule a resume.
     */
    public void stopContinuousListening() {
        allowAutoResume.set(false);
        if (!isContinuousListening.get() || translationRecognizer == null || isExecutorShutdown.get()) {
            LogUtil.w(TAG, "无需停止识别：状态异常/识别器为空");
            return;
        }
        try {
            // Raised before stopping so events fired during shutdown are ignored; the finally
            // block lowers it whether the stop succeeds or fails.
            forceQuit.set(true);
            Future<Void> stopFuture = translationRecognizer.stopContinuousRecognitionAsync();
            //  等待异步停止完成
            while (!stopFuture.isDone()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt(); // 重置中断状态
                    break;
                }
            }
            // 关闭识别器
            try {
                translationRecognizer.close();
            } catch (IllegalStateException e) {
                LogUtil.w(TAG, "强制关闭识别器（异步任务仍在运行）" + e.getMessage());
            } catch (Exception e) {
                LogUtil.w(TAG, "关闭识别器异常" + e.getMessage());
            }
            translationRecognizer = null;
            isContinuousListening.set(false);
            clearSingleResultCache();
            LogUtil.i(TAG, "连续语音识别已停止（保留翻译配置）");
        } catch (Exception e) {
            LogUtil.e(TAG, "停止连续识别异常" + e);
            forceQuit.set(false);
            isContinuousListening.set(false);
            //  兜底清理
            if (translationRecognizer != null) {
                try {
                    translationRecognizer.close();
                } catch (Exception ce) {
                    LogUtil.w(TAG, "兜底强制关闭识别器失败" + ce.getMessage());
                }
                translationRecognizer = null;
            }
            clearSingleResultCache();
        } finally {
            forceQuit.set(false);
        }
    }

    /**
     * Like stopContinuousListening, this method waits for the stop future before closing. If
     * close() throws, the exception is logged and the reference and flag are still cleared.
     */
    public void pauseListening() {
        allowAutoResume.set(false);
        synchronized (stateLock) {
            if (translationRecognizer == null || !isContinuousListening.get() || isExecutorShutdown.get()) {
                LogUtil.w(TAG, "无需暂停识别：识别器=null / 未在识别 / 线程池已销毁");
                return;
            }

            try {
                forceQuit.set(true);
                // 暂停识别
                translationRecognizer.stopContinuousRecognitionAsync().get();
                LogUtil.i(TAG,"translate-13===暂停连续识别");
                try {
                    translationRecognizer.close();
                } catch (IllegalStateException e) {
                    // 捕获异步任务仍在运行的异常，仅打日志不中断流程
                    LogUtil.w(TAG, "关闭识别器时异步任务仍在运行：" + e.getMessage());
                } catch (Exception e) {
                    LogUtil.w(TAG, "关闭识别器异常" + e.getMessage());
                } finally {
                    translationRecognizer = null;  // 强制置null
                    isContinuousListening.set(false);
                    LogUtil.i(TAG, "语音识别已暂停，保留翻译配置");
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "暂停识别失败" + e.getMessage());
                forceQuit.set(false);
                // 异常时兜底清理
                if (translationRecognizer != null) {
                    try {
                        translationRecognizer.close();
                    } catch (Exception ce) {
                        LogUtil.w(TAG, "关闭识别器异常" + ce.getMessage());
                    }
                    translationRecognizer = null;
                }
                isContinuousListening.set(false);
            }finally {
                forceQuit.set(false);
            }
        }
    }

    /**
     * forceQuit is raised on the caller's thread at once, so stream handlers and
     * feedStreamingAudioData stop right away; isStreamingRecognizing stays true until the worker
     * task runs and clears it.
     */
    public void stopStreamingRecognize() {
        if (!isStreamingRecognizing.get()) return;
        forceQuit.set(true);
        executorService.execute(() -> {
            try {
                isStreamingRecognizing.set(false);
                safeReleaseStreamResources();
                LogUtil.i(TAG, "流式识别已停止，资源已释放");
            } catch (Exception e) {
                return;
            } finally {
                forceQuit.set(false);
            }
        });
    }

    /**
     * Asynchronous stop that waits at most 1000 ms for the stop future. On timeout the future is
     * cancelled, close is skipped, and the reference is cleared anyway; a recognizer that is not
     * marked as listening is left untouched.
     */
    public void stopRecognizerSafely() {
        LogUtil.i(TAG, "开始安全停止识别器...");
        forceQuit.set(true);
        executorService.execute(() -> {
            try {
                TranslationRecognizer recognizer;
                synchronized (stateLock) {
                    // The recognizer is captured under the lock, so the stop and close below act
                    // on that instance even if the field changes meanwhile.
                    recognizer = isContinuousListening.get() ? translationRecognizer : null;
                }
                if (recognizer != null) {
                    Future<Void> stopFuture = recognizer.stopContinuousRecognitionAsync();
                    try {
                        stopFuture.get(1000L, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        LogUtil.w(TAG, "停止识别器超时（1秒），强制中断任务");
                        stopFuture.cancel(true);
                        // Rethrown so the outer TimeoutException handler clears state without
                        // calling close on the still-running recognizer.
                        throw e;
                    }
                    recognizer.close();
                    LogUtil.i(TAG, "连续识别器已安全关闭");
                }
                synchronized (stateLock) {
                    translationRecognizer = null;
                    isContinuousListening.set(false);
                }
            } catch (TimeoutException e) {
                LogUtil.w(TAG, "停止识别器超时，强制置空资源");
                synchronized (stateLock) {
                    translationRecognizer = null;
                    isContinuousListening.set(false);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "安全停止识别器异常：" + e.getMessage());
                synchronized (stateLock) {
                    translationRecognizer = null;
                    isContinuousListening.set(false);
                }
            } finally {
                forceQuit.set(false);
                LogUtil.i(TAG, "识别器停止流程执行完成");
            }
        });
    }

    /**
     * Empties the single-result buffers and the last source text; every start, resume and stop of
     * continuous listening calls it, so getSingleTranslateResult returns "" until the next result.
     */
    public void clearSingleResultCache() {
        synchronized (this) {
            if (this.singleSpeechResult != null) {
                singleSpeechResult.setLength(0);
            }
            if (this.singleTranslateResult != null) {
                singleTranslateResult.setLength(0);
            }
            if (lastSourceText != null) {
                lastSourceText.setLength(0);
            }
        }
        LogUtil.i(TAG, "单次识别/翻译缓存已清空");
    }
    /**
     * 清空所有识别/翻译相关缓存（单次 + 流式）
     */
    public void clearAllResultCache() {
        clearSingleResultCache();  // 先清空单次缓存
        synchronized (this) {
            if (this.streamResultBuilder != null) {
                streamResultBuilder.setLength(0);
            }
        }
        LogUtil.i(TAG, "所有识别/翻译缓存已清空");
    }

    /**
     * Stops the stream recognizer without waiting, closes it, then closes the push stream and the
     * audio config. Each step has its own try, so one failure does not skip the rest, and each
     * reference is cleared in a finally block.
     */
    private void safeReleaseStreamResources() {
        forceQuit.set(true);
        try {
            if (streamRecognizer != null) {
                // 异步停止识别（不等待结果）
                try {
                    streamRecognizer.stopContinuousRecognitionAsync();
                } catch (Exception e) {
                    LogUtil.w(TAG, "停止流式识别失败：" + e.getMessage());
                }
                // 强制关闭，忽略异步任务状态
                try {
                    streamRecognizer.close();
                } catch (IllegalStateException e) {
                    // 捕获异步任务仍在运行的异常，仅打日志不中断
                    LogUtil.w(TAG, "强制关闭流式识别器（异步任务仍在运行）：" + e.getMessage());
                } catch (Exception e) {
                    LogUtil.w(TAG, "释放流式识别器失败：" + e.getMessage());
                } finally {
                    streamRecognizer = null;
                }
            }

            // 2. 释放音频流
            if (pushAudioStream != null) {
                try {
                    pushAudioStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "释放音频流失败：" + e.getMessage());
                } finally {
                    pushAudioStream = null;
                }
            }

            // 3. 释放音频配置
            if (pushAudioConfig != null) {
                try {
                    pushAudioConfig.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "释放音频配置失败：" + e.getMessage());
                } finally {
                    pushAudioConfig = null;
                }
            }

            // 4. 清空缓存
            if (streamResultBuilder != null) {
                streamResultBuilder.setLength(0);
            }
        } finally {
            // forceQuit is lowered here as well as in stopStreamingRecognize's finally, so it is
            // already false when this method returns.
            forceQuit.set(false);
        }
    }

    /**
     * getAndSet makes release idempotent: the second and later calls only log. Because the flag is
     * already set when the stop tasks run, their main-thread posts through postToMain are dropped.
     */
    public void release() {
        if (isExecutorShutdown.getAndSet(true)) {
            LogUtil.w(TAG, "SpeechTranslateUtil已释放，跳过重复释放");
            return;
        }
        this.allowAutoResume.set(false);
        this.forceQuit.set(true);
        try {
            // 步骤1：安全停止识别器
            stopRecognizerSafely(); // 这里只是提交任务，不会阻塞
            stopStreamingRecognize();

            // 步骤2：关闭线程池
            if (this.executorService != null) {
                executorService.shutdown();
                try {
                    // Blocks the calling thread up to MAIN_THREAD_TIMEOUT ms; if the stop tasks
                    // take longer, the fields below are cleared while those tasks may still be
                    // running.
                    executorService.awaitTermination(MAIN_THREAD_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                this.executorService = null;
            }
            //  步骤3：清空回调
            mResultListener = null;
            //  步骤4：清空上下文
            mContext = null;
            // 步骤5：手动置空所有资源对象
            speechTranslationConfig = null;
            translationRecognizer = null;
            streamRecognizer = null;
            pushAudioStream = null;
            pushAudioConfig = null;
            clearAllResultCache();
            forceQuit.set(false);
            LogUtil.i(TAG, "SpeechTranslateUtil资源已全部释放");
        } catch (Exception e) {
            LogUtil.e(TAG, "释放资源异常：" + e.getMessage());
        }
    }

    /**
     * 单句识别：识别一句话后回调识别文本
     */
    public void recognizeSingleSentence(OnSingleSentenceResultListener listener,String toLanguage) {
        forceQuit.set(false);
        String[] keyAndRegionByDeviceLanguage = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String speechSubscriptionKey = keyAndRegionByDeviceLanguage[0];
        String speechRegion = keyAndRegionByDeviceLanguage[1];
        if (isExecutorShutdown.get() || listener == null) return;// 前置校验
        executorService.execute(() -> {
            TranslationRecognizer oneShotRecognizer = null;
            try {
                SpeechTranslationConfig singleConfig = SpeechTranslationConfig.fromSubscription(speechSubscriptionKey, speechRegion);
                String sourceLang = TextUtils.isEmpty(toLanguage) ? DEFAULT_FROM_LANG : toLanguage.trim();
                singleConfig.setSpeechRecognitionLanguage(sourceLang);
                singleConfig.addTargetLanguage(sourceLang);

                // 创建音频配置
                AudioConfig audioConfig = AudioConfig.fromDefaultMicrophoneInput();

                // 创建识别器
                oneShotRecognizer = new TranslationRecognizer(singleConfig, audioConfig);
                final TranslationRecognizer finalOneShotRecognizer = oneShotRecognizer;
                LogUtil.i(TAG, "开始一句话识别，语言：" + sourceLang);

                // 绑定事件监听，异步执行识别
                finalOneShotRecognizer.recognized.addEventListener((sender, eventArgs) -> {
                    TranslationRecognitionResult result = eventArgs.getResult();
                    // Delivered through postToMain, so the result is dropped if forceQuit is
                    // raised or the instance is released before it runs.
                    postToMain(() -> {
                        if (result.getReason() == ResultReason.TranslatedSpeech) {
                            String recognizedText = result.getText().trim();
                            setLastSourceText(recognizedText);
                            if (TextUtils.isEmpty(recognizedText)) {
                                listener.onSingleSentenceFailed("未识别到有效语音内容");
                                return;
                            }
                            listener.onSingleSentenceSuccess(recognizedText);
                        } else if (result.getReason() == ResultReason.NoMatch) {
                            listener.onSingleSentenceFailed("未识别到语音内容");
                        } else if (result.getReason() == ResultReason.Canceled) {
                            listener.onSingleSentenceFailed("识别被取消：" + result.getReason());
                        } else {
                            listener.onSingleSentenceFailed("识别失败：未知原因");
                        }
                    });
                    // The recognizer is closed from inside its own event handler, and again in the
                    // worker's finally block after the await returns.
                    try {
                        finalOneShotRecognizer.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, "释放独立识别器失败" + e);
                    }
                });
                finalOneShotRecognizer.canceled.addEventListener((sender, eventArgs) -> {
                    String errorDetails = eventArgs.getErrorDetails();
                    LogUtil.e(TAG, "一句话识别取消：" + errorDetails);
                    postToMain(() -> listener.onSingleSentenceFailed("识别被取消：" + errorDetails));
                    try {
                        finalOneShotRecognizer.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, "释放独立识别器失败" + e);
                    }
                });
                // Blocks this worker thread until the single recognition completes.
                finalOneShotRecognizer.recognizeOnceAsync().get();
            } catch (Exception e) {
                LogUtil.e(TAG, "一句话识别异常" + e);
                postToMain(() -> listener.onSingleSentenceFailed(e.getMessage()));
            } finally {
                if (oneShotRecognizer != null) {
                    try {
                        oneShotRecognizer.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, "释放独立识别器失败" + e);
                    }
                }
                // Clears forceQuit whenever a one-shot call ends, including one raised by a
                // concurrent stop.
                forceQuit.set(false);
            }
        });
    }

    /**
     * Writes whole chunks into the push stream. Chunks are skipped while a stop is in progress,
     * when no session is active, or when shorter than 32 bytes. A write failure ends the session
     * without notifying the listener.
     */
    public void feedStreamingAudioData(byte[] audioData) {
        if (forceQuit.get()) {
            LogUtil.w(TAG, "强制关闭中，跳过喂入音频数据");
            return;
        }
        if (!isStreamingRecognizing.get() || pushAudioStream == null || audioData == null || audioData.length < MIN_AUDIO_DATA_LENGTH) {
            LogUtil.w(TAG, "跳过喂入音频：状态异常/数据无效（长度<32）");
            return;
        }

        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(audioData);
            // wrap(...).array() returns the same array that was passed in, so the chunk is written
            // unchanged.
            pushAudioStream.write(byteBuffer.array());
            LogUtil.d(TAG, "喂入流式音频数据：" + audioData.length + " bytes");
        } catch (Exception e) {
            stopStreamingRecognize();
        }
    }

    public boolean isContinuousListening() {
        return isContinuousListening.get();
    }

    public boolean isStreamingRecognizing() {
        return isStreamingRecognizing.get();
    }

    /**
     * Returns the translation of the latest accepted continuous result, or an empty string after a
     * cache clear.
     */
    public String getSingleTranslateResult() {
        synchronized (singleTranslateResult) {
            return singleTranslateResult.toString();
        }
    }

    /**
     * A null or empty argument clears the stored text; otherwise the trimmed text replaces it.
     */
    private void setLastSourceText(String text) {
        synchronized (lastSourceText) {
            lastSourceText.setLength(0);
            if (!TextUtils.isEmpty(text)) {
                lastSourceText.append(text.trim());
            }
        }
        LogUtil.d(TAG, "更新最后一次源文本：" + lastSourceText);
    }

    public String getLastSourceText() {
        synchronized (lastSourceText) {
            String result = lastSourceText.toString().trim();
            return TextUtils.isEmpty(result) ? "" : result;
        }
    }

    private void trimCache(StringBuilder builder) {
        if (builder.length() > MAX_CACHE_LENGTH) {
            // Example: at 10001 chars, the first 5001 are deleted, leaving the last 5000.
            builder.delete(0, builder.length() - 5000); // 保留最后5000字符
        }
    }

    /**
     * Checks forceQuit and release both when posting and when the task runs, so a task is dropped
     * silently if a stop begins in between; task exceptions are logged, not rethrown.
     */
    private void postToMain(Runnable task) {
        if (mainHandler == null || isExecutorShutdown.get() || forceQuit.get() || task == null) return;
        mainHandler.post(() -> {
            if (!forceQuit.get() && !isExecutorShutdown.get()) {
                try {
                    task.run();
                } catch (Exception e) {
                    LogUtil.e(TAG, "主线程执行任务异常：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Checks only for release, and only at run time, so stream completion and error callbacks
     * survive the forceQuit raised by the stop that follows them.
     */
    private void postToMainUnlessReleased(Runnable task) {
        mainHandler.post(() -> {
            if (!isExecutorShutdown.get()) {
                try {
                    task.run();
                } catch (Exception e) {
                    LogUtil.e(TAG, "主线程执行任务异常：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Goes through postToMain, so an init result is discarded if forceQuit is set or the instance
     * is released when posted or run.
     */
    private void postCallback(final OnInitCallback callback, final boolean success, final String msg) {
        postToMain(() -> invokeInitCallback(callback, success, msg));
    }

    /**
     * A null callback is ignored, and a failure with a null message is reported with a fallback
     * text.
     */
    public static void invokeInitCallback(OnInitCallback callback, boolean success, String msg) {
        if (callback != null) {
            if (success) {
                callback.onInitSuccess();
            } else {
                callback.onInitFailed(msg == null ? "未知错误" : msg);
            }
        }
    }
}
