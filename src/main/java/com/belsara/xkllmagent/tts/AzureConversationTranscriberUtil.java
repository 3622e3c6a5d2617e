/*
 * Runs live microphone transcription with speaker separation, follows only the first speaker it
 * hears, and reports that speaker's interim text to a listener. For each interim text it runs a
 * separate one-shot translation recognition on a worker thread. Translated text can be spoken
 * through a TTS helper, and listening is paused while speech plays and resumed when it ends. The
 * public methods share one thread pool and three atomic flags: isExecutorShutdown blocks all
 * further work after release, isContinuousListening tracks the transcriber, and forceQuit makes
 * recognition handlers drop events while a stop is running. initTranslateConfigAsync must succeed
 * before startTranslateContinuousListening, because starting needs the translation config and the
 * recognition language.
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
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriber;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.belsara.xkllmagent.utils.LogUtil;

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

/**
 * One instance owns one transcriber, one translation config and one TTS helper; after release() it
 * cannot be reused, because every entry point checks isExecutorShutdown first.
 */
public class AzureConversationTranscriberUtil {
    private static final String TAG = "AzureConversationTranscriberUtil";

    // ====================== 核心常量/变量 ======================
    private ExecutorService executorService; // release中会置null
    private static final int CACHE_INIT_CAPACITY = 1024;
    private static final long MAIN_THREAD_TIMEOUT = 3000;
    private static final long KEEP_ALIVE_TIME = 30;
    /**
     * Used when init is given a null or empty source language.
     */
    private static final String DEFAULT_FROM_LANG = "zh-CN";
    /**
     * Used when init is given a null or empty target language; it is also the language the TTS
     * helper is set up with in that case.
     */
    private static final String DEFAULT_TO_LANG = "en-GB";

    /**
     * Set from the first non-empty speaker id seen in an interim transcription and never cleared
     * anywhere in this class, so the chosen speaker stays the same across pause/resume and
     * stop/start.
     */
    private String targetSpeakerId = null; // 目标说话人ID
    private Context mContext;
    private SpeechTranslationConfig speechTranslationConfig;
    private TranslationRecognizer translationRecognizer;
    /**
     * Created by startTranslateContinuousListening and set back to null by stopTranscriber; pause
     * and resume reuse the same instance.
     */
    private ConversationTranscriber conversationTranscriber;
    /**
     * Kept only so stopTranscriber can close the audio input together with the transcriber.
     */
    private AudioConfig transcriberAudioConfig;
    private SpeechConfig transcriberSpeechConfig;
    /**
     * Switched to true exactly once by release(); resume, init, start, pause and stop all return
     * early after that.
     */
    private final AtomicBoolean isExecutorShutdown = new AtomicBoolean(false); // 线程池销毁标记
    private final AtomicBoolean isContinuousListening = new AtomicBoolean(false);
    /**
     * Raised for the duration of pause, stop and release; each raise is reset in a finally block,
     * and resume/start also clear it before running.
     */
    private final AtomicBoolean forceQuit = new AtomicBoolean(false); // 强制退出标记（和是否监听拆分）
    private OnTranslateResultListener mResultListener;
    private AzureTTSUtilSync ttsUtilSync;
    /**
     * Set only on the success path of runInitTranslateConfig; startTranslateContinuousListening
     * passes it as the transcriber's recognition language, so it is empty until an init has
     * succeeded.
     */
    private String finalFromLang = ""; // 最终生效的识别语言（存储短码，如zh-CN/en-GB）
    // 状态锁：仅用于状态修改操作，避免卡死
    private final Object stateLock = new Object();
    // 回调监听结果
    public interface OnTranslateResultListener {
        /**
         * path is the absolute path of a newly created, still-empty .pcm file when the result
         * comes from runRecognizedHandler, and an empty string when it comes from
         * runTranslateOriginalText.
         */
        void onTranslated(String originalText, String textTranslation, String path); // 最终识别结果
        /**
         * Also called by the transcription handler with the raw text and a fixed placeholder in
         * place of a translation, just before a translation is queued.
         */
        void onTranslating(String originalText, String textTranslation); // 识别中结果
        /**
         * Exceptions raised while translating or starting are reported with ResultReason.Canceled;
         * a non-translated result passes its own reason.
         */
        void onError(String errorMsg, ResultReason reason); // 识别错误
        /**
         * Called from the TTS helper's start callback, just before listening is paused.
         */
        void onPlayStart(); // TTS开始朗读
        /**
         * Called before listening is resumed, so the listener sees completion first.
         */
        void onPlayComplete(String text); // TTS朗读完成
    }
    /**
     * Replaces the current listener before resuming, so later results go to the new one.
     */
    public void resumeListening(OnTranslateResultListener mResultListener) {
        this.mResultListener = mResultListener;
        resumeListening();
    }
    /**
     * 恢复连续语音识别
     */
    public void resumeListening() {
        // Cleared first so recognition handlers accept events again, even when one of the checks
        // below stops the resume.
        forceQuit.set(false);
        // 校验1：线程池已销毁，禁止恢复
        if (isExecutorShutdown.get()) {
            LogUtil.w(TAG, "无需恢复识别：线程池已销毁");
            return;
        }
        // 校验2：翻译配置未初始化/已释放，禁止恢复
        if (speechTranslationConfig == null) {
            LogUtil.e(TAG, "恢复识别失败：翻译配置已释放，请重新初始化");
            return;
        }
        // 在子线程中重新启动连续识别
        executorService.execute(() -> {
            try {
                conversationTranscriber.startTranscribingAsync();
                isContinuousListening.set(true);
                LogUtil.i(TAG, "语音识别已成功恢复");
            } catch (Exception e) {
                LogUtil.e(TAG, "恢复识别失败" + e);
                isContinuousListening.set(false);
            }
        });
    }
    /**
     * Keeps the application context so that the instance does not hold on to an Activity.
     */
    public AzureConversationTranscriberUtil(Context context) {
        mContext = context.getApplicationContext();
        // 初始化主线程Handler
        mainHandler = new SafeHandler(this);
        // Pool of 3 to 5 threads with a queue of 20. With 5 busy threads and 20 queued tasks,
        // CallerRunsPolicy runs the next task on the thread that submits it, which can be an SDK
        // event thread calling translateOriginalText.
        this.executorService = new ThreadPoolExecutor(
                3,                  // 核心线程数
                5,                  // 最大线程数
                30L,                // 空闲线程存活时间
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(20), // 任务队列
                AzureConversationTranscriberUtil::createSpeechThread, // 自定义线程名和优先级
                new ThreadPoolExecutor.CallerRunsPolicy() // 拒绝策略：调用者运行
        );
    }
    /**
     * Bound to the main looper through SafeHandler.
     */
    private Handler mainHandler;
    // ====================== 内部静态Handler ======================
    public static class SafeHandler extends Handler {
        private final WeakReference<AzureConversationTranscriberUtil> utilRef;

