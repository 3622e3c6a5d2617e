/*
 * Runs continuous speech recognition with translation through the Speech SDK's
 * TranslationRecognizer and can speak each final translation through one of two TTS engines.
 * initTranslateConfigAsync checks the device on a pool thread and then publishes a
 * SpeechTranslationConfig. A start call then queues a task that builds a recognizer on the
 * microphone or on a supplied AudioInputStream and binds the event handlers. Final results go to
 * the listener, can be added to a history array, and can be spoken. Playback start pauses
 * recognition, and playback end resumes it. Shared state is a set of AtomicBoolean flags plus the
 * recognizer and audio config, which are swapped under stateLock; release sets isExecutorShutdown
 * for good, and the start, init and event paths check it and return early.
 */
package com.belsara.xkllmagent.tts;

import com.belsara.xkllmagent.translate.ErrorLogHelper;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.belsara.xkllmagent.asr.AudioPlayer;
import com.belsara.xkllmagent.asr.AudioPlayerCallback;
import com.belsara.xkllmagent.utils.HomeApi;
import com.belsara.xkllmagent.utils.LogUtil;

import app.device.callback.ExceptionMessageFormatter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时语音识别+翻译工具类，整合TTS播报功能
 * 每个实例独立管理资源，实例间互不干扰
 */
public class  XKLiveTranslator {

    // ===================== 常量定义 =====================
    private static final String TAG = "XKLiveTranslator";
    /**
     * Used by initTranslateConfigAsync when the caller passes an empty source or target code; a
     * non-empty code is trimmed and used instead.
     */
    private static final String DEFAULT_FROM_LANG = "zh-CN";
    private static final String DEFAULT_TO_LANG = "en-GB";
    private static final long MAIN_THREAD_TIMEOUT = 3000;
    private static final long SHORT_FRAGMENT_FILTER_WINDOW = 1800;
    private static final int CACHE_INIT_CAPACITY = 1024;
    // 自动断句相关常量
    private static final int MAX_BUFFER_LEN = 30;
    private static final int MIN_SPEAK_LEN = 15;
    private static final int MIN_VALID_TEXT_LENGTH = 8;
    // 线程池配置
    private static final long KEEP_ALIVE_TIME = 30; // 线程空闲存活时间（秒）

    // ===================== 实例变量 =====================
    private Context mContext;
    /**
     * Main-looper handler; its only use here is postDelayed for the 300 ms auto-resume after an
     * unexpected cancel.
     */
    private Handler mainHandler;
    // 线程池管控标志（避免重复关闭）
    private final AtomicBoolean isExecutorShutdown = new AtomicBoolean(false);
    // 连续识别标记
    private final AtomicBoolean isContinuousListening = new AtomicBoolean(false);
    // 是否期望持续监听（用于识别意外中断后自动重连）
    private final AtomicBoolean shouldListen = new AtomicBoolean(false);
    // 是否允许自动恢复（明确停止后不再自动重启）
    private final AtomicBoolean allowAutoResume = new AtomicBoolean(true);
    /**
     * Claimed by compareAndSet in the start methods so that at most one start task is pending. It
     * is cleared in that task's finally block or on each early return after the claim.
     */
    private final AtomicBoolean isStartingListening = new AtomicBoolean(false);
    /**
     * While true, recognizing and recognized events are dropped and a cancel is treated as
     * expected. Pause, stop and release set it, and it is cleared again once their stop work ends
     * or when a start task runs.
     */
    private final AtomicBoolean forceQuit = new AtomicBoolean(false);
    /**
     * Holds the future from pauseListening's async stop. A later start or close first waits on it
     * through waitForPendingStop, so a new recognizer session does not overlap a stop still in
     * progress.
     */
    private final AtomicReference<Future<?>> pendingStopFuture = new AtomicReference<>();
    /**
     * Non-null only for the stream start path; the microphone path sets it to null before queueing
     * its task.
     */
    private AudioInputStream mCurrentAudioStream;
    private OnTranslateResultListener mResultListener;
    private ExecutorService executorService;
    private SpeechTranslationConfig speechTranslationConfig;
    private AudioConfig audioConfig;
    /**
     * Created lazily under stateLock by a start task and set to null only by
     * stopAndCloseRecognizer. A pause keeps it, so a resume restarts the same instance without
     * binding handlers again.
     */
    private TranslationRecognizer translationRecognizer;
    private PronunciationAssessmentConfig pronunciationConfig;
    private final Object stateLock = new Object(); // 资源释放锁
    private AudioPlayer autoPlayer;
    private long lastFullResultTime = 0;
    private AzureTTSUtilSync ttsUtilSync;
    /**
     * Set once init succeeds. finalToLang selects the TTS engine in sendSpeakText, and the from/to
     * pair is written into every history entry and upload.
     */
    private String finalFromLang = "";
    private String finalToLang = "";
    private String finalVoiceType = "";
    private boolean isAutoPlay = false;
    /**
     * Grows in forwardRecognized while history is on. It is replaced by a new empty array after an
     * upload or when saveHistory finds history off.
     */
    private JSONArray historyArray;

    /**
     * Overwritten on every sessionStarted event, so an upload carries the id of the latest
     * recognizer session.
     */
    private String sessionId = "";
    private String ak = "";
    private String userId = "";
    private boolean isOpenHistory = false;
    // 自动断句相关变量
    private StringBuilder ttsBuffer = new StringBuilder();
    private final Set<Character> splitSymbols = new HashSet<>(Arrays.asList(
            '。', '！', '？', '；', '.', '!', '?', ';',',','，'
    ));

    // ===================== 外部回调接口 =====================
    public interface OnTranslateResultListener {
        /**
         * Interim result: called for each recognizing event whose first translation is non-empty.
         */
        void onTranslating(String originalText, String translationText);
        /**
         * Final result. audioFilePath names an empty .pcm file created for this result; when
         * auto-play uses the alternate TTS engine, the same path is handed to it for saving audio.
         */
        void onTranslated(String originalText, String translationText, String audioFilePath);
        /**
         * The code is the result reason of a cancel, or ResultReason.Canceled for start and config
         * failures.
         */
        void onError(String errorMsg, ResultReason errorCode);

        //播放开始
        void onPlayStart();
        //播放完成
        void onPlayComplete(String text);
    }

