/*
 * Runs continuous speech translation with the speech SDK's TranslationRecognizer, from either the
 * default microphone or a caller-supplied AudioInputStream, and sends partial and final bilingual
 * text to an OnTranslateResultListener. Public methods check the shared flags and queue the real
 * work on a private ThreadPoolExecutor, where worker methods build the recognizer, bind its event
 * handlers and tear it down. Threads share state through the atomics isContinuousListening,
 * forceQuit and isExecutorShutdown, and some recognizer swaps are also guarded by stateLock.
 * initTranslateConfigAsync must succeed before any start call. When TTS is on, each final result
 * creates a PCM file in albumDir and is spoken by CosyVoiceStreamTtsHelper or AzureTTSUtilSync,
 * chosen by target language.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.PhraseListGrammar;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.AudioProcessingOptions;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.belsara.xkllmagent.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音识别与语音翻译工具类（双语对齐版）
 */
public class AzureDualSpeechOriginTranslateUtil {
    // ===== 核心配置 =====
    private static final String TAG = "AzureDualSpeechOriginTranslateUtil";
    /**
     * Used when initTranslateConfig receives an empty source or target language, and as the lookup
     * keys in logBilingualTranslation.
     */
    private static final String DEFAULT_FROM_LANG = "zh-CN";
    private static final String DEFAULT_TO_LANG = "en-GB";
    private static final long MAIN_THREAD_TIMEOUT = 3000L;

    // ===== 锁与状态控制 =====
    private final AtomicBoolean isExecutorShutdown = new AtomicBoolean(false);
    // 标记是否正在连续监听
    private final AtomicBoolean isContinuousListening = new AtomicBoolean(false);
    // 【核心标识】强制退出标记：避免停止识别后执行多余流程（幂等保障）
    private final AtomicBoolean forceQuit = new AtomicBoolean(false);
    // ===== Azure SDK 核心 =====
    private SpeechTranslationConfig speechTranslationConfig; // 翻译配置
    /**
     * Built anew by every start or resume worker. The stop and release paths set it to null, but
     * pauseListening keeps it so that resumeListening can find it and rebuild it.
     */
    private TranslationRecognizer translationRecognizer; // 翻译识别器
    // ===== Android 组件 =====
    private Context mContext;
    // 翻译结果回调
    private OnTranslateResultListener mResultListener;

    /**
     * These hold the trimmed or defaulted languages from the last init that got past the key
     * check, and stay empty until then. The event handlers use them as map keys and to pick the
     * translation.
     */
    private String finalFromLang = "";
    private String finalToLang = "";

    /**
     * Created lazily by initTTS and released and nulled by both doStopContinuousListening variants
     * and by release, so the start workers create it again whenever it is null.
     */
    private AzureTTSUtilSync ttsUtilSync;

    /**
     * release shuts this pool down and nulls it, and initTranslateConfigAsync builds a
     * replacement, so a released instance can be initialised again.
     */
    private ExecutorService executorService;
    /**
     * Set on each init. A PCM file is created here for every final result spoken while TTS is on.
     */
    private File albumDir;
    // 识别结果回调接口
    public interface OnTranslateResultListener {
        /**
         * 翻译返回结果
         * @param map  key为语言编码，value为识别文本
         * @param fromLang 源语言
         */
        void onTranslating(Map<String, String> map, String fromLang);

        /**
         * 翻译完成
         * @param pcmFilePath 生成的PCM文件路径
         * @param map  key为语言编码，value为识别文本
         * @param fromLang 源语言
         */
        void onTranslated(Map<String, String> map, String pcmFilePath, String fromLang);

        /**
         * Fired from the onStart of either TTS engine, using the listener current at that moment.
         */
        void onPlayStart();

        /**
         * Receives the file name reported by the TTS engine's onComplete callback.
         */
        void onPlayComplete(String pcmFilePath);

        /**
         * 错误回调
         * @param errMsg 错误信息
         * @param reason 结果原因
         */
        void onError(String errMsg, ResultReason reason);

        // 传递原始识别结果数据
        void onRawTranslateData(TranslationRecognitionResult result);
    }

    // 音频流
    private AudioInputStream mCurrentAudioStream;

    /**
     * The pool has 3 core threads, at most 5 threads and a 20-slot queue; threads idle beyond the
     * core count exit after KEEP_ALIVE_TIME seconds. Because of CallerRunsPolicy, a 26th
     * concurrent task (5 running and 20 queued) runs on the thread that submitted it, which may be
     * the main thread.
     */
    public AzureDualSpeechOriginTranslateUtil(Context context) {
        mContext = context.getApplicationContext(); // 使用Application Context避免内存泄漏
        mainHandler = new SafeHandler(this);
        // 初始化线程池（限制核心数量，避免资源浪费）
        executorService = new ThreadPoolExecutor(
                3, // 核心线程数
                5, // 最大线程数
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(20), // 任务队列（防止OOM）
                runnable -> { // 自定义线程工厂
                    // The name carries the creation millisecond, so two threads created in the
                    // same millisecond share a name.
                    Thread thread = new Thread(runnable, "SpeechTranslateThread-" + System.currentTimeMillis());
                    // 5 is the value of Thread.NORM_PRIORITY.
                    thread.setPriority(5);
                    return thread;
                },
                new ThreadPoolExecutor.CallerRunsPolicy() // 拒绝策略：由调用线程执行
        );
    }