        public SafeHandler(AzureConversationTranscriberUtil util) {
            super(Looper.getMainLooper());
            this.utilRef = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns at once if the owner has already been garbage-collected.
            AzureConversationTranscriberUtil util = utilRef.get();
            if (util == null) {
                return;
            }
        }
    }
// 标点符号集合：逗号、感叹号、问号、句号、分号（包含中英文）
    private final Set<Character> splitSymbols = new HashSet<>(Arrays.asList(
            '。', '！', '？', '；',
            '.', '!', '?', ';',
            ',', '，'
    ));
    // 配置参数：最小文本长度（避免过短语句）、最大累积长度（超过强制送审）
    private static final int MIN_SPEAK_LEN = 15; // 标点前少于15字不单独朗读
    /**
     * If the buffer reaches this length with no usable punctuation break, the whole buffer is
     * sent.
     */
    private static final int MAX_BUFFER_LEN = 30; // 累积达到30字强制送审
    /**
     * Carries unsent text from one appendAndCheckSpeak call to the next.
     */
    private StringBuilder ttsBuffer = new StringBuilder(); // 文本缓冲区
    /**
     * 流式文本处理：标点判定 + 送审文本 + 缓冲区管理
     * @param fullContent 待追加的文本
     */
    private void appendAndCheckSpeak(String fullContent) {
        // Text that is only whitespace is dropped and never enters the buffer.
        if (TextUtils.isEmpty(fullContent) || fullContent.trim().isEmpty()) {
            return;
        }
        // 1. 先将文本追加到缓冲区（避免遗漏中间内容）
        ttsBuffer.append(fullContent);
        // Example: a buffer of 16 characters, then '，', then "BCD" has length 20. lastIndexOf('，')
        // is 16, which is at least 15, so sendEndPos is 17. The first 17 characters are spoken and
        // "BCD" stays in the buffer.
        String bufferText = ttsBuffer.toString();
        int bufferLen = bufferText.length();

        // 2. 遍历标点集合，取第一个满足最小长度的标点断点
        int sendEndPos = -1;
        // Stops at the first mark in set order whose last occurrence is at index 15 or later. That
        // break is not always the furthest punctuation in the buffer.
        for (char symbol : splitSymbols) {
            int pos = bufferText.lastIndexOf(symbol); // 找到最后一个该标点的位置
            // Example: a 10-character buffer ending in '。' has pos 9, which is below 15, and a
            // length under 30, so nothing is sent and text keeps building up.
            if (pos >= MIN_SPEAK_LEN) { // 仅当标点前长度≥最小值时送审
                sendEndPos = pos + 1; // +1 确保包含标点
                break;
            }
        }

        // 3. 强制送审条件：缓冲区达到最大长度（防止超长语句不朗读）
        if (sendEndPos == -1 && bufferLen >= MAX_BUFFER_LEN) {
            sendEndPos = bufferLen; // 强制送审全部缓冲区文本
        }

        // 4. 执行送审并清理缓冲区
        if (sendEndPos != -1) {
            String sendText = bufferText.substring(0, sendEndPos);
            // The current time in milliseconds serves as the TTS stream id for this chunk.
            long now = System.currentTimeMillis();
            // 发送TTS朗读指令（携带ID避免中断）
            sendSpeakText(sendText, String.valueOf(now));
            // 移除已送审的内容，保留剩余文本
            ttsBuffer.setLength(0);
            ttsBuffer.append(bufferText.substring(sendEndPos));
        }
    }

