/*
 * Transcribes a WAV file with the Azure speech SDK on its own thread: continuous recognition runs
 * with zh-CN/en-US auto detection and speaker diarization. Each recognized speech segment is
 * passed to the callback as it arrives. The worker thread waits on a future that the cancel or
 * session-stop event completes, then reports either the recorded cancel error or completion with a
 * flag showing whether any speech was seen. All SDK objects are closed on every exit path.
 */
package com.example.test.ui.translate;

import android.content.Context;
import android.util.Log;

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.belsara.xkllmagent.tts.SdkKeyManager;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 音频文件转写入口。
 * <p>
 * 所有成功/失败/空结果都通过 {@link Callback} 回调给调用方。
 */
public class XkFileTranscribeBridge {

    /**
     * Log tag used when the background transcription throws.
     */
    private static final String TAG = "XkFileTranscribeBridge";

    // ------------------------------------------------------------------ //
    //  回调接口
    // ------------------------------------------------------------------ //

    /**
     * 转写回调。所有回调在后台线程触发，需自行切回 UI 线程。
     */
    public interface Callback {
        /** 每识别到一段语音时触发（非语音结果不会触发） */
        void onSegment(String transcribe, String sourceLanguage, String speakerId);

        /**
         * 转写全程结束。
         *
         * @param hasSpeech 至少一段确认为 RecognizedSpeech 才为 true；
         *                  false 表示全程无可辨识语音结果
         */
        void onComplete(boolean hasSpeech);

        /** 出错（文件不存在、识别取消、异常等） */
        void onFailed(String reason);
    }

    // ------------------------------------------------------------------ //
    //  公共 API
    // ------------------------------------------------------------------ //

    /**
     * 异步发起转写——立即返回，不阻塞调用方。
     * <p>
     * 所有回调（onSegment / onComplete / onFailed）在后台线程触发。
     *
     * @param context  Context / ApplicationContext
     * @param wavPath  WAV 文件绝对路径
     * @param callback 回调
     */
    public static void startProcess(Context context, String wavPath, Callback callback) {
        // Only the application context is captured by the worker thread, not the caller's context.
        Context appCtx = context.getApplicationContext();
        new Thread(() -> doProcess(appCtx, wavPath, callback), "file-transcribe").start();
    }

    // ------------------------------------------------------------------ //
    //  后台线程内部实现
    // ------------------------------------------------------------------ //