    /**
     * 初始化翻译配置（异步）- 带回调版本（核心业务方法）
     */
    public void initTranslateConfigAsync(String finalVoiceType, String from, String to, boolean isOpenTTS, String input_mode, OnInitCallback callback) {
        // 0. 兜底：线程池未初始化/已销毁，重新创建
        if (executorService == null || executorService.isShutdown()) {
            LogUtil.w(TAG, "线程池已销毁，重新创建");
            // Built with the same parameters as the constructor's pool. Resetting the flag below
            // is what lets a released instance be initialised again.
            executorService = new ThreadPoolExecutor(
                    3,
                    5,
                    KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(20),
                    runnable -> {
                        Thread thread = new Thread(runnable, "SpeechTranslateThread-" + System.currentTimeMillis());
                        thread.setPriority(5);
                        return thread;
                    },
                    new ThreadPoolExecutor.CallerRunsPolicy());
            isExecutorShutdown.set(false);
        }

        // 1. 提前校验线程池，避免无效执行
        if (isExecutorShutdown.get()) {
            // Reached when the flag is set while the pool is still live, for example when release
            // on another thread has set the flag but has not yet shut the pool down. In that case
            // the callback runs on the caller's thread.
            postCallback(callback, false, "线程池已销毁");
            return;
        }

        // The key and region are read on the caller's thread. Element 0 is the key and element 1
        // is the region.
        String[] keyAndRegionByDeviceLanguage = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String subscriptionKey = keyAndRegionByDeviceLanguage[0];
        String region = keyAndRegionByDeviceLanguage[1];
        // Both values are stored before the task is queued, so a later start worker that recreates
        // TTS uses them even if this init fails.
        this.isOpenTTS = isOpenTTS;
        this.finalVoiceType = finalVoiceType;

        // 2. 提交初始化任务到线程池
        executorService.execute(() -> initTranslateConfig(
                to, // 目标语言
                finalVoiceType, // 语音类型
                from, // 源语言
                subscriptionKey, // 订阅密钥
                region, // 区域
                callback, // 初始化回调
                input_mode // 输入模式
        ));
    }