    /**
     * Attaches the three translation handlers only when both the recognizer and the listener
     * exist; otherwise nothing is registered.
     */
    private void bindRecognizerCallback() {
        if (translationRecognizer == null || mResultListener == null) {
            LogUtil.w(TAG, "bindRecognizerCallback: 识别器/回调为空，跳过绑定");
            return;
        }
        // 识别中（实时文本）
        translationRecognizer.recognizing.addEventListener(this::runRecognizingHandler);
        // 识别错误
        translationRecognizer.canceled.addEventListener(this::runCanceledHandler);
        // 识别完成（最终结果）
        translationRecognizer.recognized.addEventListener(this::runRecognizedHandler);
    }
    /**
     * The helper and its play listener are created only once; later calls only reset the speed and
     * re-init the language and voice.
     */
    private void initTTS(String lang, String voiceName) {
        if (ttsUtilSync == null) {
            ttsUtilSync = new AzureTTSUtilSync(mContext);;
            // 设置播放状态监听
            ttsUtilSync.setOnTTSPlayListener(new AzureTTSUtilSync.OnTTSPlayListener() {
                @Override
                public void onStart() {
                    LogUtil.d(TAG, "TTS start");
                    if (mResultListener != null) {
                        mResultListener.onPlayStart();
                    }
                    // Stops microphone transcription while speech plays; pauseListening does
                    // nothing unless transcription is active.
                    pauseListening();
                }

                @Override
                public void onComplete(String text) {
                    LogUtil.d(TAG, "TTS complete:"+text);
                    if (mResultListener != null) {
                        mResultListener.onPlayComplete(text);
                    }
                    // Restarts transcription after playback; resumeListening does nothing if the
                    // instance has been released or was never configured.
                    resumeListening();
                }

                @Override
                public void onError(String error) {
                    LogUtil.d(TAG, "TTS error: " + error);
                }
            });
        }
        // Speed is set back to normal on every init, not only when the helper is first created.
        ttsUtilSync.setPlaybackSpeed(1.0f);
        // 初始化TTS（设置音色和语言）
        ttsUtilSync.initTTS(lang,voiceName);
    }
    // ====================== 识别器事件处理 ======================
    private void runCanceledHandler(Object s,
                                    TranslationRecognitionCanceledEventArgs e) {
        // Acts only while a forced stop is running; any other cancellation falls through without a
        // callback.
        if (forceQuit.get()) {
            LogUtil.i(TAG, "识别器捕获到强制关闭信号，停止监听");
            isContinuousListening.set(false);
            mResultListener.onError("未识别到语音内容",e.getResult().getReason());
            ttsBuffer = null;
            return;
        }
    }
    /**
     * Same guard order as the interim handler: forced stop, then not listening, then released. Any
     * one of them drops the event before the result is read.
     */
    private void runRecognizedHandler(Object s, TranslationRecognitionEventArgs e) {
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
        TranslationRecognitionResult result = e.getResult();
        if (result == null) {
            LogUtil.w(TAG, "recognized【校验节点2-结果为空】识别结果对象为null，跳过处理");
            return;
        }
        // 解析识别结果
        String mOriginalText = result.getText().trim();
        Map<String, String> translations = result.getTranslations();
        String mTranslationText = "";
        if (!translations.isEmpty()) {
            // init adds exactly one target language, so the map normally has a single entry; with
            // more, the one picked depends on the map's iteration order.
            mTranslationText = translations.values().iterator().next().trim();
        }
        long start = System.currentTimeMillis();
        // The file name uses the same millisecond timestamp as the TTS stream id below, which ties
        // the file to its spoken result.
        String fileName = "audio_" + start + ".pcm";
        // 获取PCM文件根目录（优先外部私有目录，无则用内部缓存目录）
        File pcmRootDir;
        // getExternalFilesDir returns null when shared storage is unavailable, so the code falls
        // back to the internal cache directory.
        File externalFilesDir = mContext.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            // 主目录：外部私有文件夹
            pcmRootDir = new File(externalFilesDir, "ai_translate");
        } else {
            // 兜底目录：内部缓存文件夹
            File cacheDir = mContext.getCacheDir();
            pcmRootDir = new File(cacheDir, "recorder");
        }
        // 创建PCM文件存放目录（不存在则新建）
        if (!pcmRootDir.exists()) {
            // mkdirs also creates missing parent folders; its result is only logged, and
            // processing continues either way.
            boolean dirCreated = pcmRootDir.mkdirs(); // mkdirs支持多级目录
            LogUtil.d(TAG, "文件夹创建结果：" + dirCreated + " 路径：" + pcmRootDir.getAbsolutePath());
        }
        // 构造最终PCM文件（在指定目录下）
        File pcmFile = new File(pcmRootDir, fileName);
        // 创建PCM文件（不存在则新建）
        try {
            // Creates an empty file; this method writes no audio into it. Only its path is passed
            // to the listener.
            if (!pcmFile.exists()) {
                boolean fileCreated = pcmFile.createNewFile();
                LogUtil.d(TAG, "PCM文件创建结果：" + fileCreated + " 路径：" + pcmFile.getAbsolutePath());
            }
        } catch (IOException ex) {
            // A failure to create the file is only logged, and the listener still gets the path.
            LogUtil.e(TAG, "创建PCM文件异常：" + ex.getMessage(), ex);
        }
        ttsBuffer = null;
        LogUtil.d(TAG, "最终翻译结果原文字：" + mOriginalText+",翻译文字:"+mTranslationText);
        // 通知外部
        mResultListener.onTranslated(mOriginalText,mTranslationText,pcmFile.getAbsolutePath());
        // 朗读翻译结果
        sendSpeakText(mTranslationText,String.valueOf(start));
    }
    /**
     * Forwards interim original and translated text to the listener after the same three state
     * checks as the final-result handler.
     */
    private void runRecognizingHandler(Object s, TranslationRecognitionEventArgs e) {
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
        TranslationRecognitionResult result = e.getResult();
        if (result == null) {
            LogUtil.w(TAG, "recognizing【校验节点2-结果为空】识别结果对象为null，跳过处理");
            return;
        }
        // 解析识别结果
        String mOriginalText = result.getText().trim();
        Map<String, String> translations = result.getTranslations();
        String mTranslationText = "";
        if (!translations.isEmpty()) {
            mTranslationText = translations.values().iterator().next().trim();
        }
        mResultListener.onTranslating(mOriginalText, mTranslationText);
    }
    /**
     * 说话人转写中：锁定第一个说话人，只翻译该说话人的内容
     */
    private void runTranscribingHandler(Object s, ConversationTranscriptionEventArgs e) {
        // Only interim events (RecognizingSpeech) are handled; final transcriptions arrive on a
        // separate event that is filtered elsewhere.
        if (e.getResult().getReason() != ResultReason.RecognizingSpeech) {
            return;
        }
        String speakerId = e.getResult().getSpeakerId();
        String text = e.getResult().getText();
        // Diarization can produce events with no speaker or no text; both are skipped before the
        // speaker lock, so an empty id is never locked.
        if (TextUtils.isEmpty(speakerId) || TextUtils.isEmpty(text)) {
            return;
        }
        LogUtil.d(TAG, "说话人：" + speakerId + "，内容：" + text);
        // The first speaker to pass the check above becomes the target for the life of this
        // instance.
        if (targetSpeakerId == null) {
            targetSpeakerId = speakerId;
            LogUtil.i(TAG, "已锁定目标说话人：" + targetSpeakerId);
        }
        if (targetSpeakerId.equals(speakerId)) {
            OnTranslateResultListener listener = mResultListener;
            if (listener == null) {
                return;
            }
            LogUtil.i(TAG, "目标说话人，开始翻译：" + text);
            // The listener sees the raw transcribed text at once, before the translation task has
            // even been queued.
            listener.onTranslating(text, "开始翻译");
            translateOriginalText(text);
        } else {
            LogUtil.i(TAG, "非目标说话人，忽略：" + speakerId);
        }
    }
    // ====================== 初始化（运行在子线程） ======================
    private void runInitTranslateConfig(String fromLang, String toLang, String voiceName, String speechSubscriptionKey, String speechRegion, OnInitCallback callback) {
        try {
            // A blank language falls back to the default; otherwise surrounding spaces are
            // trimmed.
            if (TextUtils.isEmpty(fromLang)){
                fromLang = DEFAULT_FROM_LANG;
            }else {
                fromLang = fromLang.trim();
            }
            String targetLang;
            if (TextUtils.isEmpty(toLang)){
                targetLang = DEFAULT_TO_LANG;
            }else {
                targetLang = toLang.trim();
            }
            // 初始化TTS
            initTTS(targetLang, voiceName);
            // 校验密钥/区域
            if (TextUtils.isEmpty(speechSubscriptionKey) || TextUtils.isEmpty(speechRegion)) {
                postCallback(callback, false, "缺少订阅密钥/区域");
                return;
            }
            LogUtil.i(TAG, "初始化语音识别配置SpeechSubscriptionKey=******");
            LogUtil.i(TAG, "初始化语音翻译配置SpeechRegion=" + speechRegion);
            // 创建语音翻译配置
            speechTranslationConfig = SpeechTranslationConfig.fromSubscription(speechSubscriptionKey, speechRegion);
            // 识别参数
            speechTranslationConfig.setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, "1200"); // 静音超时1200ms
            speechTranslationConfig.setProperty(PropertyId.SpeechServiceResponse_DiarizeIntermediateResults, "true"); // 中间结果启用说话人分离
            speechTranslationConfig.setProperty(PropertyId.Speech_SegmentationStrategy, "Time"); // 按时间分段
            LogUtil.i(TAG, "翻译配置初始化完成：源语言=" + fromLang + "，目标语言=" + targetLang);
            speechTranslationConfig.setSpeechRecognitionLanguage(fromLang); // 识别语言
            // Exactly one target language is added to each new config.
            speechTranslationConfig.addTargetLanguage(targetLang);
            finalFromLang = fromLang;
            postCallback(callback, true, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "初始化翻译配置异常：" + e.getMessage());
            postCallback(callback, false, e.getMessage());
        }
    }
    public interface OnInitCallback {
        void onInitSuccess();
        void onInitFailed(String msg);
    }
    /**
     * Calls the callback directly on the current thread: the caller's thread for the early failure
     * in initTranslateConfigAsync, otherwise a pool worker. It is not moved to the main thread.
     */
    private void postCallback(OnInitCallback callback, boolean success, String msg) {
        if (callback != null) {
            if (success) {
                callback.onInitSuccess();
            } else {
                // A null message is replaced with a fixed default text so onInitFailed always gets
                // a string.
                callback.onInitFailed(msg == null ? "未知错误" : msg);
            }
        }
    }
    /**
     * 异步初始化（公共方法，运行在子线程）
     */
    public void initTranslateConfigAsync(String fromLang, String toLang, String voiceName, OnInitCallback callback) {
        if (isExecutorShutdown.get()) {
            postCallback(callback, false, "线程池已销毁");
            return;
        }
        // Key and region are fetched on the calling thread before the task is queued; index 0 is
        // the key and index 1 the region.
        String[] keyAndRegionByDeviceLanguage =
                SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String speechSubscriptionKey = keyAndRegionByDeviceLanguage[0];
        String speechRegion = keyAndRegionByDeviceLanguage[1];
        executorService.execute(() -> runInitTranslateConfig(fromLang,toLang,voiceName,speechSubscriptionKey,speechRegion,callback
        ));
    }
    // ====================== 可选：获取状态 ======================
    public boolean isContinuousListening() {
        // True between a start request and the next pause, stop, release or failed start.
        return isContinuousListening.get();
    }
    /**
     * 创建固定优先级的线程
     */
    public static Thread createSpeechThread(Runnable runnable) {
        // The name includes the creation time in milliseconds, so two threads made in the same
        // millisecond share a name.
        Thread thread = new Thread(runnable, "SpeechTranslateThread-" + System.currentTimeMillis());
        // 语音任务线程使用普通优先级
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }
    /**
     * 暂停连续语音识别：停止识别但保留配置，可后续恢复
     */
    public void pauseListening() {
        // 多状态校验，避免无效暂停
        synchronized (stateLock) {
            // Checked under stateLock so that the check and the flag update happen together with
            // respect to stopRecognizerSafely, which uses the same lock.
            if (conversationTranscriber == null
                    || !isContinuousListening.get()
                    || isExecutorShutdown.get()) {
                LogUtil.w(TAG, "无需暂停识别：识别器=null / 未在识别 / 线程池已销毁");
                return;
            }

            try {
                // Raised only while this method runs: the finally block lowers it again and the
                // stop future is not awaited, so handlers are blocked only until stop has been
                // requested.
                forceQuit.set(true);
                // 暂停仅调用stop，不关闭识别器/不释放资源
                conversationTranscriber.stopTranscribingAsync(); // 异步停止，不阻塞
                isContinuousListening.set(false);
            } catch (Exception e) {
                LogUtil.w(TAG, "暂停识别失败" + e.getMessage());
                // 暂停失败也强制重置标记，避免状态卡死
                forceQuit.set(false);
                isContinuousListening.set(false);
            }finally {
                forceQuit.set(false);
            }
        }
    }

    /**
     * 在子线程中执行翻译
     */
    private void translateOriginalText(String sourceText) {
        // With no listener there is nowhere to deliver the result, so no task is queued.
        if (mResultListener != null && !TextUtils.isEmpty(sourceText)) {
            executorService.execute(() -> runTranslateOriginalText(sourceText));
        }
    }

    /**
     * 执行一次识别翻译（翻译结果通过回调返回）
     *
     * @param sourceText 原文（回调时原样返回）
     */
    private void runTranslateOriginalText(String sourceText) {
        // A new recognizer is built from the shared translation config on each call and closed in
        // finally, so none is kept between translations.
        TranslationRecognizer recognizer = null;
        try {
            // 初始化翻译器
            recognizer = new TranslationRecognizer(speechTranslationConfig);
            // 执行翻译识别
            TranslationRecognitionResult result = recognizer.recognizeOnceAsync().get();
            // 解析翻译结果
            if (result.getReason() == ResultReason.TranslatedSpeech) {
                String translatedText = "";
                // Takes the first key in the translation map's iteration order and stops.
                for (String lang : result.getTranslations().keySet()) {
                    // 取第一个目标语言
                    translatedText = result.getTranslations().get(lang);
                    break;
                }
                // 回调翻译结果
                mResultListener.onTranslated(sourceText, translatedText, "");
                LogUtil.i("翻译成功", sourceText + " → " + translatedText);
            } else {
                // 翻译失败
                mResultListener.onError("翻译失败", result.getReason());
            }
        } catch (Exception e) {
            LogUtil.e("翻译异常", e.getMessage());
            // The exception message may be null; the reason is always reported as Canceled.
            mResultListener.onError(e.getMessage(), ResultReason.Canceled);
        } finally {
            // 释放资源
            if (recognizer != null) {
                recognizer.close();
            }
        }
    }

    /**
     * getAndSet makes sure only the first caller runs the release, even with concurrent calls.
     */
    public void release() {
        // 原子操作防止重复执行（多线程调用也只会执行一次）
        boolean alreadyReleased = isExecutorShutdown.getAndSet(true);
        if (alreadyReleased) {
            LogUtil.w(TAG, "SpeechTranslateUtil已释放，跳过重复释放");
            return;
        }

        // 强制置位：标记主动销毁状态，阻止所有回调分发
        forceQuit.set(true);

        try {
            // Blocks for up to one second while the transcriber stops.
            stopTranscriber();
            // 停止识别器（带超时保护）
            stopRecognizerSafely();
            // 关闭线程池
            if (executorService != null) {
                // shutdownNow 比 shutdown 更强制，无等待（适合主动释放）
                executorService.shutdownNow();
                // Nulled so later calls cannot submit to a terminated pool; all public entry
                // points check isExecutorShutdown first.
                executorService = null;
            }
            // 清空引用/监听
            mResultListener = null;
            // Context and listener are dropped so that a released instance holds no app objects.
            mContext = null;
            speechTranslationConfig = null;
            translationRecognizer = null;
            // The helper field is not nulled here; isExecutorShutdown blocks any further use.
            if (ttsUtilSync != null) {
                ttsUtilSync.release();
            }
            // 重置标记
            forceQuit.set(false);
            LogUtil.i(TAG, "SpeechTranslateUtil资源已全部释放");
        } catch (Exception e) {
            LogUtil.e(TAG, "释放资源异常：" + e.getMessage());
        }
    }
    /**
     * 发送TTS朗读指令
     * @param content  要朗读的文本/指令
     * @param    streamId 朗读标识（时间戳）
     */
    public void sendSpeakText(String content, String streamId) {
        // 空内容校验，避免无效指令
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            return;
        }
        LogUtil.d(TAG, "发送朗读文本：" + content);
        // 分发TTS朗读指令
        if (ttsUtilSync != null){
            ttsUtilSync.speak(content, streamId);
        }
    }

    /**
     * 启动连续识别 + 说话人过滤
     */
    public void startTranslateContinuousListening(OnTranslateResultListener onTranslateResultListener) {
        // Cleared even when the guards below return, so handlers will accept events again.
        forceQuit.set(false);
        // Returns with no callback when already listening, when released, or when no listener is
        // given.
        if (isContinuousListening.get()
                || isExecutorShutdown.get() || onTranslateResultListener == null){
            return;
        }
        // Reported through the given listener, because the instance listener has not been replaced
        // yet.
        if (speechTranslationConfig == null) {
            onTranslateResultListener.onError("翻译配置未初始化",ResultReason.Canceled);
            return;
        }
        this.mResultListener = onTranslateResultListener;
        executorService.execute(() -> {
            LogUtil.e(TAG, "启动连续识别 + 说话人过滤");
            try {
                // The transcriber reads from the device's default microphone.
                AudioConfig audioConfig = AudioConfig.fromDefaultMicrophoneInput();
                // Uses a separate speech config from the translation config; the key manager is
                // called once for the key and once for the region.
                SpeechConfig speechConfig = SpeechConfig.fromSubscription(
                        SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext)[0],
                        SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext)[1]);
                speechConfig.setSpeechRecognitionLanguage(finalFromLang);
                speechConfig.setProperty(PropertyId.SpeechServiceResponse_DiarizeIntermediateResults, "true");
                speechConfig.setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, "1200");
                speechConfig.setProperty(PropertyId.Speech_SegmentationStrategy, "Time");
                conversationTranscriber = new ConversationTranscriber(speechConfig, audioConfig);
                // Stored so stopTranscriber can close them when transcription ends.
                transcriberAudioConfig = audioConfig;
                transcriberSpeechConfig = speechConfig;
                // 最终转写结果暂不处理
                conversationTranscriber.transcribed.addEventListener((sender, args) -> {
                    if (args.getResult().getReason() == ResultReason.NoMatch) {
                        return;
                    }
                });
                // Interim results drive the speaker lock and the translation requests.
                conversationTranscriber.transcribing.addEventListener(this::runTranscribingHandler);
                conversationTranscriber.canceled.addEventListener((sender, args) ->
                        LogUtil.e(TAG, "说话人识别错误：" + args.getErrorDetails()));
                // Set before the start is requested, and the returned future is not awaited.
                isContinuousListening.set(true);
                conversationTranscriber.startTranscribingAsync();
                LogUtil.i(TAG, "连续识别 + 说话人过滤 已启动");
            } catch (Exception e) {
                LogUtil.e(TAG, "启动异常：" + e);
                isContinuousListening.set(false);
                onTranslateResultListener.onError(e.getMessage(), ResultReason.Canceled);
            }
        });
    }
    /**
     * 停止连续语音识别：关闭识别器并释放TTS
     */
    public void stopContinuousListening() {
        // 仅当正在监听、识别器非空、未销毁时执行关闭
        if (isExecutorShutdown.get() || (conversationTranscriber == null
                && (!isContinuousListening.get() || translationRecognizer == null))) {
            LogUtil.w(TAG, "无需停止识别：状态异常/识别器为空");
            return;
        }
        // Runs first and waits up to one second for the transcriber to stop.
        stopTranscriber();
        // TTS is released and nulled before the recognizer stops. It is null when an earlier stop
        // already released it.
        if (ttsUtilSync != null) {
            // After this, sendSpeakText speaks nothing until a new init creates the helper again.
            ttsUtilSync.stopSpeaking();
            ttsUtilSync.release();
            ttsUtilSync = null;
        }
        // The rest applies only to the continuous translation recognizer; with none, the method
        // ends after the TTS cleanup.
        if (translationRecognizer == null) {
            return;
        }
        try {
            // 停止前设置强制退出标记，阻断残留回调
            forceQuit.set(true);

            // 异步停止识别，自旋等待完成（无超时，确保完全停止）
            Future<Void> stopFuture = translationRecognizer.stopContinuousRecognitionAsync();
            // Polls every 50 ms with no upper limit. An interrupt restores the thread's interrupt
            // flag and stops the wait early.
            while (!stopFuture.isDone()) { // 等待异步停止完成
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }

            // 强制关闭识别器
            try {
                // Close runs even if the wait was cut short; IllegalStateException is caught on
                // its own and only logged.
                translationRecognizer.close();
            } catch (IllegalStateException e) {
                // 兜底：仅记录异常，强制置空
                LogUtil.w(TAG, "强制关闭识别器（异步任务仍在运行）" + e.getMessage());
            } catch (Exception e) {
                LogUtil.w(TAG, "关闭识别器异常" + e.getMessage());
            }

            // 清空引用
            translationRecognizer = null;

            // 重置状态
            isContinuousListening.set(false);

            LogUtil.i(TAG, "连续语音识别已停止（保留翻译配置）");

        } catch (Exception e) {
            LogUtil.e(TAG, "停止连续识别异常" + e);
            // 兜底：异常时强制释放识别器
            forceQuit.set(false);
            isContinuousListening.set(false);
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
     * 安全停止识别器（子线程执行，等待最多1秒，超时或异常时强制置空）
     */
    public void stopRecognizerSafely() {
        LogUtil.i(TAG, "开始安全停止识别器...");
        // Set on the caller's thread and cleared in the worker's finally, so handlers drop events
        // until the queued stop has finished.
        forceQuit.set(true);
        executorService.execute(() -> {
            try {
                // 仅在锁内读取状态，停止操作不持锁
                TranslationRecognizer recognizer;
                synchronized (stateLock) {
                    // Reads the recognizer under the lock but stops it outside the lock, so that a
                    // slow stop does not block pauseListening.
                    recognizer = isContinuousListening.get() ? translationRecognizer : null;
                }
                if (recognizer != null) {
                    Future<Void> stopFuture = recognizer.stopContinuousRecognitionAsync();
                    try {
                        // Waits at most one second for the SDK to confirm the stop.
                        stopFuture.get(1000L, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        LogUtil.w(TAG, "停止识别器超时（1秒），强制中断任务");
                        stopFuture.cancel(true);
                        // Rethrown so the outer timeout branch clears the state; in that case the
                        // recognizer is not closed.
                        throw e;
                    }
                    recognizer.close();
                    LogUtil.i(TAG, "连续识别器已安全关闭");
                }
                // On success and on both failure paths the same state is cleared under the lock:
                // the recognizer is dropped and listening is set false.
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
     * Copies the field and sets it to null before stopping, so a second concurrent call sees null
     * and skips the stop.
     */
    private void stopTranscriber() {
        ConversationTranscriber transcriber = conversationTranscriber;
        conversationTranscriber = null;
        try {
            if (transcriber != null) {
                // On timeout or another failure, the catch is reached before close, so the
                // transcriber is not closed on that path.
                transcriber.stopTranscribingAsync().get(1000L, TimeUnit.MILLISECONDS);
                transcriber.close();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "停止说话人识别异常" + e.getMessage());
        }
        // Configs are closed in a separate try, so a failed transcriber stop does not keep them
        // open.
        try {
            if (transcriberAudioConfig != null) {
                transcriberAudioConfig.close();
            }
            if (transcriberSpeechConfig != null) {
                transcriberSpeechConfig.close();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "关闭说话人识别配置异常" + e.getMessage());
        }
        // References are cleared and listening is set false even if closing failed.
        transcriberAudioConfig = null;
        transcriberSpeechConfig = null;
        isContinuousListening.set(false);
    }
    /**
     * Only interrupts current playback; the helper stays available for later text.
     */
    public void stopSpeaking(){
        if (ttsUtilSync != null){
            ttsUtilSync.stopSpeaking();
        }
    }

    // Static entries for the event and task dispatchers of this package.
    public static void runTranslateOriginalText(AzureConversationTranscriberUtil self, String sourceText) { self.runTranslateOriginalText(sourceText); }
    /**
     * Each static method forwards to the private instance method of the same name, with the
     * instance passed as the first argument.
     */
    public static void runTranscribingHandler(AzureConversationTranscriberUtil self, Object s, ConversationTranscriptionEventArgs e) { self.runTranscribingHandler(s, e); }
    public static void runRecognizingHandler(AzureConversationTranscriberUtil self, Object s, TranslationRecognitionEventArgs e) { self.runRecognizingHandler(s, e); }
    public static void runCanceledHandler(AzureConversationTranscriberUtil self, Object s, TranslationRecognitionCanceledEventArgs e) { self.runCanceledHandler(s, e); }
    public static void runRecognizedHandler(AzureConversationTranscriberUtil self, Object s, TranslationRecognitionEventArgs e) { self.runRecognizedHandler(s, e); }
}