    // ===================== 工具类方法 =====================
    public static Thread createSpeechThread(Runnable runnable) {
        // The thread name carries the creation time in milliseconds and is used only for
        // identification.
        Thread thread = new Thread(runnable, "SpeechTranslateThread-" + System.currentTimeMillis());
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }

    /**
     * Only the application context is kept, so the instance does not hold on to an Activity passed
     * by the caller.
     */
    public XKLiveTranslator(Context context) {
        this.mContext = context.getApplicationContext();
        this.mainHandler = new SafeHandler(this);

        // 创建有界队列线程池（避免线程数量爆炸）
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(20); // 队列最大20个任务
        // A ThreadPoolExecutor adds threads beyond the core only when the queue is full. So 3
        // tasks run and up to 20 wait; the 24th and 25th tasks get threads 4 and 5, and the 26th
        // runs on the caller thread. That caller may be the main thread, where a start task can
        // block up to 1500 ms.
        this.executorService = new ThreadPoolExecutor(
                3, // 核心线程数
                5,  // 最大线程数（避免过度创建）
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                workQueue,
                XKLiveTranslator::createSpeechThread,
                new ThreadPoolExecutor.CallerRunsPolicy() // 队列满时由调用线程执行，避免抛异常
        );
    }

    /**
     * Binds to the main looper and keeps only a weak reference, so the handler object itself does
     * not pin the translator.
     */
    public static class SafeHandler extends Handler {
        private final WeakReference<XKLiveTranslator> utilRef;

        public SafeHandler(XKLiveTranslator util) {
            super(Looper.getMainLooper());
            this.utilRef = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            XKLiveTranslator util = utilRef.get();
        }
    }

    /**
     * Called only right after a new recognizer is created, so each recognizer gets each handler
     * once. If the listener is null, the recognizer is left without handlers.
     */
    private void bindRecognizerCallback() {
        if (translationRecognizer == null || mResultListener == null) {
            LogUtil.w(TAG, "bindRecognizerCallback: 识别器/回调为空，跳过绑定");
            return;
        }
        // 绑定会话事件
        translationRecognizer.sessionStarted.addEventListener(this::forwardSessionStarted);
        // The sessionStopped handler is the static overload and only logs.
        translationRecognizer.sessionStopped.addEventListener(XKLiveTranslator::forwardSessionStopped);
        // 绑定识别事件
        translationRecognizer.recognizing.addEventListener(this::forwardRecognizing);
        translationRecognizer.recognized.addEventListener(this::forwardRecognized);
        translationRecognizer.canceled.addEventListener(this::forwardCanceled);
    }

    /**
     * Keeps the latest session id for forwardSaveHistory.
     */
    private void forwardSessionStarted(Object send, SessionEventArgs e) {
        LogUtil.i(TAG, "sessionStarted: " + e.getSessionId());
        this.sessionId = e.getSessionId();
    }

    public static void forwardSessionStopped(Object send, SessionEventArgs e) {
        LogUtil.i(TAG, "sessionStopped: " + e.getSessionId());
    }

    /**
     * Interim-result handler, run on an SDK callback thread. The three flag checks drop events
     * that arrive after a pause, stop or release, or before the start task has marked listening.
     */
    private void forwardRecognizing(Object s, TranslationRecognitionEventArgs e) {
        // 【校验节点1】强制退出校验
        if (forceQuit.get()) {
            LogUtil.d(TAG, "recognizing【校验节点1-强制退出】forceQuit=true，跳过识别结果处理");
            return;
        }

        // 【校验节点2】是否处于连续监听状态
        if (!isContinuousListening.get()) {
            LogUtil.d(TAG, "recognizing【校验节点1-未监听】isContinuousListening=false，跳过识别结果处理");
            return;
        }

        // 【校验节点3】线程池是否已销毁
        if (isExecutorShutdown.get()) {
            LogUtil.d(TAG, "recognizing【校验节点1-线程池销毁】isExecutorShutdown=true，跳过识别结果处理");
            return;
        }

        TranslationRecognitionResult result = e.getResult();
        if (result == null) {
            LogUtil.w(TAG, "recognizing【校验节点2-结果为空】识别结果对象为null，跳过处理");
            return;
        }

        // Offset and duration are in the SDK's 100-nanosecond ticks.
        LogUtil.w(TAG, "Offset in Ticks: " + e.getResult().getOffset());
        LogUtil.w(TAG, "Duration in Ticks: " + e.getResult().getDuration());

        String originalText = result.getText().trim();
        // Init adds exactly one target language, so the map normally holds one entry and the first
        // value is that translation.
        Map<String, String> translations = result.getTranslations();
        String translationText = "";
        if (!translations.isEmpty()) {
            translationText = translations.values().iterator().next().trim();
        }
        // An empty translation is not forwarded, even if the recognized text is not empty.
        if (!translationText.isEmpty()) {
            mResultListener.onTranslating(originalText, translationText);
        } else {
            LogUtil.w(TAG, "最终翻译为空");
        }
    }

