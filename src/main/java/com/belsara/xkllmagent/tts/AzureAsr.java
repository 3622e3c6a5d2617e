/*
 * startStreamingRecognize stops any earlier session, then builds the config, push stream, audio
 * config and recognizer in that order and starts continuous recognition. feedStreamingAudioData
 * writes into the push stream while one exists. Recognizer events arrive on SDK threads and are
 * posted to the main thread as AsrListenerTask instances. stopStreamingRecognize tears the four
 * objects down, recognizer first, and clears them; release also drops the listener. Start, feed
 * and stop are synchronized on the instance, so a write never interleaves with closing the stream.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belsara.xkllmagent.utils.LogUtil;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;

import java.util.concurrent.TimeUnit;

/**
 * 微软流式语音识别：调用方推送 16kHz、16 位、单声道 PCM（feedStreamingAudioData），识别中的
 * 片段与每句的最终结果回调给 OnStreamRecognizeListener（主线程）。密钥与区域按系统语言取自
 * SdkKeyManager。
 */
public class AzureAsr {

    private static final String TAG = "AzureAsr";
    private static final String DEFAULT_LANG = "zh-CN";

    public interface OnStreamRecognizeListener {
        void onStreamPartialResult(String partial);

        void onStreamError(String error);

        void onStreamComplete(String fullText);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These four are set together by a successful start and all nulled by stop. A non-null
     * pushStream is what lets feed write.
     */
    private SpeechConfig speechConfig;
    private SpeechRecognizer recognizer;
    private PushAudioInputStream pushStream;
    private AudioConfig audioConfig;
    private OnStreamRecognizeListener listener;

    public AzureAsr(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** 开始流式识别；langCode 为空时按中文识别。已在识别时先停止上一次。 */
    public synchronized void startStreamingRecognize(String langCode, OnStreamRecognizeListener listener) {
        // Closes any running session first, so at most one recognizer reads from a push stream.
        stopStreamingRecognize();
        this.listener = listener;
        try {
            // Element 0 is the subscription key and element 1 the region, as passed to
            // fromSubscription.
            String[] keyAndRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(context);
            speechConfig = SpeechConfig.fromSubscription(keyAndRegion[0], keyAndRegion[1]);
            speechConfig.setSpeechRecognitionLanguage(TextUtils.isEmpty(langCode) ? DEFAULT_LANG : langCode);
            // Callers must push audio in this format: 16000 Hz, 16-bit, one channel.
            pushStream = PushAudioInputStream.create(AudioStreamFormat.getWaveFormatPCM(16000L, (short) 16, (short) 1));
            audioConfig = AudioConfig.fromStreamInput(pushStream);
            recognizer = new SpeechRecognizer(speechConfig, audioConfig);
            // These lambdas capture the listener argument, so they still deliver to it after
            // release nulls the field.
            recognizer.recognizing.addEventListener((sender, e) ->
                    mainHandler.post(new AsrListenerTask(listener, e.getResult().getText(), 2)));
            recognizer.recognized.addEventListener((sender, e) -> {
                // Only recognized speech is posted; other reasons, such as no match, post nothing.
                if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
                    mainHandler.post(new AsrListenerTask(listener, e.getResult().getText(), 1));
                }
            });
            // Unlike the lambdas above, handleCanceled reads the current listener field when the
            // event arrives.
            recognizer.canceled.addEventListener((sender, e) -> handleCanceled(this, sender, e));
            // Not awaited, so a failure after this point arrives as a canceled event rather than
            // through the catch below.
            recognizer.startContinuousRecognitionAsync();
            LogUtil.i(TAG, "流式识别已启动");
        } catch (Exception e) {
            LogUtil.e(TAG, "启动流式识别失败", e);
            // Posted so the error reaches the listener on the main thread; notifyResumeFailure
            // reads the listener field at that point.
            mainHandler.post(() -> notifyResumeFailure(this, e));
        }
    }

    /** 推送一段 PCM 音频；未在识别时丢弃。 */
    public synchronized void feedStreamingAudioData(byte[] data) {
        // Data after stop, or before any start, is dropped because pushStream is null.
        if (pushStream != null && data != null && data.length > 0) {
            pushStream.write(data);
        }
    }

    /** 停止识别并关闭音频流。 */
    public synchronized void stopStreamingRecognize() {
        // One try covers all the closes, so an exception skips the ones after it, but finally
        // still clears every field.
        try {
            if (recognizer != null) {
                try {
                    // Bounded, so a stalled stop cannot block the caller or the audio thread.
                    recognizer.stopContinuousRecognitionAsync().get(1000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    LogUtil.e(TAG, "等待停止流式识别超时", e);
                }
                // The recognizer is closed before the stream and configs it was built from.
                recognizer.close();
            }
            if (pushStream != null) pushStream.close();
            if (audioConfig != null) audioConfig.close();
            if (speechConfig != null) speechConfig.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "停止流式识别异常", e);
        } finally {
            recognizer = null;
            pushStream = null;
            audioConfig = null;
            speechConfig = null;
        }
    }

    /**
     * Not synchronized itself, though the stop it calls is.
     */
    public void release() {
        stopStreamingRecognize();
        listener = null;
    }

    /** A canceled session with an error ends the stream with the error's details. */
    public static void handleCanceled(AzureAsr owner, Object sender, SpeechRecognitionCanceledEventArgs e) {
        OnStreamRecognizeListener listener = owner.listener;
        // Only Error cancellations are forwarded, with the SDK's error details as text; an
        // end-of-stream cancel posts nothing.
        if (listener != null && e.getReason() == CancellationReason.Error) {
            owner.mainHandler.post(new AsrListenerTask(listener, e.getErrorDetails(), 0));
        }
    }

    public static void notifyResumeFailure(AzureAsr owner, Exception e) {
        // Reports the exception message, which can be null.
        if (owner.listener != null) owner.listener.onStreamError(e.getMessage());
    }

    /**
     * These forwarders call the listener without a null check, so they need a non-null listener;
     * this one sends its text to onStreamError.
     */
    public static void notifyStreamEnded(OnStreamRecognizeListener listener, String text) {
        listener.onStreamError(text);
    }

    public static void notifyStreamComplete(OnStreamRecognizeListener listener, String text) {
        listener.onStreamComplete(text);
    }

    public static void notifyStreamPartial(OnStreamRecognizeListener listener, String text) {
        listener.onStreamPartialResult(text);
    }
}
