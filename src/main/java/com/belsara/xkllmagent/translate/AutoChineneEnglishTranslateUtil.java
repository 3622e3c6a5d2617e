/*
 * Runs continuous speech translation between Chinese and English on the default microphone with
 * the Azure Speech SDK, and passes each final translation to a speech synthesizer to be read
 * aloud. Setup runs on a private thread pool: initTranslateConfigAsync sets up text-to-speech and
 * builds the translation config. startTranslateContinuousListening then creates the recognizer,
 * binds the recognizing, canceled and recognized handlers, and starts recognition. Caller threads,
 * pool threads and SDK callback threads share three atomic flags, and the handlers drop events
 * while forceQuit is set or listening is off. Playback start pauses recognition and playback
 * completion resumes it, and release ends the object for good.
 */
package com.belsara.xkllmagent.translate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageResult;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.RecognitionResult;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.belsara.xkllmagent.asr.SqlExecutor;
import com.belsara.xkllmagent.tts.AzureTTSUtilSync;
import com.belsara.xkllmagent.tts.SdkKeyManager;
import com.belsara.xkllmagent.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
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

public class AutoChineneEnglishTranslateUtil {

    /**
     * In appendAndCheckSpeak, buffered text of at least this many characters that has no usable
     * split point is spoken whole, and the buffer is then cleared.
     */
    private static final int MAX_BUFFER_LEN = 30;
    /**
     * A split symbol counts only if its last index is at least this value. For example, in "Hello,
     * world." the last '.' is at index 12, so nothing is spoken yet.
     */
    private static final int MIN_SPEAK_LEN = 15;
    /**
     * This is the vote count compared in the repeat-language branch of detectSourceLanguageOnce.
     */
    private static final int VOTE_THRESHOLD = 2;
    /**
     * Idle threads above the core size of 3 are kept alive for this many seconds.
     */
    private static final long KEEP_ALIVE_TIME = 30;
    private static final String TAG = "AutoChineneEnglishTranslateUtil";

    private SpeechTranslationConfig speechTranslationConfig;
    private TranslationRecognizer translationRecognizer;
    private ExecutorService executorService;

    /**
     * release sets this once and nothing clears it. initTranslateConfigAsync, pauseListening,
     * startTranslateContinuousListening, resumeListening and stopContinuousListening all return
     * early once it is true.
     */
    private final AtomicBoolean isExecutorShutdown = new AtomicBoolean(false);

    /**
     * startContinuousInternal and resumeListeningInternal set this to true. Pause, stop, a forced
     * cancellation and start or resume failures clear it, and isValidRecognitionState rejects
     * every event while it is false.
     */
    private final AtomicBoolean isContinuousListening = new AtomicBoolean(false);

    /**
     * This is raised while stopping, so that recognition handlers drop events and handleCanceled
     * treats a cancellation as a forced shutdown. Start and resume clear it.
     */
    private final AtomicBoolean forceQuit = new AtomicBoolean(false);

    private Context mContext;
    private OnTranslateResultListener mResultListener;
    private Handler mainHandler;
    /**
     * Holds the locale reported by auto-detection for the current utterance, such as "zh-CN".
     * While it is empty, parseTranslateResult returns null, and handleRecognized and
     * handleCanceled reset it so that each utterance is detected again.
     */
    private String detectedLang = "";
    private AzureTTSUtilSync ttsUtilSync;
    /**
     * pauseListening and stopRecognizerSafelyInternal hold this lock while they touch
     * translationRecognizer.
     */
    private final Object stateLock = new Object();
    private int langVoteCount = 0;
    /**
     * Collects translated text in appendAndCheckSpeak until a split point or the length limit is
     * reached.
     */
    private StringBuilder ttsBuffer = new StringBuilder();
    /**
     * Chinese and ASCII sentence and clause punctuation. HashSet iteration order is not the listed
     * order, so appendAndCheckSpeak cuts at the first symbol in set order that qualifies, not at
     * the rightmost one.
     */
    private final Set<Character> splitSymbols = new HashSet<>(Arrays.asList(
            '。', '！', '？', '；', '.', '!', '?', ';', ',', '，'
    ));