    /**
     * Final-result handler, with the same guards as forwardRecognizing. It creates an empty .pcm
     * file, notifies the listener, then adds a history entry and starts speech if those options
     * are on.
     */
    private void forwardRecognized(Object s, TranslationRecognitionEventArgs e) {
        // 【校验节点1】强制退出校验
        if (forceQuit.get()) {
            LogUtil.d(TAG, "recognized【校验节点1-强制退出】forceQuit=true，跳过识别结果处理");
            return;
        }

        // 【校验节点2】是否处于连续监听状态
        if (!isContinuousListening.get()) {
            LogUtil.d(TAG, "recognized【校验节点1-未监听】isContinuousListening=false，跳过识别结果处理");
            return;
        }

        // 【校验节点3】线程池是否已销毁
        if (isExecutorShutdown.get()) {
            LogUtil.d(TAG, "recognized【校验节点1-线程池销毁】isExecutorShutdown=true，跳过识别结果处理");
            return;
        }

        TranslationRecognitionResult result = e.getResult();
        if (result == null) {
            LogUtil.w(TAG, "recognized【校验节点2-结果为空】识别结果对象为null，跳过处理");
            return;
        }

        LogUtil.w(TAG, "Offset in Ticks: " + e.getResult().getOffset());
        LogUtil.w(TAG, "Duration in Ticks: " + e.getResult().getDuration());

        // 提取最终翻译结果
        String originalText = result.getText().trim();
        Map<String, String> translations = result.getTranslations();
        String translationText = "";
        if (!translations.isEmpty()) {
            translationText = translations.values().iterator().next().trim();
        }
        if (!translationText.isEmpty()) {
            // One millisecond value serves as both utterance id and file name. For example,
            // timeNow 1234567 gives id "1234567" and file audio_1234567.pcm.
            long timeNow = System.currentTimeMillis();
            String utteranceId = String.valueOf(timeNow);
            String audioFileName = "audio_" +timeNow + ".pcm";
            // 1. 优先获取应用私有目录的外部存储路径（无需额外权限）
            File audioDir;
            // 获取用户私有的外部存储目录（Android/data/包名/files）
            File externalFilesDir = mContext.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable; the fallback is
            // a folder under the app cache dir.
            if (externalFilesDir != null) {
                // 创建应用私有下的ai_translate文件夹
                audioDir = new File(externalFilesDir, "ai_translate");
            } else {
                // 2. 外部存储不可用时，fallback到应用内部存储（无需额外权限）
                File internalCache = mContext.getCacheDir();
                audioDir = new File(internalCache, "recorder");
            }
            // 2. 创建文件夹（不存在则创建，无需额外权限）
            if (!audioDir.exists()) {
                // A mkdirs failure is only logged. It shows up next as an IOException from
                // createNewFile, which is also only logged.
                boolean mkdirResult = audioDir.mkdirs();
                LogUtil.d(TAG, "文件夹创建结果：" + mkdirResult + " 路径：" + audioDir.getAbsolutePath());
            }
            // 3. 基于目标文件夹构建文件路径（避免与文件名冲突）
            File audioFile = new File(audioDir, audioFileName);
            // The path is still handed to the listener and the TTS engine when creation fails.
            try {
                if (!audioFile.exists()) {
                    boolean createResult = audioFile.createNewFile();
                    LogUtil.d(TAG, "PCM文件创建结果：" + createResult + " 路径：" + audioFile.getAbsolutePath());
                }
            } catch (IOException exception) {
                LogUtil.e(TAG, "创建PCM文件异常：" + exception.getMessage(), exception);
            }
            // 4. 保存路径为最终路径
            String audioFilePath = audioFile.getAbsolutePath();
            ttsBuffer = null;
            LogUtil.d(TAG, "最终翻译结果原文字：" + originalText+",翻译文字:"+translationText);
            // Runs on the SDK callback thread, not the main thread.
            mResultListener.onTranslated(originalText,translationText,audioFilePath);
            //添加历史记录
            if (isOpenHistory) {
                // Each entry records both texts, a local time stamp formatted with Locale.CHINA, a
                // fixed "user" speaker and the configured language pair.
                JSONObject historyItem = new JSONObject();
                try {
                    historyItem.put("from_text", originalText);
                    historyItem.put("to_text", translationText);
                    historyItem.put("speakTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                    historyItem.put("speaker", "user");
                    historyItem.put("fromLanguage", finalFromLang);
                    historyItem.put("toLanguage", finalToLang);
                    historyArray.put(historyItem);
                }  catch (JSONException e2) {
                    LogUtil.e(TAG,"添加翻译历史记录异常："+e2.getMessage());
                }


            }
            // isAutoPlay is read per result, so toggling it affects the next final result.
            if (isAutoPlay) {
                sendSpeakText(translationText,utteranceId,audioFilePath);
            }

        } else {
            LogUtil.d(TAG, "最终翻译结果为空");
        }
    }

    private void appendAndCheckSpeak(String text) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) return;
        ttsBuffer.append(text);

        String currentBuffer = ttsBuffer.toString();
        int splitPosition = -1;

        for (Character symbol : splitSymbols) {
            int pos = currentBuffer.lastIndexOf(symbol);
            if (pos >= MIN_SPEAK_LEN) {
                splitPosition = pos;
                break;
            }
        }

        if (splitPosition != -1) {
            String sendText = currentBuffer.substring(0, splitPosition + 1);
            String utteranceId = String.valueOf(System.currentTimeMillis());
            sendSpeakText(sendText, utteranceId,"");
            ttsBuffer.setLength(0);
            ttsBuffer.append(currentBuffer.substring(splitPosition + 1));
            return;
        }