    /**
     * 在线程池中执行：创建存储目录、初始化TTS与翻译配置
     */
    private void initTranslateConfig(String toLang, String voiceType, String fromLang, String subscriptionKey,
            String region, OnInitCallback callback, String inputMode) {
        // Runs on a pool thread, so OnInitCallback is invoked there too and not on the main
        // thread.
        try {
            // getExternalFilesDir returns null when external storage is unavailable, and the app
            // cache directory is used instead.
            File externalFilesDir = mContext.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                albumDir = new File(externalFilesDir, "ai_translate");
            } else {
                albumDir = new File(mContext.getCacheDir(), "recorder");
            }
            if (!albumDir.exists()) {
                // The result of mkdirs is only logged. Init continues even if the directory could
                // not be created.
                LogUtil.d(TAG, "文件夹创建结果：" + albumDir.mkdirs() + " 路径：" + albumDir.getAbsolutePath());
            }
            // TTS is set up before the empty-language defaulting below, so it receives the raw
            // toLang value.
            initTTS(toLang, voiceType);
            String sourceLang = TextUtils.isEmpty(fromLang) ? DEFAULT_FROM_LANG : fromLang.trim();
            String targetLang = TextUtils.isEmpty(toLang) ? DEFAULT_TO_LANG : toLang.trim();
            // A missing key or region reports failure after TTS has already been created, and
            // leaves the previous config and languages in place.
            if (TextUtils.isEmpty(subscriptionKey) || TextUtils.isEmpty(region)) {
                postCallback(callback, false, "缺少订阅密钥/区域");
                return;
            }
            LogUtil.i(TAG, "初始化语音识别配置SpeechSubscriptionKey=***");
            LogUtil.i(TAG, "初始化语音翻译配置SpeechRegion=" + region);
            speechTranslationConfig = SpeechTranslationConfig.fromSubscription(subscriptionKey, region);
            // Only the "default" input mode sets a 1200 ms segmentation silence timeout and the
            // Time strategy; other modes keep the SDK defaults. A null inputMode throws here and
            // is reported through the catch as an init failure.
            if (inputMode.equals("default")) {
                speechTranslationConfig.setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, "1200");
                speechTranslationConfig.setProperty(PropertyId.Speech_SegmentationStrategy, "Time");
            }
            speechTranslationConfig.setProperty(PropertyId.AudioConfig_AudioProcessingOptions, String.valueOf(1));
            speechTranslationConfig.enableDictation();
            LogUtil.i(TAG, "翻译配置初始化完成：源语言=" + sourceLang + "，目标语言=" + targetLang);
            // The languages are stored only once the key check has passed, so the handlers of a
            // new session always match the config built here.
            finalFromLang = sourceLang;
            finalToLang = targetLang;
            speechTranslationConfig.setProperty(PropertyId.SpeechServiceConnection_RecoLanguage, sourceLang);
            // The config is created fresh on every init, so it carries exactly this one target
            // language.
            speechTranslationConfig.addTargetLanguage(targetLang);
            postCallback(callback, true, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "初始化翻译配置异常：" + e.getMessage());
            postCallback(callback, false, e.getMessage());
        }
    }

    /**
     * A null callback is ignored. A failure with a null message is reported as "未知错误".
     */
    private void postCallback(OnInitCallback callback, boolean success, String errMsg) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onInitSuccess();
            return;
        }
        callback.onInitFailed(errMsg == null ? "未知错误" : errMsg);
    }


    /**
     * volatile because pause, resume and stop set it on different threads. It is true only after
     * pauseListening or resumeListening(listener) and is cleared by stop, by a finished resume and
     * by release.
     */
    private volatile boolean isPaused = false;

    private String finalVoiceType  = "";
    /**
     * 开始连续语音识别（异步，使用默认麦克风）
     */
    public void startTranslateContinuousListening(OnTranslateResultListener listener) {
        // 第一步：解除强制退出限制
        forceQuit.set(false);

        if (this.speechTranslationConfig == null) {
            listener.onError("翻译配置未初始化", ResultReason.Canceled);
            return;
        }
        // A second start while already listening is ignored without any callback.
        if (isContinuousListening.get() || isExecutorShutdown.get() || listener == null) {
            LogUtil.e(TAG,"isContinuousListening.get() || isExecutorShutdown.get() || listener == null");
            return;
        }
        this.mResultListener = listener;
        // Clearing the stream makes recreateRecognizer fall back to the microphone on a later
        // resume.
        this.mCurrentAudioStream = null;

        // 提交任务到线程池（麦克风连续识别模式）
        executorService.execute(() -> startMicrophoneRecognition(listener));
    }

    /**
     * 开始连续语音识别（异步，使用自定义音频输入流）
     * 入口处重置forceQuit，避免残留状态影响
     */
    public void startTranslateContinuousListening(AudioInputStream usbStream, OnTranslateResultListener listener) {
        // 第一步：解除强制退出限制
        forceQuit.set(false);

        // 关闭旧的Recognizer/音频流
        releaseLastRecognizerAndStream();

        // 入参校验
        if (isContinuousListening.get() || isExecutorShutdown.get() || listener == null || usbStream == null) {
            // Of all the rejections, only a null stream produces an error callback; the others
            // return silently.
            if (listener != null && usbStream == null) {
                listener.onError("音频输入流不能为空", ResultReason.Canceled);
            }
            return;
        }
        // 检查配置是否初始化
        if (this.speechTranslationConfig == null) {
            listener.onError("翻译配置未初始化", ResultReason.Canceled);
            return;
        }

        this.mResultListener = listener;
        this.mCurrentAudioStream = usbStream;

        // 提交带音频流的监听任务
        executorService.execute(() -> startStreamRecognition(listener));
    }

    /**
     * Queued by the stream overload of startTranslateContinuousListening after mResultListener and
     * mCurrentAudioStream are set, which bindRecognizerCallback and AudioConfig depend on.
     */
    private void startStreamRecognition(OnTranslateResultListener listener) {
        LogUtil.e(TAG, "1-启动连续识别-自定义音频流模式");
        try {
            // A stop releases TTS, so a restart after a stop creates it again from the stored
            // language and voice type.
            if (ttsUtilSync == null) {
                initTTS(finalToLang, finalVoiceType);
            }
            AudioConfig audioConfig = AudioConfig.fromStreamInput(mCurrentAudioStream);
            LogUtil.e(TAG, "2-启动连续识别-自定义音频流模式");
            translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
            // Handlers are bound before recognition starts, so the first events are not missed.
            bindRecognizerCallback();
            LogUtil.e(TAG, "3-启动连续识别-自定义音频流模式");
            // The flag is set before the start call, so events that arrive early pass the handler
            // gates.
            isContinuousListening.set(true);
            LogUtil.e(TAG, "4-启动连续识别-自定义音频流模式");
            // The returned future is not awaited, so this worker ends as soon as the start request
            // is issued.
            translationRecognizer.startContinuousRecognitionAsync();
            LogUtil.e(TAG, "5-启动连续识别-自定义音频流模式");
            LogUtil.i(TAG, "连续语音识别(流输入)已启动");
        } catch (Exception e) {
            LogUtil.e(TAG, "启动连续识别异常" + e);
            isContinuousListening.set(false);
            // Dropping the stream reference makes a later resume use the microphone instead of the
            // failed stream.
            mCurrentAudioStream = null;
            listener.onError(e.getMessage(), ResultReason.Canceled);
        }
    }

    /**
     * Queued by the microphone overload of startTranslateContinuousListening.
     */
    private void startMicrophoneRecognition(OnTranslateResultListener listener) {
        LogUtil.e(TAG, "启动连续识别");
        try {
            if (ttsUtilSync == null) {
                initTTS(finalToLang, finalVoiceType);
            }
            AudioConfig audioConfig = AudioConfig.fromDefaultMicrophoneInput(AudioProcessingOptions.create(1));
            translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
            // 数字短语提示，提升数字识别准确率
            List<String> phrases = Arrays.asList("零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
                    "一百", "一千", "一万", "一百零五", "二千零八");
            PhraseListGrammar grammar = PhraseListGrammar.fromRecognizer(translationRecognizer);
            for (String phrase : phrases) {
                grammar.addPhrase(phrase);
            }
            bindRecognizerCallback();
            isContinuousListening.set(true);
            translationRecognizer.startContinuousRecognitionAsync();
            LogUtil.i(TAG, "连续语音识别已启动");
        } catch (Exception e) {
            LogUtil.e(TAG, "启动连续识别异常" + e);
            isContinuousListening.set(false);
            listener.onError(e.getMessage(), ResultReason.Canceled);
        }
    }

    /**
     * 停止连续语音识别（异步）- 停止TTS、停止识别并释放识别器
     */
    public void stopContinuousListening() {
        if (!isContinuousListening.get() || translationRecognizer == null || isExecutorShutdown.get()) {
            LogUtil.w(TAG, "无需停止识别：状态异常/识别器为空");
            return;
        }

        executorService.execute(() -> doStopContinuousListening());
        // isPaused is cleared at once on the caller's thread, before the queued stop has run.
        this.isPaused = false;

    }

    /**
     * Setting forceQuit first makes the recognizing and recognized handlers drop events fired
     * during shutdown, and sends the canceled handler down its forceQuit branch.
     */
    private void doStopContinuousListening() {
        try {
            forceQuit.set(true);
            // TTS is released here so that the next start creates a new instance through initTTS.
            if (ttsUtilSync != null) {
                ttsUtilSync.stopSpeaking();
                ttsUtilSync.release();
                ttsUtilSync = null;
            }
            Future<Void> stopFuture = translationRecognizer.stopContinuousRecognitionAsync();
            try {
                // Waits at most 1500 ms. After a timeout the future is cancelled and the
                // recognizer is closed anyway below.
                stopFuture.get(1500, TimeUnit.MILLISECONDS);
                LogUtil.d(TAG, "停止识别成功");
            } catch (TimeoutException e) {
                LogUtil.w(TAG, "停止识别超时，强制取消");
                stopFuture.cancel(true);
            } catch (InterruptedException e) {
                LogUtil.w(TAG, "停止识别被中断");
                // Restores the interrupt flag so that the pool thread still sees the interruption.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                LogUtil.w(TAG, "停止识别异常: " + e.getMessage());
            }
            try {
                if (translationRecognizer != null) {
                    translationRecognizer.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "关闭识别器异常: " + e.getMessage());
            }
            translationRecognizer = null;
            isContinuousListening.set(false);
            LogUtil.i(TAG, "连续语音识别已停止");
        } catch (Exception e) {
            LogUtil.e(TAG, "停止连续识别异常: " + e.getMessage());
            isContinuousListening.set(false);
            if (translationRecognizer != null) {
                try {
                    translationRecognizer.close();
                } catch (Exception closeError) {
                    LogUtil.w(TAG, "兜底关闭失败: " + closeError.getMessage());
                }
                translationRecognizer = null;
            }
        } finally {
            // Clearing forceQuit in finally means a failed stop cannot leave later sessions muted.
            forceQuit.set(false);
        }
    }

    /**
     * 停止连续语音识别（异步）- 带回调版本
     * 任何失败场景也触发回调，避免上层阻塞
     */
    public void stopContinuousListening(Runnable callback) {
        if (!isContinuousListening.get() || translationRecognizer == null || isExecutorShutdown.get()) {
            LogUtil.w(TAG, "无需停止识别：状态异常/识别器为空");

            // In this no-op case the callback runs synchronously on the caller's thread. In the
            // normal path it is posted to the main thread instead.
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // 提交带回调的停止任务
        executorService.execute(() -> doStopContinuousListening(callback));
    }

    /**
     * Same sequence as doStopContinuousListening(), but it also catches InterruptedException in
     * the generic catch without restoring the interrupt flag, and it always finishes by posting
     * the callback.
     */
    private void doStopContinuousListening(Runnable callback) {
        try {
            forceQuit.set(true);
            if (ttsUtilSync != null) {
                ttsUtilSync.stopSpeaking();
                ttsUtilSync.release();
                ttsUtilSync = null;
            }
            Future<Void> stopFuture = translationRecognizer.stopContinuousRecognitionAsync();
            try {
                stopFuture.get(1500, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                LogUtil.w(TAG, "停止识别超时，强制取消");
                stopFuture.cancel(true);
            } catch (Exception e) {
                LogUtil.w(TAG, "停止识别异常: " + e.getMessage());
            }
            try {
                if (translationRecognizer != null) {
                    translationRecognizer.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "关闭识别器异常: " + e.getMessage());
            }
            translationRecognizer = null;
            isContinuousListening.set(false);
            LogUtil.i(TAG, "连续语音识别已停止");
        } catch (Exception e) {
            LogUtil.e(TAG, "停止连续识别异常: " + e.getMessage());
            isContinuousListening.set(false);
        } finally {
            forceQuit.set(false);
            // 停止后在主线程执行回调
            if (callback != null) {
                // The callback is posted even when stopping failed, so a caller waiting on it is
                // always released.
                new Handler(Looper.getMainLooper()).post(callback);
            }
        }
    }

    /**
     * 安全停止识别器（异步）- 状态校验与资源置空均加锁保护
     */
    public void stopRecognizerSafely() {
        LogUtil.i(TAG, "开始安全停止识别器...");
        // Set on the caller's thread before the task is queued, so events that arrive between now
        // and the actual stop are already dropped.
        forceQuit.set(true); // 标记强制退出，避免停止后继续处理回调

        executorService.execute(() -> doStopRecognizerSafely());
    }

    private void doStopRecognizerSafely() {
        try {
            try {
                TranslationRecognizer recognizer;
                // The snapshot is taken under stateLock. When not listening, for example while
                // paused, it is null and nothing is stopped or closed here, yet the field is still
                // cleared below.
                synchronized (stateLock) {
                    recognizer = isContinuousListening.get() ? translationRecognizer : null;
                }
                if (recognizer != null) {
                    Future<Void> stopFuture = recognizer.stopContinuousRecognitionAsync();
                    try {
                        // A timeout after 1000 ms cancels the future and rethrows. close is then
                        // skipped and the outer catch clears the state.
                        stopFuture.get(1000, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        LogUtil.w(TAG, "停止识别器超时（1秒），强制中断任务");
                        stopFuture.cancel(true);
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
            }
        } finally {
            // Clears the flag whatever the outcome, so the next start or resume is not blocked.
            forceQuit.set(false);
            LogUtil.i(TAG, "识别器停止流程执行完成");
        }
    }

    /**
     * 恢复语音识别 - 单次尝试重新创建识别器，失败则返回错误
     */
    public void resumeListening() {
        // 第一步：解除强制退出限制
        forceQuit.set(false);

        if (isExecutorShutdown.get()) {
            LogUtil.w(TAG, "无需恢复识别：线程池已销毁");
            return;
        }

        if (speechTranslationConfig == null) {
            LogUtil.e(TAG, "恢复识别失败：翻译配置已释放，请重新初始化");
            return;
        }

        // Resume needs a kept recognizer plus isPaused, which normally means a prior
        // pauseListening. After a stop the recognizer is null and this returns.
        if (!isPaused || translationRecognizer == null) {
            LogUtil.w(TAG, "无需恢复识别：isPaused=" + isPaused + ", recognizer=" + translationRecognizer);
            return;
        }

        executorService.execute(() -> recreateRecognizer());

    }

    /**
     * Always builds a new recognizer instead of restarting the old one. The old one is detached
     * from the field before it is closed.
     */
    private void recreateRecognizer() {
        try {
            TranslationRecognizer oldRecognizer = translationRecognizer;
            translationRecognizer = null;
            if (oldRecognizer != null) {
                try {
                    oldRecognizer.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "关闭旧识别器异常: " + e.getMessage());
                }
            }
            AudioInputStream audioStream = mCurrentAudioStream;
            // Reuses the stored stream when one is set, for example stream mode; otherwise it
            // opens the microphone without the numeral phrase list.
            AudioConfig audioConfig = audioStream != null ? AudioConfig.fromStreamInput(audioStream)
                    : AudioConfig.fromDefaultMicrophoneInput(AudioProcessingOptions.create(1));
            translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
            bindRecognizerCallback();
            translationRecognizer.startContinuousRecognitionAsync();
            // Unlike the start workers, the flag is set after the start call, so events arriving
            // in that gap are dropped by the handler gates.
            isContinuousListening.set(true);
            isPaused = false;
            LogUtil.i(TAG, "语音识别已成功恢复（重新创建识别器）");
        } catch (Exception e) {
            LogUtil.e(TAG, "恢复识别失败: " + e.getMessage());
            isContinuousListening.set(false);
            isPaused = false;
            // The listener is copied to a local, so a concurrent release that nulls the field
            // cannot cause a null dereference between the check and the call.
            OnTranslateResultListener listener = mResultListener;
            if (listener != null) {
                listener.onError("恢复识别失败: " + e.getMessage(), ResultReason.Canceled);
            }
        }
    }

    /**
     * 恢复语音识别 - 带回调版本
     */
    public void resumeListening(OnTranslateResultListener listener) {
        // Replacing the listener and forcing isPaused to true lets the resume go ahead whenever a
        // recognizer exists, even without a prior pauseListening.
        this.mResultListener = listener;
        this.isPaused = true;
        // 调用上面的无回调方法
        resumeListening();
    }

    /**
     * 暂停语音识别 - 增加锁保护避免状态不一致
     */
    public void pauseListening() {
        // Holding stateLock keeps pause from interleaving with doStopRecognizerSafely or
        // releaseLastRecognizerAndStream.
        synchronized (stateLock) { // ========== 关键：状态锁 ==========
            if (translationRecognizer == null) {
                LogUtil.w(TAG, "无需暂停识别：识别器=null");
                return;
            }
            if (!isContinuousListening.get()) {
                LogUtil.w(TAG, "无需暂停识别：未在识别");
                return;
            }
            if (isExecutorShutdown.get()) {
                LogUtil.w(TAG, "线程池已销毁");
                return;
            }

            try {
                // 暂停前设置强制退出标记，避免暂停期间处理回调
                forceQuit.set(true);
                // The stop is not awaited and forceQuit is true only during this call. Later
                // events are dropped by the isContinuousListening gate instead, and the canceled
                // handler stays silent because getAndSet finds the flag already false.
                translationRecognizer.stopContinuousRecognitionAsync();
                isContinuousListening.set(false);
                isPaused = true;
                LogUtil.w(TAG, "暂停识别");
            } catch (Exception e) {
                LogUtil.w(TAG, "暂停识别失败: " + e.getMessage());
                isContinuousListening.set(false);
                isPaused = false;
            } finally {
                forceQuit.set(false); // 重置强制退出标记
            }
        }
    }

    /** 识别进行中标记 */
    public boolean isContinuousListening() {
        return isContinuousListening.get();
    }


    /**
     * 释放所有资源 - 停止识别、关闭识别器/TTS、等待线程池终止并全部置空
     */
    public void release() {
        // getAndSet makes release run at most once per init cycle. It runs synchronously on the
        // caller's thread and can block for about 1000 ms stopping the recognizer plus 1000 ms
        // waiting for the pool.
        if (isExecutorShutdown.getAndSet(true)) {
            LogUtil.w(TAG, "已释放，跳过重复释放");
            return;
        }
        LogUtil.i(TAG, "开始释放资源...");
        forceQuit.set(true);
        try {
            // The recognizer is stopped only while listening. A paused recognizer is just closed
            // below.
            if (translationRecognizer != null && isContinuousListening.get()) {
                Future<Void> stopFuture = translationRecognizer.stopContinuousRecognitionAsync();
                try {
                    stopFuture.get(1000, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    LogUtil.w(TAG, "释放时停止识别超时，强制取消");
                    stopFuture.cancel(true);
                } catch (Exception e) {
                    LogUtil.w(TAG, "释放时停止识别异常: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "停止识别异常: " + e.getMessage());
        }

        try {
            if (translationRecognizer != null) {
                translationRecognizer.close();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "关闭识别器异常: " + e.getMessage());
        }
        translationRecognizer = null;
        isContinuousListening.set(false);
        if (ttsUtilSync != null) {
            try {
                ttsUtilSync.stopSpeaking();
                ttsUtilSync.release();
            } catch (Exception e) {
                LogUtil.w(TAG, "释放TTS异常: " + e.getMessage());
            }
            ttsUtilSync = null;
        }
        if (executorService != null) {
            try {
                // shutdown lets queued tasks run for up to 1000 ms. After that, shutdownNow
                // interrupts whatever is still running.
                executorService.shutdown();
                if (!executorService.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                executorService.shutdownNow();
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                LogUtil.w(TAG, "关闭线程池异常: " + e.getMessage());
            }
            executorService = null;
        }

        mResultListener = null;
        // With the config gone, the start methods report "翻译配置未初始化" until initTranslateConfigAsync
        // runs again.
        speechTranslationConfig = null;
        forceQuit.set(false);
        isPaused = false;

        LogUtil.i(TAG, "资源已全部释放");
    }

    /**
     * 停止播放
     */
    public void stopSpeaking() {
        if (ttsUtilSync != null) {
            // 同步调用TTS停止方法
            ttsUtilSync.stopSpeaking();
        }
    }

    /**
     * Read by the recognized handler for each final result, so the change applies from the next
     * result on.
     */
    public void setIsOpenTTS(boolean isOpenTTS) {
        this.isOpenTTS = isOpenTTS;
    }

    private void setOnTTSPlayListener(AzureTTSUtilSync ttsUtilSync) {
    }

    /**
     * Blank or whitespace-only text is ignored. utteranceId is used only by the AzureTTSUtilSync
     * path, and pcmFilePath only by the CosyVoiceStreamTtsHelper path.
     */
    public void sendSpeakText(String text, String utteranceId, String pcmFilePath) {
        if (!TextUtils.isEmpty(text) && !text.trim().isEmpty()) {
            LogUtil.d(TAG, "发送朗读文本：" + text + ",pcmFilePath=" + pcmFilePath);

            // CosyVoiceStreamTtsHelper is used when its helper supports finalToLang, except for
            // zh-HK and zh-TW. Every other case falls to AzureTTSUtilSync, which does nothing if
            // that instance is null.
            if(AliCosyVoiceLanguageCodeHelper.INSTANCE.isLangCodeSupported(finalToLang) && !finalToLang.equals("zh-HK") && !finalToLang.equals("zh-TW")){
                //使用阿里云合成tts
                LogUtil.d(TAG, "使用阿里云合成tts");
                String model = "qwen-audio-3.0-tts-flash";

                // A voice type of exactly "man" picks the first voice; any other value, including
                // empty, picks the second.
                String voice = finalVoiceType.equals("man")? "qwen-audio-3.0-tts-flash-longyingwumao": "longanlingxi";

                int sampleRate = 16000;
                int bitRate = 70;

                float pitch = 1.0F;
                float speechSpeed = 1.0F;

                // A new helper is built for every call and is not stored, so each sentence gets
                // its own player and listener.
                CosyVoiceStreamTtsHelper ttsUtilAli = new CosyVoiceStreamTtsHelper(mContext);
                // The given path is where the helper saves audio, since saving is turned on. The
                // appendAndCheckSpeak path passes an empty string.
                ttsUtilAli.setDebugPath(pcmFilePath);
                ttsUtilAli.setSaveAudio(true);
                ttsUtilAli.setIsOpenMute(true);
                ttsUtilAli.setTtsParams(model, voice, "pcm", sampleRate, bitRate, pitch, speechSpeed);
                // Only the main part of the target language code is passed as the hint.
                ttsUtilAli.setLanguageHint(AliCosyVoiceLanguageCodeHelper.INSTANCE.extractMainLangCode(finalToLang));

                ttsUtilAli.setOnTTSPlayListener(new CosyVoiceStreamTtsHelper.OnPlayListener() {
                    @Override
                    public void onStart() {
                        // TTS播放开始
                        LogUtil.d(TAG, "TTS start");
                        OnTranslateResultListener listener = mResultListener;
                        if (listener != null) {
                            listener.onPlayStart();
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        LogUtil.e(TAG, "TTS error: " + errMsg);
                    }

                    @Override
                    public void onComplete(String fileName) {
                        // TTS播放完成
                        LogUtil.d(TAG, "TTS complete: " + fileName);
                        OnTranslateResultListener listener = mResultListener;
                        if (listener != null) {
                            listener.onPlayComplete(fileName);
                        }
                    }
                });
                ttsUtilAli.playFullText(text);
            }else {
                LogUtil.d(TAG, "使用微软合成tts");
                // 执行TTS播放
                if (ttsUtilSync != null) {
                    ttsUtilSync.speak(text, utteranceId);
                }
            }
        }
    }


    // ===== 结果回调接口 =====
    public interface OnInitCallback {
        void onInitSuccess();
        void onInitFailed(String errMsg);
    }


    /**
     * Accumulates translated fragments for appendAndCheckSpeak until a sentence boundary or the
     * length limit is reached.
     */
    private StringBuilder ttsBuffer = new StringBuilder();
    /**
     * Being a HashSet, iteration follows hash order, not the listed order. appendAndCheckSpeak
     * therefore splits at the first symbol visited whose last position is at least 15, which is
     * not always the latest punctuation in the buffer.
     */
    private final Set<Character> splitSymbols = new HashSet<>(
            Arrays.asList('。', '！', '？', '；', '.', '!', '?', ';',',','，')
    );
    // 最小15字：平衡卡顿和延迟
    private static final int MIN_SPEAK_LEN = 15;
    // 最大30字：避免语义不完整
    private static final int MAX_BUFFER_LEN = 30;

    /**
     * For example, a 20-character buffer with '，' at index 16 gives splitIdx 17: the first 17
     * characters are spoken and 3 are kept. Punctuation below index 15 never splits. With no
     * qualifying punctuation, a 12-character chunk followed by a 20-character chunk reaches 32 and
     * is flushed whole, so a flush can exceed 30 characters.
     */
    private void appendAndCheckSpeak(String text) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) return;
        ttsBuffer.append(text);

        String buffer = ttsBuffer.toString();

        // 2. 寻找切句：标点位置不小于 MIN_SPEAK_LEN 时才切分
        int splitIdx = -1;
        for (char sym : splitSymbols) {
            int idx = buffer.lastIndexOf(sym);
            // lastIndexOf finds the latest occurrence of that symbol, so the kept remainder is as
            // short as possible for that symbol.
            if (idx >= MIN_SPEAK_LEN) {
                splitIdx = idx + 1;
                break;
            }
        }

        if (splitIdx != -1) {
            // 找到标点，推送播报
            String textToSpeak = buffer.substring(0, splitIdx);
            this.sendSpeakText(textToSpeak, String.valueOf(System.currentTimeMillis()), "");
            ttsBuffer.setLength(0);
            ttsBuffer.append(buffer.substring(splitIdx)); // 保留剩余文本
            return;
        }
        // 3. 强制兜底：达到最大长度（30），直接推送防积压
        if (ttsBuffer.length() >= MAX_BUFFER_LEN) {
            long timestamp = System.currentTimeMillis();
            this.sendSpeakText(ttsBuffer.toString(), String.valueOf(timestamp), "");
            ttsBuffer.setLength(0); // 缓冲区清空
        }
    }

    /**
     * Logs a warning only when the map is null or empty. For a non-empty map it looks up the two
     * default-language entries and returns without any output.
     */
    private void logBilingualTranslation(Map<String, String> translations, String stage) {
        if (translations != null && !translations.isEmpty()) {
            String zhText = translations.get(DEFAULT_FROM_LANG);
            String enText = translations.get(DEFAULT_TO_LANG);
            return;
        }
        LogUtil.w(TAG, stage + " - translations为空");
    }

    // ===================== Azure SDK 事件回调注册 =====================
    /**
     * 绑定翻译识别器的事件回调
     */
    private void bindRecognizerCallback() {
        if (translationRecognizer == null || mResultListener == null) {
            LogUtil.w(TAG, "bindRecognizerCallback: 识别器/回调为空，跳过绑定");
            return;
        }

        // 会话开始事件（调试用）
        translationRecognizer.sessionStarted.addEventListener((sender, event) -> {
            LogUtil.i(TAG, "bindRecognizerCallback 开始识别");
        });

        // 会话结束事件
        translationRecognizer.sessionStopped.addEventListener((sender, event) -> {
            LogUtil.i(TAG, "bindRecognizerCallback 识别结束");
        });

        // 识别中事件（中间结果）
        translationRecognizer.recognizing.addEventListener((sender, event) -> {
            // ========== 校验节点1：强制退出/未监听/线程池销毁（核心加固） ==========
            if (forceQuit.get()) {
                // The gates are checked in order: forceQuit first, then whether listening is
                // active, then pool shutdown. Any one of them drops the partial result.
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

            // ========== 校验节点2：识别结果为空 ==========
            TranslationRecognitionResult result = event.getResult();
            if (result == null) {
                LogUtil.w(TAG, "recognizing【校验节点2-结果为空】识别结果对象为null，跳过处理");
                return;
            }

            // 获取指定语言的翻译文本
            String fromLang = finalFromLang;
            // A partial with no translation for the stored target language is skipped without any
            // callback.
            String translatedText = result.getTranslations().get(finalToLang);
            if (TextUtils.isEmpty(translatedText)) {
                return;
            }
            // 构建回调参数
            Map<String, String> resultMap = new HashMap<>();
            // If source and target are the same code, for example both "en-GB", the second put
            // overwrites the first and the map holds only the translation.
            resultMap.put(finalFromLang, result.getText());
            resultMap.put(finalToLang, translatedText);

            // 触发识别回调
            mResultListener.onTranslating(resultMap, fromLang);

        });

        // 识别取消事件（异常场景：停止时触发）
        translationRecognizer.canceled.addEventListener((sender, event) -> {
            // 识别器捕获到强制关闭信号，停止监听
            if (forceQuit.get()) {
                // While forceQuit is set, every cancellation reports onError with a fixed message,
                // even during a deliberate stop. Otherwise getAndSet reports only the first
                // cancellation of a live session and stays silent after pauseListening.
                LogUtil.i(TAG, "识别器捕获到强制关闭信号，停止监听");
                isContinuousListening.set(false);
                // 发送错误回调已停止监听
                mResultListener.onError("未识别到语音内容", event.getResult().getReason());

                // 清空TTS缓冲区
                ttsBuffer = null;
            } else if (isContinuousListening.getAndSet(false)) {
                mResultListener.onError(event.getErrorDetails(), event.getResult().getReason());
            }
        });

        // 识别最终结果事件（含翻译/TTS播放）
        translationRecognizer.recognized.addEventListener((sender, event) -> {
            // ========== 校验节点1：强制退出/未监听/线程池异常（核心加固） ==========
            if (forceQuit.get()) {
                LogUtil.d(TAG, "recognized【校验节点1-强制退出】forceQuit=true，跳过识别结果处理");
                return;
            }
            if (!isContinuousListening.get()) {
                LogUtil.d(TAG, "recognized【校验节点1-未监听】isContinuousListening=false，跳过识别结果处理");
                return;
            }
            if (isExecutorShutdown.get()) {
                LogUtil.d(TAG, "recognized【校验节点1-线程池销毁】isExecutorShutdown=true，跳过识别结果处理");
                return;
            }

            // ========== 校验节点2：识别结果为空 ==========
            TranslationRecognitionResult result = event.getResult();
            if (result == null) {
                LogUtil.w(TAG, "recognized【校验节点2-结果为空】识别结果对象为null，跳过处理");
                return;
            }

            // ========== 校验节点3：翻译结果为空（提前过滤，减少后续处理） ==========
            Map<String, String> translations = result.getTranslations();
            // Results with no translations at all, such as silence segments, end here without a
            // callback.
            if (translations.isEmpty()) {
                return;
            }
            logBilingualTranslation(translations, "recognized");

            // ========== 校验节点4：目标语言翻译为空 ==========
            String fromLang = finalFromLang;


            String translatedText = translations.get(finalToLang);

            if (TextUtils.isEmpty(translatedText)) {
                LogUtil.w(TAG, "翻译结果为空，源语言: " + finalFromLang + ", 目标语言: " + finalToLang);
                return;
            }

            // 构建回调参数
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put(finalFromLang, result.getText());
            resultMap.put(finalToLang, translatedText);
            logBilingualTranslation(resultMap, "recognized");

            LogUtil.d(TAG, "检测到的源语言: " + fromLang);

            // 触发最终回调
            if (isOpenTTS) {
                // 文件名：audio_时间戳.pcm
                long nextId = System.currentTimeMillis();
                String pcmFileName =  "audio_" + nextId + ".pcm";
                File pcmFile = new File(albumDir, pcmFileName);

                // ========== 关键：检查并创建 pcm 文件 ==========
                try {
                    // The file is created empty before speech starts. A creation failure is only
                    // logged, and the path is still handed on.
                    if (!pcmFile.exists()) {
                        pcmFile.createNewFile(); // 创建文件本身
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "创建PCM文件异常：" + e.getMessage(), e);
                }
                // 清空临时缓冲区
                ttsBuffer = null;
                // Playback is requested before onTranslated, so onPlayStart may reach the listener
                // before the final text does.
                this.sendSpeakText(translatedText, String.valueOf(nextId), pcmFile.getAbsolutePath());
                mResultListener.onTranslated(resultMap, pcmFile.getAbsolutePath(), fromLang);
            }else {
                // With TTS off, the listener receives an empty path.
                mResultListener.onTranslated(resultMap, "", fromLang);
            }
            // 传递原始识别结果
            mResultListener.onRawTranslateData(result);
        });
    }

    // ===================== 工具方法 =====================
    private void initTTS(String targetLang, String voiceType) {
        // 1. 创建TTS实例
        if (ttsUtilSync == null) {
            ttsUtilSync = new AzureTTSUtilSync(mContext);
            ttsUtilSync.setIsOpenMute(true);
            // 2. 设置TTS回调
            ttsUtilSync.setOnTTSPlayListener(new AzureTTSUtilSync.OnTTSPlayListener() {

                @Override
                public void onStart() {
                    // TTS播放开始
                    LogUtil.d(TAG, "TTS start");
                    OnTranslateResultListener listener = mResultListener;
                    if (listener != null) {
                        listener.onPlayStart();
                    }
                }

                @Override
                public void onError(String errMsg) {
                    LogUtil.d(TAG, "TTS error: " + errMsg);
                }

                @Override
                public void onComplete(String fileName) {
                    // TTS播放完成
                    LogUtil.d(TAG, "TTS complete:" + fileName);
                    OnTranslateResultListener listener = mResultListener;
                    if (listener != null) {
                        listener.onPlayComplete(fileName);
                    }
                }
            });
        }
        // Speed and language are applied on every call, even when an existing instance is reused.
        ttsUtilSync.setPlaybackSpeed(1.0f);
        ttsUtilSync.initTTS(targetLang, voiceType);
    }

    /**
     * Runs on the caller's thread under stateLock. The recognizer is stopped, waiting up to 1200
     * ms, only if listening; finally always nulls it and resets the flag, even when stop or close
     * throws.
     */
    private void releaseLastRecognizerAndStream() {
        // 核心释放逻辑，补充异常捕获
        synchronized (stateLock) {
            // 释放旧识别器
            if (translationRecognizer != null) {
                try {
                    // 仅在识别器处于识别状态时才停止
                    if (isContinuousListening.get()) {
                        translationRecognizer
                                .stopContinuousRecognitionAsync()
                                .get(1200, TimeUnit.MILLISECONDS);
                    }
                    translationRecognizer.close();
                } catch (Exception e) {
                    // 静默异常，仅打印日志，不破坏业务流程
                    LogUtil.w(TAG, "释放旧recognizer异常" + e.getMessage());
                } finally {
                    translationRecognizer = null;
                    isContinuousListening.set(false);
                }
            }
            // 释放旧音频流
            if (mCurrentAudioStream != null) {
                try {
                    mCurrentAudioStream.close();
                } catch (Exception e) {
                    // 静默关闭流异常
                    LogUtil.w(TAG, "关闭旧音频流异常" + e.getMessage());
                } finally {
                    mCurrentAudioStream = null;
                }
            }
        }
    }


    // ===================== 内部类与常量 =====================
    private static final int CACHE_INIT_CAPACITY = 1024;

    // 自定义Handler静态内部类（避免内存泄漏）
    public static class SafeHandler extends Handler {
        // 弱引用持有外部类，防止内存泄漏
        private final WeakReference<AzureDualSpeechOriginTranslateUtil> utilRef;

        public SafeHandler(AzureDualSpeechOriginTranslateUtil util) {
            super(Looper.getMainLooper());
            this.utilRef = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            AzureDualSpeechOriginTranslateUtil util = utilRef.get();
            if (util == null) {
                return; // 外部类已回收，直接返回
            }

        }
    }

    /**
     * Guards the recognizer field in doStopRecognizerSafely, pauseListening and
     * releaseLastRecognizerAndStream. The other paths read and write the field without it.
     */
    private final Object stateLock = new Object();

    private Handler mainHandler;
    /**
     * Seconds an idle thread above the three core threads waits before exiting. It is static, so
     * it is already set when the constructor builds the pool.
     */
    private static final long KEEP_ALIVE_TIME = 30;
    /**
     * Set by initTranslateConfigAsync and setIsOpenTTS, and read by the recognized handler for
     * each final result.
     */
    private boolean isOpenTTS = false;

    // Threads of the translation pool; the name carries the creation millisecond.
    public static Thread createTranslateThread(Runnable runnable) {
        // Builds threads the same way as the inline factories of both pool constructions.
        Thread thread = new Thread(runnable, "SpeechTranslateThread-" + System.currentTimeMillis());
        thread.setPriority(5);
        return thread;
    }

    public static Thread createSpeechThread(Runnable runnable) {
        return createTranslateThread(runnable);
    }

    // Static entries for the task dispatchers of this package.
    public static void runStopContinuousListeningWithCallback(AzureDualSpeechOriginTranslateUtil self, Runnable callback) { self.doStopContinuousListening(callback); }
    /**
     * These entries run the worker methods directly on the calling thread. They skip the pool and
     * the public methods' checks: for example, runMicrophoneListening neither resets forceQuit nor
     * sets mResultListener, so bindRecognizerCallback binds nothing if no listener was stored
     * earlier.
     */
    public static void runStopContinuousListening(AzureDualSpeechOriginTranslateUtil self) { self.doStopContinuousListening(); }
    public static void runStopRecognizerSafely(AzureDualSpeechOriginTranslateUtil self) { self.doStopRecognizerSafely(); }
    public static void runMicrophoneListening(AzureDualSpeechOriginTranslateUtil self, OnTranslateResultListener listener) { self.startMicrophoneRecognition(listener); }
    public static void runStreamListening(AzureDualSpeechOriginTranslateUtil self, OnTranslateResultListener listener) { self.startStreamRecognition(listener); }
}