    /**
     * postCallback invokes these on whatever thread calls it. That is a pool thread after setup,
     * or the caller's own thread when the object is already released.
     */
    public interface OnInitCallback {
        void onInitSuccess();
        void onInitFailed(String errorMsg);
    }

    // 静态 Handler，弱引用持有外部类，避免内存泄漏
    public static class SafeHandler extends Handler {
        private final WeakReference<AutoChineneEnglishTranslateUtil> utilRef;

        public SafeHandler(AutoChineneEnglishTranslateUtil util) {
            // The handler is bound to the main looper whichever thread builds the object.
            super(Looper.getMainLooper());
            this.utilRef = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoChineneEnglishTranslateUtil util = utilRef.get();
        }
    }

    /**
     * The private constructor means only this class builds results, and parseTranslateResult fills
     * both fields with trimmed text.
     */
    public static class TranslateResult {
        public String sourceText;
        public String translatedText;

        private TranslateResult() {}
    }
    /**
     * onTranslating and onTranslated are called directly from the recognizer's event callbacks and
     * are not posted to mainHandler. pcmFilePath is an absolute path built in handleRecognized.
     */
    public interface OnTranslateResultListener {
        void onTranslated(String sourceText, String translatedText,String pcmFilePath);
        void onTranslating(String sourceText, String translatedText);
        void onError(String errorMsg, ResultReason resultReason);
        void onPlayStart();
        void onPlayComplete(String content);
    }