        if (ttsBuffer.length() >= MAX_BUFFER_LEN) {
            String utteranceId = String.valueOf(System.currentTimeMillis());
            sendSpeakText(ttsBuffer.toString(), utteranceId,"");
            ttsBuffer.setLength(0);
        }
    }

    // 取语言代码的主语言部分（如 en-GB -> en），空白输入返回空串
    private String extractMainLangCode(String langCode) {
        if (langCode != null) {
            int length = langCode.length();
            int codePoint;
            for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                codePoint = langCode.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    return langCode.trim().toLowerCase().split("-")[0];
                }
            }
        }
        return "";
    }

    /**
     * Cleared first so that a later start is not refused by the already-listening check.
     */
    private void forwardCanceled(Object s, TranslationRecognitionCanceledEventArgs e) {
        // 统一：无论任何情况，停止事件触发就立刻更新状态
        isContinuousListening.set(false);

        // A cancel caused by pause, stop or release arrives with one of these flags set and is
        // logged as expected, with no error and no retry.
        if (forceQuit.get() || isExecutorShutdown.get() || !shouldListen.get()) {
            LogUtil.i(TAG, "识别器按预期停止，实例=" + this.hashCode());
            return;
        }

        // 区分「主动停止」和「意外中断」（比如网络异常）
        String errorMsg = e.getErrorDetails();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "语音识别意外中断";
        }

        LogUtil.e(TAG, "语音识别意外取消：reason=" + e.getReason() + "，code=" + e.getErrorCode() + "，details=" + errorMsg);

        final OnTranslateResultListener listener = mResultListener;
        if (listener != null) {
            // The reason comes from the cancelled result; an empty SDK detail text is replaced by
            // a generic message above.
            listener.onError(errorMsg, e.getResult().getReason());
            if (allowAutoResume.get() && shouldListen.get() && !isExecutorShutdown.get()) {
                // The retry runs 300 ms later on the main thread. forwardResumeIfListening checks
                // the state again, so a stop during that delay prevents the restart.
                mainHandler.postDelayed(() -> forwardResumeIfListening(listener), 300);
            }
        }

        // 清空临时缓存
        ttsBuffer = null;
    }

    /**
     * Restarts only if listening is still wanted and the same listener is still registered. Stop
     * methods set the listener to null, and a new start replaces it; either makes the identity
     * check fail. It passes false so allowAutoResume is not changed.
     */
    private void forwardResumeIfListening(OnTranslateResultListener listener) {
        if (!allowAutoResume.get()) {
            return;
        }
        if (shouldListen.get() && !isExecutorShutdown.get() && mResultListener == listener) {
            startTranslateContinuousListeningInternal(listener, false);
        }
    }

    /**
     * Microphone start task, run on the pool. It first waits up to 1500 ms for a stop begun by
     * pauseListening, then checks the flags again, because a stop or release may have run while
     * the task was queued.
     */
    private void forwardStartListeningInternal(OnTranslateResultListener listener) {
        LogUtil.e(TAG, "启动连续识别，实例=" + this.hashCode());
        try {
            // 1. 等待异步停止（最多1500ms）
            waitForPendingStop(1500);

            if (isExecutorShutdown.get() || !shouldListen.get()) {
                return;
            }
            // Cleared so that events from the session about to start are not dropped.
            forceQuit.set(false);

            // 关键：用线程安全的方式检查和创建识别器
            synchronized (stateLock) {
                // Checked again under the lock because stopAndCloseRecognizer swaps the recognizer
                // under the same lock.
                if (isExecutorShutdown.get() || !shouldListen.get()) return;

                if (translationRecognizer == null) {

                        // A fresh default-microphone AudioConfig is made only with a new
                        // recognizer; stopAndCloseRecognizer closes the old one.
                        audioConfig = AudioConfig.fromDefaultMicrophoneInput();

                    translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
                    bindRecognizerCallback(); // 确保重建后重新绑定回调
                }
                // The async start is not awaited; the listening flag is set as soon as the request
                // is submitted.
                translationRecognizer.startContinuousRecognitionAsync();

                isContinuousListening.set(true);
                LogUtil.i(TAG, "连续语音识别启动请求已提交，实例=" + this.hashCode());
            }
        } catch (Exception e) {
            // On any failure the partly built recognizer is closed within 500 ms, and the error is
            // reported as Canceled.
            LogUtil.e(TAG, "启动连续识别异常" + e);
            isContinuousListening.set(false);
            stopAndCloseRecognizer(500);
            listener.onError(TextUtils.isEmpty(e.getMessage()) ? "启动连续识别失败" : e.getMessage(), ResultReason.Canceled);
        } finally {
            // Runs on every exit, including the early returns, so the next start call can claim
            // the flag.
            isStartingListening.set(false);
        }
    }

    /**
     * Stream start task, the same as the microphone task except that a new recognizer reads from
     * mCurrentAudioStream. On failure it also drops the stream reference.
     */
    private void forwardStartListening(OnTranslateResultListener listener) {
        LogUtil.e(TAG, "启动连续识别，实例=" + this.hashCode());
        try {
            // 1. 等待异步停止（最多1500ms）
            waitForPendingStop(1500);

            if (isExecutorShutdown.get() || !shouldListen.get()) {
                return;
            }
            forceQuit.set(false);

            // 关键：用线程安全的方式检查和创建识别器
            synchronized (stateLock) {
                if (isExecutorShutdown.get() || !shouldListen.get()) return;

                if (translationRecognizer == null) {
                    // Only used when no recognizer exists; a recognizer kept from a pause is
                    // restarted with the input it was built with.
                    audioConfig = AudioConfig.fromStreamInput(mCurrentAudioStream);
                    LogUtil.i(TAG, "使用输入流进行识别");
                    translationRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
                    bindRecognizerCallback(); // 确保重建后重新绑定回调
                }
                translationRecognizer.startContinuousRecognitionAsync();

                isContinuousListening.set(true);
                LogUtil.i(TAG, "连续语音识别启动请求已提交，实例=" + this.hashCode());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "启动连续识别异常" + e);
            isContinuousListening.set(false);
            // The reference is dropped without closing the stream here.
            mCurrentAudioStream=null;
            stopAndCloseRecognizer(500);
            listener.onError(TextUtils.isEmpty(e.getMessage()) ? "启动连续识别失败" : e.getMessage(), ResultReason.Canceled);
        } finally {
            isStartingListening.set(false);
        }
    }
    /**
     * Follow-up task queued by pauseListening. It waits for the async stop to finish, then clears
     * forceQuit unless a resume already set shouldListen again, in which case the start task
     * clears it.
     */
    private void forwardPauseListening(){
        waitForPendingStop(1500);
        if (!shouldListen.get()) {
            forceQuit.set(false);
        }
    }


    /**
     * Work behind stopRecognizerSafely: closes the recognizer with a 1000 ms limit, then clears
     * forceQuit in finally so later sessions are not muted.
     */
    private void forwardStopRecognizer() {
        try {
            // 使用带超时的异步停止，避免无限阻塞
            stopAndCloseRecognizer(1000);
        } catch (Exception e) {
            LogUtil.e(TAG, "安全停止识别器异常：" + e.getMessage());
        } finally {
            // 最终重置标记
            forceQuit.set(false);
            LogUtil.i(TAG, "识别器停止流程执行完成");
        }
    }

    /**
     * Runs on the pool. It uploads the collected entries with the current key, user id, language
     * pair and session id, then starts a new empty array.
     */
    private void forwardSaveHistory(){
        HomeApi.addTranslateHistory(mContext,ak, userId,finalFromLang,finalToLang,sessionId,historyArray);
        historyArray = new JSONArray();
    }

    private void setOnTTSPlayListener(AzureTTSUtilSync tts) {
    }

    /**
     * 初始化结果回调
     */
    public interface OnInitCallback {
        void onInitSuccess();
        void onInitFailed(String errMsg);
    }

    /**
     * Runs the callback on the calling thread, which is a pool thread for failures found after
     * validation; a null error text becomes a default message.
     */
    private void postCallback(OnInitCallback callback, boolean initialized, String errMsg) {
        if (callback != null) {
            if (initialized) {
                callback.onInitSuccess();
            } else {
                callback.onInitFailed(errMsg == null ? "未知错误" : errMsg);
            }
        }
    }

    /**
     * Creates the player and the TTS wrapper once and reuses them. Each call sets speed 1.0 and
     * initializes the wrapper again with the given language and voice type. Playback start pauses
     * recognition, and completion resumes it.
     */
    private void initTTS(String languageCode, String langType) {
        if (autoPlayer == null) {
            autoPlayer = new AudioPlayer(new AudioPlayerCallback() {
                @Override
                public void playStart() {

                }
                @Override
                public void playOver() {

                }
            });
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
                    pauseListening();
                }

                @Override
                public void onComplete(String text) {
                    LogUtil.d(TAG, "TTS complete:" + text);
                    if (mResultListener != null) {
                        // 播放完成，通过回调接口通知外部
                        mResultListener.onPlayComplete(text);
                    }
                    //恢复识别
                    resumeListening();
                }

                @Override
                public void onError(String error) {
                    LogUtil.d(TAG, "TTS error: " + error);
                }
            });
        }
        ttsUtilSync.setPlaybackSpeed(1.0f);
        ttsUtilSync.initTTS(languageCode,langType);
    }



    /**
     * Microphone start entry. The listener and shouldListen are stored before the
     * already-listening check, so a call made while listening only swaps the listener.
     * markAutoResume is true from the public start, which enables auto-resume again after an
     * explicit stop; resume paths pass false.
     */
    private void startTranslateContinuousListeningInternal(OnTranslateResultListener listener, boolean markAutoResume) {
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

        if (markAutoResume) {
            allowAutoResume.set(true);
        }
        this.shouldListen.set(true);
        this.mResultListener = listener;

        if (isContinuousListening.get()) {
            return;
        }

        // Only one caller wins; others return and rely on the task already queued.
        if (!isStartingListening.compareAndSet(false, true)) {
            return;
        }

        if (executorService == null || isExecutorShutdown.get()) {
            isStartingListening.set(false);
            return;
        }

        // A null stream marks microphone mode for this start.
        mCurrentAudioStream=null;
        try {
            // If the queue is full, CallerRunsPolicy runs the task on this thread, which then
            // blocks in waitForPendingStop.
            executorService.execute(() -> forwardStartListeningInternal(listener));
        } catch (Exception e) {
            isStartingListening.set(false);
            ErrorLogHelper.logException(e, new StringBuilder("提交连续识别任务失败："), TAG);
        }
    }

    /**
     * Stream start entry. Unlike the microphone entry, it always enables auto-resume, and it
     * rejects a null stream with onError after the claim is taken and released.
     */
    private void startTranslateContinuousListeningInternal(AudioInputStream audioInputStream,OnTranslateResultListener listener) {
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

        allowAutoResume.set(true);
        this.shouldListen.set(true);
        this.mResultListener = listener;

        if (isContinuousListening.get()) {
            return;
        }

        if (!isStartingListening.compareAndSet(false, true)) {
            return;
        }

        mCurrentAudioStream=audioInputStream;
        if (executorService == null || isExecutorShutdown.get()) {
            isStartingListening.set(false);
            return;
        }

        if (mCurrentAudioStream == null) {
            LogUtil.e(TAG, "音频输入流为空");
            isStartingListening.set(false);
            listener.onError("音频输入流为空", ResultReason.Canceled);
            return;
        }
        try {
            executorService.execute(() -> forwardStartListening(listener));
        } catch (Exception e) {
            isStartingListening.set(false);
            ErrorLogHelper.logException(e, new StringBuilder("提交连续识别任务失败："), TAG);
        }
    }

    /**
     * The recognizer and audio config are taken and nulled under stateLock, so a concurrent start
     * builds a new recognizer instead of reusing one being closed. The slow stop and close run
     * outside the lock. hadPendingStop is read first: if pauseListening already issued a stop, no
     * second stop is sent and the recognizer is only closed.
     */
    private void stopAndCloseRecognizer(long timeoutMs) {
        TranslationRecognizer recognizerToClose;
        AudioConfig audioConfigToClose;
        boolean wasListening;
        boolean hadPendingStop = (pendingStopFuture.get() != null);

        // 线程安全：获取资源并更新状态
        synchronized (stateLock) {
            recognizerToClose = translationRecognizer;
            audioConfigToClose = audioConfig;
            translationRecognizer = null;
            audioConfig = null;
            wasListening = isContinuousListening.getAndSet(false);
        }

        // 等待之前的异步停止完成（带超时）
        waitForPendingStop(timeoutMs);

        if (recognizerToClose != null) {
            if (wasListening && !hadPendingStop) {
                try {
                    // 异步停止识别，限时等待
                    Future<?> stopFuture = recognizerToClose.stopContinuousRecognitionAsync();
                    // Bounded wait; a timeout or failure still falls through to close in the
                    // finally block.
                    stopFuture.get(timeoutMs, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    LogUtil.w(TAG, "停止识别器超时，继续强制关闭");
                } catch (Exception e) {
                    LogUtil.w(TAG, "停止识别器异常，继续强制关闭：" + e.getMessage());
                } finally {
                    try {
                        recognizerToClose.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, "关闭识别器异常：" + e.getMessage());
                    }
                }
            } else {
                // 无需停止或已有异步停止，直接关闭
                try {
                    recognizerToClose.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "关闭识别器异常：" + e.getMessage());
                }
            }
        }

        // Closed after the recognizer that used it. mCurrentAudioStream is not closed on this
        // path.
        if (audioConfigToClose != null) {
            try {
                audioConfigToClose.close();
            } catch (Exception e) {
                LogUtil.w(TAG, "关闭麦克风AudioConfig异常：" + e.getMessage());
            }
        }
    }

    /**
     * Blocks up to timeoutMs for the stop stored by pauseListening and cancels it on timeout. In
     * the finally block, the compareAndSet clears the reference only while it still holds this
     * future; if another future was stored meanwhile, the loop ends and leaves it.
     */
    private void waitForPendingStop(long timeoutMs) {
        Future<?> pending = pendingStopFuture.get();
        if (pending != null) {
            try {
                pending.get(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                LogUtil.w(TAG, "等待识别器停止超时：" + timeoutMs + "ms");
                pending.cancel(true);
            } catch (Exception e) {
                LogUtil.w(TAG, "等待识别器停止异常：" + e.getMessage());
            } finally {
                // 仅当引用仍是本次等待的Future时清空
                while (!pendingStopFuture.compareAndSet(pending, null) && pendingStopFuture.get() == pending) {
                }
            }
        }
    }


    private void releaseLastRecognizerAndStream() {
        synchronized (stateLock) {
            if (translationRecognizer != null) {
                try {
                    if (isContinuousListening.get()) {
                        translationRecognizer.stopContinuousRecognitionAsync().get(1200, TimeUnit.MILLISECONDS);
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

    /**
     * The field is set to null even if close throws, so a second call does nothing.
     */
    private void safeClosePronunciationConfig() {
        if (pronunciationConfig != null) {
            try {
                pronunciationConfig.close();

            } catch (Exception ignored) {
            } finally {
                pronunciationConfig = null;
            }
        }
    }

    /**
     * The argument checks run on the calling thread and report failure at once; the rest runs on
     * the pool, so those callbacks come from a pool thread. The speech key and region come from
     * SdkKeyManager for this device. key and regionKey are used for the HomeApi device check and
     * later history calls.
     */
    public void initTranslateConfigAsync(String key, String regionKey, Boolean openHistory,String toVoiceType,
                                         String fromLanguageCode, String toLanguageCode,
                                         String languageStrategy,
                                         OnInitCallback callback) {
        if (TextUtils.isEmpty(key)) {
            postCallback(callback, false, "100001===AK不存在");
            return;
        }
        if (regionKey.isEmpty()) {
            postCallback(callback, false, "100002===userId不存在");
            return;
        }
        if (isExecutorShutdown.get()) {
            postCallback(callback, false, "100003===线程池已销毁");
            return;
        }
        isOpenHistory = openHistory;
        historyArray = new JSONArray();
        String[] keyRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String SpeechSubscriptionKey = keyRegion[0];
        String SpeechRegion = keyRegion[1];
        executorService.execute(() -> {
            try {
                // 1. 查询眼镜设备信息
                boolean deviceInfo = HomeApi.getGlassesDeviceInfo(mContext, key, regionKey);
                if (deviceInfo) {
                    if (isExecutorShutdown.get()) return;

                    this.ak = key;
                    this.userId = regionKey;
                    // 2. 处理语言配置（确定最终源语言/目标语言）
                    String finalFromLangTemp = TextUtils.isEmpty(fromLanguageCode) ? DEFAULT_FROM_LANG : fromLanguageCode.trim();
                    String finalToLangTemp = TextUtils.isEmpty(toLanguageCode) ? DEFAULT_TO_LANG : toLanguageCode.trim();
                    initTTS(toLanguageCode,toVoiceType);

                    this.finalVoiceType = toVoiceType;


                    if (TextUtils.isEmpty(SpeechSubscriptionKey) || TextUtils.isEmpty(SpeechRegion)) {
                        postCallback(callback, false, "10004===缺少订阅密钥/区域");
                        return;
                    }

                    // The subscription key is masked in the log; only the region is printed.
                    LogUtil.i(TAG, "初始化语音识别配置" + "SpeechSubscriptionKey=" + "***");
                    LogUtil.i(TAG, "初始化语音翻译配置" + "SpeechRegion=" + SpeechRegion);
                    SpeechTranslationConfig tempTranslationConfig = SpeechTranslationConfig.fromSubscription
                            (SpeechSubscriptionKey, SpeechRegion);
                    // Only the "default" strategy tunes segmentation: Time strategy, TrueText
                    // post-processing, word-level timestamps, a 2000 ms silence to end a phrase
                    // and a 40000 ms phrase cap. Other values keep the SDK defaults.
                    if (languageStrategy.equals("default")) {
                        tempTranslationConfig.setProperty(PropertyId.SpeechServiceConnection_InitialSilenceTimeoutMs, "0");
                        // 设置断句模式 Time 模式
                        tempTranslationConfig.setProperty(PropertyId.Speech_SegmentationStrategy, "Time");
                        // 打开自动标点
                        tempTranslationConfig.setProperty(PropertyId.SpeechServiceResponse_PostProcessingOption, "TrueText");
                        // 请求词级时间戳
                        tempTranslationConfig.requestWordLevelTimestamps();
                        tempTranslationConfig.setProperty(
                                PropertyId.Speech_SegmentationSilenceTimeoutMs,
                                "2000"  // 预留2秒时间，等待ASR提交结果
                        );
                        tempTranslationConfig.setProperty(PropertyId.Speech_SegmentationMaximumTimeMs, "40000");
                    }

                    LogUtil.i(TAG, "翻译配置初始化完成：源语言=" + finalFromLangTemp + "，目标语言=" + finalToLangTemp);
                    tempTranslationConfig.setSpeechRecognitionLanguage(finalFromLangTemp);
                    // 3. 启用语音降噪
                    tempTranslationConfig.setProperty(PropertyId.AudioConfig_AudioProcessingOptions, String.valueOf(1));
                    finalFromLang = finalFromLangTemp;
                    finalToLang = finalToLangTemp;
                    // One target language, so every translations map read by the handlers has a
                    // single entry.
                    tempTranslationConfig.addTargetLanguage(finalToLangTemp);
                    // 4. 新配置就绪后，线程安全替换旧配置
                    synchronized (stateLock) {
                        if (isExecutorShutdown.get()) {
                            tempTranslationConfig.close();
                            return;
                        }
                        speechTranslationConfig = tempTranslationConfig;
                    }
                    // 5. 初始化成功回调
                    postCallback(callback, true, null);
                    return;
                } else {
                    postCallback(callback, false, "100001===AK不存在");
                }
            } catch (Exception e) {
                // Any exception, including one from the device check, becomes an init failure with
                // the formatted message.
                LogUtil.e(TAG, "10005===初始化翻译配置异常：" + e.getMessage());
                postCallback(callback, false, ExceptionMessageFormatter.appendErrorMessage(e, new StringBuilder("10005初始化翻译配置异常：")));
            }
        });
    }

    public boolean isContinuousListening() {
        return isContinuousListening.get();
    }

    /**
     * Public stream start; a null listener is ignored without a callback.
     */
    public void startTranslateContinuousListening(AudioInputStream audioInputStream,OnTranslateResultListener listener) {
        startTranslateContinuousListeningInternal(audioInputStream,listener);
    }

    /**
     * Public microphone start; it also enables auto-resume again after an explicit stop.
     */
    public void startTranslateContinuousListening(OnTranslateResultListener listener) {
        startTranslateContinuousListeningInternal(listener, true);
    }

    /**
     * 暂停语音识别
     */
    public void pauseListening() {
        // Clearing shouldListen first makes the cancel raised by the stop count as expected, so no
        // error and no retry follow. The recognizer is kept for reuse, and only the stop is
        // issued. TTS playback start calls this.
        shouldListen.set(false);
        synchronized (stateLock) {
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
                // Set before stopping so that late recognizing and recognized events are dropped.
                forceQuit.set(true);
                // 保存异步停止的Future，供stopAndCloseRecognizer等待完成
                Future<Void> stopFuture = translationRecognizer.stopContinuousRecognitionAsync();
                pendingStopFuture.set(stopFuture);
                //避免重复触发
                isContinuousListening.set(false);
                LogUtil.w(TAG, "暂停识别");
                // 在线程池中等待停止完成
                Executor exec = this.executorService;
                if (exec != null && !isExecutorShutdown.get()) {
                    // The follow-up runs on the pool so this call, often made from a TTS callback,
                    // does not block.
                    exec.execute(this::forwardPauseListening);
                }

            } catch (Exception e) {
                // On failure both flags are reset so a later start is not blocked.
                LogUtil.w(TAG, "暂停识别失败" + e.getMessage());
                forceQuit.set(false);
                isContinuousListening.set(false);
            }
        }
    }

    /**
     * 恢复连续语音识别（支持动态传入回调）
     */

    public void resumeListening(OnTranslateResultListener listener) {
        // 1. 动态替换为本次传入的回调
        this.mResultListener = listener;

        // 2. 执行恢复逻辑（保持原有判空和配置校验）
        resumeListening();
    }

    /**
     * 恢复翻译连续识别
     * 逻辑：校验是否允许恢复及回调 → 提交任务到线程池启动识别
     */
    public void resumeListening() {
        // An explicit stop clears this flag, which blocks both TTS-driven and manual resume until
        // a public start call sets it again.
        if (!allowAutoResume.get()) {
            LogUtil.i(TAG, "已明确停止识别，忽略TTS完成后的自动恢复");
            return;
        }
        // 校验结果监听器（必须存在，否则启动后无回调）
        final OnTranslateResultListener listener = mResultListener;
        if (listener == null) {
            LogUtil.w(TAG, "无需恢复识别：结果监听器为空");
            return;
        }

        // 复用现有启动流程，不更新自动恢复标志
        startTranslateContinuousListeningInternal(listener, false);
    }

    /**
     * Runs on the calling thread and can block while waiting on a pending stop and then on the
     * stop itself, each limited to 1500 ms. The translation config is kept, so a start can follow
     * without init. The listener is set to null, so a queued 300 ms auto-resume fails its identity
     * check.
     */
    public void stopContinuousListening() {
        shouldListen.set(false);
        forceQuit.set(true);
        allowAutoResume.set(false);
        mResultListener = null;
        stopAndCloseRecognizer(1500);
        // Cleared only after close, so events from the closing recognizer stay suppressed.
        forceQuit.set(false);
        LogUtil.i(TAG, "连续语音识别已停止并释放麦克风（保留翻译配置）");
    }
    /**
     * 安全停止识别器（避免stopContinuousRecognitionAsync阻塞调用线程）
     */
    public void stopRecognizerSafely() {
        // Same flag changes as stopContinuousListening, but the close runs on the pool. If there
        // is no pool, for example after release, or submission throws, it runs on this thread.
        LogUtil.i(TAG, "开始安全停止识别器...");
        // 统一设置核心标记位（原子操作，线程安全，无需逐行加锁）
        shouldListen.set(false);
        forceQuit.set(true);
        allowAutoResume.set(false);
        mResultListener = null; // 明确清空，禁止重启逻辑复用旧回调

        Runnable stopTask = this::forwardStopRecognizer;
        Executor exec = this.executorService;
        boolean submitted = false;
        // 只做提交操作，不写任何长耗时逻辑
        if (exec != null && !isExecutorShutdown.get()) {
            try {
                exec.execute(stopTask);
                submitted = true;
            } catch (Exception e) {
                LogUtil.w(TAG, "提交停止任务失败，改为当前线程释放：" + e.getMessage());
            }
        }

        // 未能提交到线程池时在当前线程执行
        if (!submitted) {
            stopTask.run();
        }
    }
    /**
     * Affects only the ttsUtilSync engine; playback started through CosyVoiceStreamTtsHelper is
     * not stopped here.
     */
    public void stopSpeaking() {
        if (ttsUtilSync != null) {
            ttsUtilSync.stopSpeaking();
        }
    }

    public void release() {
        // getAndSet makes a second call a no-op. The same flag makes the handlers, start methods
        // and init refuse further work.
        if (isExecutorShutdown.getAndSet(true)) {
            LogUtil.w(TAG, "SpeechTranslateUtil已释放，跳过重复释放");
            return;
        }

        // 线程安全：设置所有标记并清空回调
        shouldListen.set(false);
        forceQuit.set(true);

        try {
            // 停止识别并关闭资源
            stopAndCloseRecognizer(2000);

            // 关闭线程池（带超时等待）
            ExecutorService executorToRelease = executorService;
            executorService = null; // 立即置空，防止其他线程访问
            if (executorToRelease != null) {
                // shutdownNow interrupts running tasks and drops queued ones, such as a pending
                // history upload; the wait for them to end is capped at 500 ms.
                executorToRelease.shutdownNow();
                // 等待线程池完全终止（最多500ms）
                try {
                    if (!executorToRelease.awaitTermination(500, TimeUnit.MILLISECONDS)) {
                        LogUtil.w(TAG, "语音线程池未在500ms内完全结束");
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt status that awaitTermination cleared.
                    Thread.currentThread().interrupt();
                }
            }

            mResultListener = null; // 清空回调，释放持有的外部对象
            mContext = null; // 解除Context引用，避免内存泄漏

            // 安全关闭翻译配置
            SpeechTranslationConfig configToClose;
            // Swapped under the same lock init uses to publish, so an init still running either
            // sees the shutdown flag or has already published, and that config is closed here.
            synchronized (stateLock) {
                configToClose = speechTranslationConfig;
                speechTranslationConfig = null;
            }
            if (configToClose != null) {
                try {
                    configToClose.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "关闭翻译配置异常：" + e.getMessage());
                }
            }

            // 清理其他资源
            if (ttsUtilSync != null) {
                ttsUtilSync.release();
                ttsUtilSync = null;
            }
            safeClosePronunciationConfig();

            // 还原状态
            forceQuit.set(false);
            LogUtil.i(TAG, "SpeechTranslateUtil资源已全部释放");
        } catch (Exception e) {
            LogUtil.e(TAG, "释放资源异常：" + e.getMessage());
        }
    }
    /**
     * Returns 200 once the upload task is queued, not when it finishes. It returns 10006 and
     * discards the entries when history is off, and 500 if queueing throws, for example when the
     * pool is null after release.
     */
    public int saveHistory(){
        try {
            if (isOpenHistory){
                executorService.execute(this::forwardSaveHistory);
                return 200;
            }
            LogUtil.d(TAG,"没有开启翻译历史记录");
            historyArray = new JSONArray();
            return 10006;
        }catch (Exception e){
            LogUtil.e(TAG,"保存翻译历史记录异常："+e.getMessage());
            return 500;
        }
    }

    /**
     * Runs HomeApi on the calling thread. Any exception yields an empty array, so empty results
     * and failures look the same to the caller.
     */
    public JSONArray getTranslateHistory(String key, String regionKey,int page,int count){
        try {
             return HomeApi.getTranslateHistory(mContext,key,regionKey,page,count);
        }catch (Exception e){
            LogUtil.e(TAG,"获取翻译历史记录异常："+e.getMessage());
            return new JSONArray();
        }
    }

    /**
     * Picks the engine from finalToLang. If the helper lists the code, other than zh-HK or zh-TW,
     * a new CosyVoiceStreamTtsHelper is built for this call. It streams 16000 Hz PCM and saves
     * audio to pcmFilePath. Otherwise ttsUtilSync speaks with the utterance id. For example, zh-TW
     * always uses ttsUtilSync.
     */
    public void sendSpeakText(String text,String utteranceId,String pcmFilePath) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) return;

        LogUtil.d(TAG, "发送朗读文本："+text+",pcmFilePath="+pcmFilePath);
        if (AliCosyVoiceLanguageCodeHelper.INSTANCE.isLangCodeSupported(finalToLang) && !finalToLang.equals("zh-HK")
                && !finalToLang.equals("zh-TW")) {
            LogUtil.d(TAG, "使用阿里云合成tts");
            CosyVoiceStreamTtsHelper helper = new CosyVoiceStreamTtsHelper(mContext);
            helper.setDebugPath(pcmFilePath);
            helper.setSaveAudio(true);
            // finalVoiceType "man" selects the first voice name; any other value selects the
            // second.
            helper.setTtsParams("qwen-audio-3.0-tts-flash", finalVoiceType.equals("man")
                    ? "qwen-audio-3.0-tts-flash-longyingwumao" : "longanlingxi", "pcm",
                    16000, 70, 1.0f, 1.0f);
            helper.setLanguageHint(AliCosyVoiceLanguageCodeHelper.INSTANCE.extractMainLangCode(finalToLang));
            // 设置播放回调
            helper.setOnTTSPlayListener(new CosyVoiceStreamTtsHelper.OnPlayListener() {
                @Override
                public void onStart() {
                    LogUtil.d(TAG, "TTS开始播放");
                    if (mResultListener != null) {
                        mResultListener.onPlayStart();
                    }
                    // Recognition pauses during playback. Completion resumes it, and so does an
                    // error, which reports an empty text to onPlayComplete.
                    pauseListening();
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(TAG, "TTS播放出错：" + error);
                    if (mResultListener != null) {
                        mResultListener.onPlayComplete("");
                    }
                    resumeListening();
                }

                @Override
                public void onComplete(String text) {
                    LogUtil.d(TAG, "TTS播放完成：" + text);
                    if (mResultListener != null) {
                        // 播放完成，通过回调接口通知外部
                        mResultListener.onPlayComplete(text);
                    }
                    //恢复识别
                    resumeListening();
                }
            });

            helper.playFullText(text);
        } else {
            LogUtil.d(TAG, "使用微软合成tts");
            // If init never created the wrapper, the text is dropped without a callback.
            if (ttsUtilSync != null) {
                ttsUtilSync.speak(text, utteranceId);
            }

        }
    }

    //设置自动播放
    public void setIsAutoPlay(boolean isAutoPlay){
        // Read by forwardRecognized for each final result, so the change applies from the next
        // one.
        this.isAutoPlay = isAutoPlay;
    }

    // Static entries for the event and task dispatchers of this package.
    public static void forwardSaveHistory(XKLiveTranslator self) { self.forwardSaveHistory(); }
    /**
     * Each static entry takes the instance explicitly and calls the private method of the same
     * name with no checks of its own, so all flag rules above still apply.
     */
    public static void forwardStopRecognizer(XKLiveTranslator self) { self.forwardStopRecognizer(); }
    public static void forwardPauseListening(XKLiveTranslator self) { self.forwardPauseListening(); }
    public static void forwardSessionStarted(XKLiveTranslator self, Object send, SessionEventArgs e) { self.forwardSessionStarted(send, e); }
    public static void forwardRecognizing(XKLiveTranslator self, Object s, TranslationRecognitionEventArgs e) { self.forwardRecognizing(s, e); }
    public static void forwardRecognized(XKLiveTranslator self, Object s, TranslationRecognitionEventArgs e) { self.forwardRecognized(s, e); }
    public static void forwardCanceled(XKLiveTranslator self, Object s, TranslationRecognitionCanceledEventArgs e) { self.forwardCanceled(s, e); }
    public static void forwardStartListeningInternal(XKLiveTranslator self, OnTranslateResultListener listener) { self.forwardStartListeningInternal(listener); }
    public static void forwardResumeIfListening(XKLiveTranslator self, OnTranslateResultListener listener) { self.forwardResumeIfListening(listener); }
    public static void forwardStartListening(XKLiveTranslator self, OnTranslateResultListener listener) { self.forwardStartListening(listener); }
}