    private static void doProcess(Context context, String wavPath, Callback callback) {
        // Declared outside the try so the finally block can close whichever objects were created
        // before a failure.
        SpeechRecognizer recognizer = null;
        AudioConfig audioConfig = null;
        SpeechConfig speechConfig = null;
        AutoDetectSourceLanguageConfig autoDetect = null;

        try {
            File audioFile = new File(wavPath);
            // A missing file fails at once; finally still runs, with all resources still null.
            if (!audioFile.exists()) {
                callback.onFailed("音频文件不存在: " + wavPath);
                return;
            }

            // Element 0 is used as the subscription key and element 1 as the region in
            // fromSubscription below.
            String[] keyAndRegion =
                    com.belsara.xkllmagent.tts.SdkKeyManager.getKeyAndRegionByDeviceLanguage(context);

            autoDetect = com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig.fromLanguages(Arrays.asList("zh-CN", "en-US"));

            // Atomics are needed because the event listeners write these from SDK threads while
            // this worker thread reads them after the wait.
            AtomicBoolean hasSpeech = new AtomicBoolean(false);
            AtomicReference<String> cancelError = new AtomicReference<>(null);
            // Completed by either the canceled or the sessionStopped event and awaited below; this
            // is what ends the wait when the file has been processed.
            CompletableFuture<Void> sessionDone = new CompletableFuture<>();

            SpeechConfig speechCfg = SpeechConfig.fromSubscription(keyAndRegion[0], keyAndRegion[1]);
            speechConfig = speechCfg;
            // 说话人分离配置（须在创建识别器之前设置才生效）
            speechConfig.setProperty("speechsdk.DiarizationEnabled", "true");
            // Caps diarization at 5 distinct speakers.
            speechConfig.setProperty("speechsdk.MaxSpeakerCount", "5");
            AudioConfig wavAudioConfig = AudioConfig.fromWavFileInput(audioFile.getAbsolutePath());
            audioConfig = wavAudioConfig;

            // Passing autoDetect lets each result carry its detected language, read in
            // onRecognized.
            SpeechRecognizer speechRec = new SpeechRecognizer(speechCfg, autoDetect, wavAudioConfig);
            recognizer = speechRec;

            // Listeners are attached before recognition starts so no early result is missed.
            recognizer.recognized.addEventListener((sender, args) -> onRecognized(hasSpeech, callback, args));
            recognizer.canceled.addEventListener((sender, args) -> onCanceled(cancelError, sessionDone, args));
            recognizer.sessionStopped.addEventListener((sender, args) -> onSessionStopped(sessionDone, args));

            // Start and stop are each allowed 30 seconds and the session up to 10 minutes; any
            // timeout throws and is reported through onFailed.
            recognizer.startContinuousRecognitionAsync().get(30L, TimeUnit.SECONDS);
            sessionDone.get(10, TimeUnit.MINUTES);
            recognizer.stopContinuousRecognitionAsync().get(30L, TimeUnit.SECONDS);

            // A recorded cancel error wins: onFailed is sent even if segments were already
            // delivered.
            if (cancelError.get() != null) {
                callback.onFailed(cancelError.get());
            } else {
                callback.onComplete(hasSpeech.get());
            }
        } catch (Throwable e) {
            // Catches everything, timeouts and interrupts included; a null exception message
            // reaches the callback as the text "null".
            Log.e(TAG, "transcribe failed", e);
            callback.onFailed(String.valueOf(e.getMessage()));
        } finally {
            closeQuietly(recognizer);
            closeQuietly(audioConfig);
            closeQuietly(speechConfig);
            closeQuietly(autoDetect);
        }
    }

    /** 仅处理有文本的语音识别结果 */
    private static void onRecognized(AtomicBoolean hasSpeech, Callback callback, SpeechRecognitionEventArgs args) {
        // Only RecognizedSpeech results with non-empty text count, so empty or no-match results
        // neither set hasSpeech nor produce a segment.
        if (args.getResult() != null) {
            String text = args.getResult().getText();
            if (args.getResult().getReason() == ResultReason.RecognizedSpeech && text != null && !text.isEmpty()) {
                hasSpeech.set(true);
                callback.onSegment(text,
                        args.getResult().getProperties().getProperty("SpeechServiceResponse_SourceLanguage"),
                        args.getResult().getProperties().getProperty("SpeechServiceResponse_SpeakerId"));
            }
        }
    }

    /** 识别取消：出错时记录错误信息，并结束等待 */
    private static void onCanceled(AtomicReference<String> cancelError, CompletableFuture<Void> sessionDone,
                                   SpeechRecognitionCanceledEventArgs args) {
        // Only an error cancellation is recorded, as text like "code=<code>, <details>"; any other
        // reason just ends the wait.
        if (args.getReason() == CancellationReason.Error) {
            cancelError.set("code=" + args.getErrorCode() + ", " + args.getErrorDetails());
        }
        // complete has no effect once the future is done, so cancel and session stop both firing
        // is harmless.
        sessionDone.complete(null);
    }

    private static void onSessionStopped(CompletableFuture<Void> sessionDone, SessionEventArgs args) {
        sessionDone.complete(null);
    }

    /** 关闭资源并忽略异常 */
    private static void closeQuietly(AutoCloseable closeable) {
        // Null entries are skipped, and close failures are swallowed so one failure does not stop
        // the remaining closes.
        if (closeable != null) {
            try { closeable.close(); } catch (Exception ignored) {}
        }
    }
}