    public AutoChineneEnglishTranslateUtil(Context context) {
        // Keeps the application context, so the object does not hold on to a caller's Activity.
        this.mContext = context.getApplicationContext();
        this.mainHandler = new SafeHandler(this);

        // Pool of 3 core threads and 5 at most, with a queue of 20. Under CallerRunsPolicy, once 5
        // threads are busy and 20 tasks are queued, execute runs the task on the calling thread,
        // which may be the main thread.
        this.executorService = new ThreadPoolExecutor(
                3, 5, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<>(20),
                new TranslateThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
    }

    /**
     * 异步初始化翻译配置，结果通过回调返回
     */
    public void initTranslateConfigAsync(String msg, OnInitCallback callback) {
        // After release the failure callback fires at once on the caller's thread, and no pool
        // task is queued.
        if (isExecutorShutdown.get()) {
            postCallback(callback, false, "线程池已销毁");
            return;
        }
        // The key and region are read on the caller's thread, key at index 0 and region at index
        // 1. Empty values are rejected later, in initTranslateConfigInternal.
        String[] keyAndRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String key = keyAndRegion[0];
        String region = keyAndRegion[1];
        executorService.execute(() -> initTranslateConfigInternal(msg, key, region, callback));
    }

    public boolean isContinuousListening() {
        return isContinuousListening.get();
    }

    /**
     * Stops recognition but keeps the recognizer, so resumeListeningInternal can restart the same
     * instance. The TTS onStart callback calls this.
     */
    public void pauseListening() {
        synchronized (stateLock) {
            if (translationRecognizer == null || !isContinuousListening.get() || isExecutorShutdown.get()) {
                LogUtil.w(TAG, "无需暂停识别：识别器=null / 未在识别 / 线程池已销毁");
                return;
            }

            try {
                // forceQuit is raised only for the length of this call. The returned stop future
                // is not awaited, so the finally block lowers the flag as soon as the call
                // returns.
                forceQuit.set(true);
                translationRecognizer.stopContinuousRecognitionAsync();

                isContinuousListening.set(false);
            } catch (Exception e) {
                LogUtil.w(TAG, "暂停识别失败" + e.getMessage());

                forceQuit.set(false);
                isContinuousListening.set(false);
            } finally {
                forceQuit.set(false);
            }
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // getAndSet makes release run once: a second call sees true and returns.
        if (isExecutorShutdown.getAndSet(true)) {
            LogUtil.w(TAG, "SpeechTranslateUtil已释放，跳过重复释放");
            return;
        }
        // Raised so that handlers drop events during teardown. It is lowered again at the end of
        // the try block.
        forceQuit.set(true);
        try {
            // Runs the stop on the calling thread, so release can block for up to one second while
            // it waits for the recognizer.
            stopRecognizerSafelyInternal();
            if (executorService != null) {
                // shutdownNow interrupts running tasks and discards queued ones.
                executorService.shutdownNow();
                executorService = null;
            }

            mResultListener = null;
            mContext = null;
            speechTranslationConfig = null;
            translationRecognizer = null;
            if (ttsUtilSync!=null){
                ttsUtilSync.release();
            }
            forceQuit.set(false);
            LogUtil.i(TAG, "SpeechTranslateUtil资源已全部释放");
        } catch (Exception e) {
            // A failure during teardown is logged and swallowed, and isExecutorShutdown stays
            // true.
            SqlExecutor.logException(e,"释放资源异常：",TAG);
        }
    }

    /**
     * 朗读翻译结果
     * @param content
     * @param uuid
     */
    public void sendSpeakText(String content, String uuid) {
        // TextUtils.isEmpty covers null and "", and trim covers text that is only whitespace.
        // Callers pass the current millisecond time as uuid.
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            return;
        }
        LogUtil.d(TAG, "发送朗读文本：" + content);
        // Text is dropped without notice when the synthesizer has not been created yet, or when
        // stopContinuousListening has cleared it.
        if(ttsUtilSync!=null){
            ttsUtilSync.speak(content, uuid);
        }
    }

    /**
     * 启动连续识别
     */
    public void startTranslateContinuousListening(OnTranslateResultListener listener) {
        // forceQuit is cleared first, even when the method then returns early.
        forceQuit.set(false);
        if (isContinuousListening.get() || isExecutorShutdown.get()) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Only a successful initTranslateConfigInternal sets the config. This error is reported on
        // the caller's thread.
        if (speechTranslationConfig == null) {
            listener.onError("翻译配置未初始化", ResultReason.Canceled);
            return;
        }
        // The listener is stored before the task is queued, because bindRecognizerCallback skips
        // binding when mResultListener is null.
        this.mResultListener = listener;
        executorService.execute(() -> startContinuousInternal(listener));
    }

    /**
     * Picks the translation opposite the detected language. "zh-CN" starts with "zh", so the
     * "en-US" text is taken; any other locale, such as "en-US", takes "zh-CN". A missing key
     * yields "", and an unknown language or empty source text yields null.
     */
    private TranslateResult parseTranslateResult(TranslationRecognitionResult result) {
        if (result == null || TextUtils.isEmpty(detectedLang)) {
            return null;
        }
        String sourceText = result.getText() != null ? result.getText().trim() : "";
        if (TextUtils.isEmpty(sourceText)) {
            return null;
        }
        Map<String, String> translations = result.getTranslations();
        for (Map.Entry<String, String> entry : translations.entrySet()) {
            LogUtil.d(TAG, "翻译语言: " + entry.getKey() + ", 翻译内容: " + entry.getValue());
        }
        String translatedText;
        if (detectedLang.startsWith("zh")) {
            translatedText = translations.getOrDefault("en-US", "");
        } else {
            translatedText = translations.getOrDefault("zh-CN", "");
        }
        TranslateResult translateResult = new TranslateResult();
        translateResult.sourceText = sourceText;
        translateResult.translatedText = translatedText.trim();
        return translateResult;
    }

    /**
     * 在后台线程停止识别器，最多等待1秒，超时则取消任务并置空资源
     */
    private void stopRecognizerSafelyInternal() {
        // The rethrown TimeoutException lands in the outer catch. The finally block runs on every
        // path, so the field is always null afterwards.
        try {
            TranslationRecognizer recognizer;
            // The recognizer is taken under stateLock so stop and close act on one instance. It is
            // taken whether listening is active or paused.
            synchronized (stateLock) {
                recognizer = (translationRecognizer != null)
                        ? translationRecognizer : null;
            }
            if (recognizer != null) {
                Future<Void> stopFuture = recognizer.stopContinuousRecognitionAsync();
                try {
                    // Waits at most 1 s. On timeout the stop is cancelled, the recognizer is
                    // closed, and the exception is rethrown.
                    stopFuture.get(1000, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e1) {
                    LogUtil.w(TAG, "停止识别器超时（1秒），强制中断任务");
                    stopFuture.cancel(true);
                    recognizer.close();
                    throw e1;
                }

                // On the normal path the recognizer is closed only after the stop has completed.
                recognizer.close();
                LogUtil.i(TAG, "连续识别器已安全关闭");
            }
        } catch (TimeoutException e) {
            LogUtil.w(TAG, "停止识别器超时，强制置空资源");
        } catch (Exception e) {
            LogUtil.e(TAG, "安全停止识别器异常：" + e.getMessage());
        } finally {
            // A new recognizer has to come from startTranslateContinuousListening after this
            // reset, because resumeListeningInternal reuses the field.
            synchronized (stateLock) {
                translationRecognizer = null;
                isContinuousListening.set(false);
            }
            forceQuit.set(false);
            LogUtil.i(TAG, "识别器停止流程执行完成");
        }
    }

    /**
     * 异步安全停止识别器
     */
    public void stopRecognizerSafely() {
        LogUtil.i(TAG, "开始安全停止识别器...");
        // The flag is raised on the caller's thread, so events arriving before the pool task runs
        // are already dropped.
        forceQuit.set(true);
        executorService.execute(() -> stopRecognizerSafelyInternal());
    }


    /**
     * The synthesizer and its listener are created only once. Playback speed and the default voice
     * are applied on every call.
     */
    private void initTTS(String lang, String msg) {
        if (ttsUtilSync == null) {
            ttsUtilSync = new AzureTTSUtilSync(mContext);
            ttsUtilSync.setOnTTSPlayListener(new AzureTTSUtilSync.OnTTSPlayListener() {


                @Override
                public void onStart() {
                    LogUtil.d(TAG, "TTS start");
                    OnTranslateResultListener listener = mResultListener;
                    if(listener!=null){
                        // The listener is read into a local once, so a concurrent release that
                        // clears mResultListener cannot cause a null call here.
                        listener.onPlayStart();
                    }
                    // 朗读期间暂停识别
                    pauseListening();
                }

                @Override
                public void onComplete(String source) {
                    SqlExecutor.logWithTag("TTS complete:", source, TAG);
                    OnTranslateResultListener listener = mResultListener;
                    if(listener!=null){
                        listener.onPlayComplete(source);
                    }
                    // 朗读结束后恢复识别
                    resumeListening();
                }

                @Override
                public void onError(String error) {
                    // Errors are only logged. Neither the result listener nor resumeListening is
                    // called.
                    SqlExecutor.logWithTag("TTS error: ", error,  TAG);

                }
            });
        }
        ttsUtilSync.setPlaybackSpeed(1.0f);
        ttsUtilSync.initTTSDefaultVoice();
    }

    private boolean isValidRecognitionState() {
        // The checks run in order: forced quit, then not listening, then executor shut down. Each
        // logs its own reason.
        if (forceQuit.get()) {
            LogUtil.d(TAG, "校验状态：强制退出，跳过");
            return false;
        }
        if (!isContinuousListening.get()) {
            LogUtil.d(TAG, "校验状态：未开启监听，跳过");
            return false;
        }
        if (isExecutorShutdown.get()) {
            LogUtil.d(TAG, "校验状态：线程池已销毁，跳过");
            return false;
        }
        return true;
    }

    /**
     * Returns at once when detectedLang is already set. Otherwise the first result whose text is
     * at least 2 characters long sets it, taking the new-candidate branch with the count starting
     * at 1, because detectedLang was "".
     */
    private void detectSourceLanguageOnce(TranslationRecognitionResult result) {
        if (!TextUtils.isEmpty(detectedLang)) {
            return;
        }

        try {
            // Reads the language picked by auto-detection from the properties of the recognition
            // result.
            AutoDetectSourceLanguageResult langResult = AutoDetectSourceLanguageResult.fromResult(result);
            String currentLang = langResult.getLanguage();
            String sourceText = result.getText();

            if (TextUtils.isEmpty(currentLang) || sourceText == null || sourceText.length() <= 1) {
                LogUtil.w(TAG, "语言空或文本过短，跳过本次检测");
                return;
            }

            if (!currentLang.equals(detectedLang)) {
                detectedLang = currentLang;
                langVoteCount = 1;
                LogUtil.d(TAG, "🔄 新候选语言 = " + currentLang);
            } else {
                langVoteCount++;
                if (langVoteCount >= VOTE_THRESHOLD) {
                    detectedLang = currentLang;
                    LogUtil.d(TAG, "✅ 锁定源语言 = " + currentLang);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "源语言检测失败", e);
        }
    }

    /**
     * Called on the SDK's event thread for partial hypotheses, and the source language is detected
     * only here. A recognized event with no qualifying partial before it therefore finds
     * detectedLang empty, and its result is dropped.
     */
    private void handleRecognizing(Object sender, TranslationRecognitionEventArgs event) {
        if (!isValidRecognitionState()) {
            return;
        }

        TranslationRecognitionResult result = event.getResult();
        if (result == null) {
            LogUtil.w(TAG, "recognizing【结果为空】跳过处理");
            return;
        }

        detectSourceLanguageOnce(result);
        TranslateResult translateResult = parseTranslateResult(result);
        if (translateResult != null) {
            mResultListener.onTranslating(translateResult.sourceText, translateResult.translatedText);
        }
    }

    /**
     * Acts only while forceQuit is set, which happens during pause, stop or release. Cancellations
     * at other times are ignored without logging, and the SDK's cancellation reason is passed on
     * to onError.
     */
    private void handleCanceled(Object sender, TranslationRecognitionCanceledEventArgs event) {
        if (forceQuit.get()) {
            LogUtil.i(TAG, "识别器捕获到强制关闭信号，停止监听");
            isContinuousListening.set(false);
            RecognitionResult result = event.getResult();
            OnTranslateResultListener listener = mResultListener;
            if (listener != null) {
                listener.onError("未识别到语音内容", result.getReason());
            }
            ttsBuffer = null;
            detectedLang = "";
        }
    }

    /**
     * Names the file audio_<millis>.pcm, under ai_translate in the app's external files directory
     * or, when that is unavailable, under recorder in the cache directory. Failures are logged,
     * and the File is returned even if it was not created.
     */
    private File createPcmAudioFile() {
        String pcmFileName = "audio_" + System.currentTimeMillis() + ".pcm";
        File externalDir = mContext.getExternalFilesDir(null);
        File pcmDir;
        if (externalDir != null) {
            pcmDir = new File(externalDir, "ai_translate");
        } else {
            pcmDir = new File(mContext.getCacheDir(), "recorder");
        }
        if (!pcmDir.exists()) {
            boolean isSuccess = pcmDir.mkdirs();
            if (!isSuccess) {
                LogUtil.w(TAG, "文件夹创建失败：" + pcmDir.getAbsolutePath());
            }
        }
        File pcmFile = new File(pcmDir, pcmFileName);
        try {
            if (!pcmFile.exists()) {
                pcmFile.createNewFile();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "创建PCM文件异常", e);
        }
        return pcmFile;
    }

    /**
     * Worked example: with the buffer at "We went to the park, and then", the comma sits at index
     * 19, which is at least 15. "We went to the park," is spoken and " and then" is kept for the
     * next call.
     */
    private void appendAndCheckSpeak(String content) {
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            return;
        }
        ttsBuffer.append(content);
        String currentText = ttsBuffer.toString();
        // Returns after the first qualifying symbol. Only the text past that symbol stays
        // buffered, and the length check below is skipped.
        for (char symbol : splitSymbols) {
            int lastIndex = currentText.lastIndexOf(symbol);
            if (lastIndex >= MIN_SPEAK_LEN) {
                String finalSentence = currentText.substring(0, lastIndex + 1);
                sendSpeakText(finalSentence, String.valueOf(System.currentTimeMillis()));

                ttsBuffer.setLength(0);
                ttsBuffer.append(currentText.substring(lastIndex + 1));
                return;
            }
        }
        // When no split point qualified, the whole buffer is flushed once it holds at least 30
        // characters.
        if (ttsBuffer.length() >= MAX_BUFFER_LEN) {
            long nowSpeakTime = System.currentTimeMillis();
            sendSpeakText(ttsBuffer.toString(), String.valueOf(nowSpeakTime));
            ttsBuffer.setLength(0);
        }
    }

    /**
     * Handles a final phrase: it creates the audio file path, notifies the listener, resets
     * language detection, then speaks the whole translation. The TTS onStart callback then pauses
     * recognition.
     */
    private void handleRecognized(Object sender, TranslationRecognitionEventArgs event) {
        if (!isValidRecognitionState()) {
            return;
        }

        TranslationRecognitionResult result = event.getResult();
        if (result == null) {
            LogUtil.w(TAG, "recognized【结果为空】跳过处理");
            return;
        }

        TranslateResult translateResult = parseTranslateResult(result);
        if (translateResult != null) {
            // One timestamp serves as both the file name suffix and the speech id, which ties the
            // spoken text to its file.
            long nowSpeakTime = System.currentTimeMillis();
            String pcmFileName = "audio_" + nowSpeakTime + ".pcm";
            // Picks the same directory as createPcmAudioFile.
            File externalDir = mContext.getExternalFilesDir(null);
            File pcmDir;
            if (externalDir != null) {
                pcmDir = new File(externalDir, "ai_translate");
            } else {
                pcmDir = new File(mContext.getCacheDir(), "recorder");
            }
            if (!pcmDir.exists()) {
                boolean isSuccess = pcmDir.mkdirs();
                if (!isSuccess) {
                    LogUtil.w(TAG, "文件夹创建失败：" + pcmDir.getAbsolutePath());
                }
            }
            File pcmFile = new File(pcmDir, pcmFileName);
            try {
                if (!pcmFile.exists()) {
                    pcmFile.createNewFile();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "创建PCM文件异常", e);
            }

            ttsBuffer = null;
            LogUtil.d(TAG,"最终翻译结果原文字：" +translateResult.sourceText+",翻译文字:"+translateResult.translatedText +
                    "，最终识别使用已检测的源语言：" + detectedLang);
            // The listener receives the absolute path of the file created above.
            mResultListener.onTranslated(translateResult.sourceText, translateResult.translatedText,pcmFile.getAbsolutePath());
            // Cleared so the next utterance runs language detection again from scratch.
            detectedLang = "";
            sendSpeakText(translateResult.translatedText, String.valueOf(nowSpeakTime));
        }
    }


    /**
     * 初始化 TTS 与翻译配置（在线程池中执行）
     */
    private void initTranslateConfigInternal(String msg, String key, String region, OnInitCallback callback) {
        try {
            // The synthesizer is set up before the key check, so it exists even when setup then
            // fails for lack of a key or region.
            initTTS("en-US",msg);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(region)) {
                postCallback(callback, false, "缺少订阅密钥/区域");
                return;
            }
            LogUtil.i(TAG, "初始化语音识别配置SpeechSubscriptionKey=******");
            LogUtil.i(TAG, "初始化语音翻译配置SpeechRegion=" + region);
            speechTranslationConfig = SpeechTranslationConfig.fromSubscription(key, region);
            // With the "Time" strategy, one second of silence ends a phrase and fires a recognized
            // event.
            speechTranslationConfig.setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, "1000");
            speechTranslationConfig.setProperty(PropertyId.Speech_SegmentationStrategy, "Time");
            // Both languages are targets because either can be the detected source, and
            // parseTranslateResult picks the other one.
            speechTranslationConfig.addTargetLanguage("en-US");
            speechTranslationConfig.addTargetLanguage("zh-CN");
            postCallback(callback, true, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "初始化翻译配置异常：" + e.getMessage());
            postCallback(callback, false, e.getMessage());
        }
    }

    /**
     * 创建识别器（中英文自动检测）并启动连续识别
     */
    private void startContinuousInternal(OnTranslateResultListener listener) {
        // Closes any earlier recognizer, then builds a new one that auto-detects between the two
        // candidate source languages.
        LogUtil.e(TAG, "启动连续识别");
        try {
            if (translationRecognizer != null) {
                try {
                    translationRecognizer.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, "关闭旧识别器失败" + ex.getMessage());
                }
                translationRecognizer = null;
            }
            AudioConfig audioConfig = AudioConfig.fromDefaultMicrophoneInput();
            List<String> sourceLangs = Arrays.asList(
                    "zh-CN",
                    "en-US"
            );
            AutoDetectSourceLanguageConfig autoDetectConfig = AutoDetectSourceLanguageConfig.fromLanguages(sourceLangs);
            translationRecognizer = new TranslationRecognizer(speechTranslationConfig, autoDetectConfig, audioConfig);

            bindRecognizerCallback();
            // The flag is set before starting, so events that arrive right after the start are not
            // rejected by isValidRecognitionState.
            isContinuousListening.set(true);
            translationRecognizer.startContinuousRecognitionAsync();
            LogUtil.i(TAG, "连续语音识别已启动");
        } catch (Exception e) {
            LogUtil.e(TAG, "启动连续识别异常" + e);
            isContinuousListening.set(false);
            // The listener passed in gets the error, not mResultListener.
            listener.onError(e.getMessage(), ResultReason.Canceled);
        }
    }

    private void bindRecognizerCallback() {
        // When either is null, no handlers are bound and recognition would run without any
        // callbacks.
        if (translationRecognizer == null || mResultListener == null) {
            LogUtil.w(TAG, "bindRecognizerCallback: 识别器/回调为空，跳过绑定");
            return;
        }
        // Each handler runs on the SDK's event thread and first checks state through
        // isValidRecognitionState. handleCanceled is the exception and checks only forceQuit.
        translationRecognizer.recognizing.addEventListener((sender, event) -> handleRecognizing(sender, event));
        translationRecognizer.canceled.addEventListener((sender, event) -> handleCanceled(sender, event));
        translationRecognizer.recognized.addEventListener((sender, event) -> handleRecognized(sender, event));
    }

    /**
     * 恢复识别
     */
    private void resumeListeningInternal() {
        // If a stop has already cleared the recognizer, the call throws, the exception is caught
        // here, and listening stays off.
        try {
            translationRecognizer.startContinuousRecognitionAsync();
            isContinuousListening.set(true);
            LogUtil.i(TAG, "语音识别已成功恢复");
        } catch (Exception e) {
            LogUtil.e(TAG, "恢复识别失败" + e);
            isContinuousListening.set(false);
        }
    }

    /**
     * Runs at once on the current thread. A null failure message is replaced by a default text.
     */
    private void postCallback(OnInitCallback callback, boolean suc, String msg) {
        if (callback == null) return;
        if (suc) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(msg == null ? "未知错误" : msg);
        }
    }

    public void resumeListening(OnTranslateResultListener listener) {
        // The listener is replaced before resuming, so later events go to the new listener.
        this.mResultListener = listener;
        resumeListening();
    }

    /**
     * 异步恢复识别
     */
    public void resumeListening() {
        // forceQuit is cleared on the caller's thread before any checks, so events are accepted
        // again at once.
        forceQuit.set(false);
        if (isExecutorShutdown.get()) {
            LogUtil.w(TAG, "无需恢复识别：线程池已销毁");
            return;
        }
        if (speechTranslationConfig == null) {
            LogUtil.e(TAG, "恢复识别失败：翻译配置已释放，请重新初始化");
            return;
        }
        executorService.execute(() -> resumeListeningInternal());
    }

    /**
     * 停止连续识别并关闭识别器，保留翻译配置
     */
    public void stopContinuousListening() {
        if (!isContinuousListening.get() || translationRecognizer == null || isExecutorShutdown.get()) {
            LogUtil.w(TAG, "无需停止识别：状态异常/识别器为空");
            return;
        }
        if (ttsUtilSync != null) {
            ttsUtilSync.stopSpeaking();
            ttsUtilSync.release();
            ttsUtilSync=null;
        }
        try {
            // 先置强制退出标识，屏蔽后续回调
            forceQuit.set(true);
            Future<Void> stopFuture = translationRecognizer.stopContinuousRecognitionAsync();
            // 轮询等待停止完成
            while (!stopFuture.isDone()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the loop exits to close the recognizer
                    // without waiting further.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            try {
                translationRecognizer.close();
            } catch (java.lang.IllegalStateException e) {
                LogUtil.w(TAG, "强制关闭识别器（异步任务仍在运行）" + e.getMessage());
            } catch (Exception e) {
                LogUtil.w(TAG, "关闭识别器异常" + e.getMessage());
            }
            translationRecognizer = null;
            isContinuousListening.set(false);
            LogUtil.i(TAG, "连续语音识别已停止（保留翻译配置）");
        } catch (Exception e) {
            LogUtil.e(TAG, "停止连续识别异常" + e);
            forceQuit.set(false);
            isContinuousListening.set(false);
            // 兜底关闭识别器，避免资源泄漏
            if (translationRecognizer != null) {
                try {
                    translationRecognizer.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, "兜底强制关闭识别器失败" + ex.getMessage());
                }
                translationRecognizer = null;
            }
        }finally {
            forceQuit.set(false);
        }
    }

    /**
     * Names the thread with the current millisecond time and normal priority. The thread is
     * returned unstarted.
     */
    public static Thread createSpeechThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "SpeechTranslateThread-" + System.currentTimeMillis());
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }

    // Static entries for the task and event dispatchers of this package.
    public static void resumeListeningTask(AutoChineneEnglishTranslateUtil self) { self.resumeListeningInternal(); }
    public static void stopRecognizerSafelyTask(AutoChineneEnglishTranslateUtil self) { self.stopRecognizerSafelyInternal(); }
    /**
     * Runs startContinuousInternal on the calling thread, without the shutdown, listener and
     * config checks that startTranslateContinuousListening applies first.
     */
    public static void startContinuousListeningTask(AutoChineneEnglishTranslateUtil self, OnTranslateResultListener listener) { self.startContinuousInternal(listener); }
    public static void onRecognizingEvent(AutoChineneEnglishTranslateUtil self, Object sender, TranslationRecognitionEventArgs event) { self.handleRecognizing(sender, event); }
    public static void onCanceledEvent(AutoChineneEnglishTranslateUtil self, Object sender, TranslationRecognitionCanceledEventArgs event) { self.handleCanceled(sender, event); }
    /**
     * Goes straight to handleRecognized, which still checks state through isValidRecognitionState.
     */
    public static void onRecognizedEvent(AutoChineneEnglishTranslateUtil self, Object sender, TranslationRecognitionEventArgs event) { self.handleRecognized(sender, event); }
}
