/*
 * Drives text-to-speech through a NativeNui stream-input engine and plays the returned PCM through
 * an XKAudioPlayerPcmFile player. A caller sets auth and voice parameters. It then either opens a
 * session with startStreamSession, feeds text with sendText and ends with stopStreamInput, or
 * hands a whole text to playFullText. The engine callback starts the player on the started event
 * and pushes every audio chunk into the player. When saving is on, it also appends each chunk to a
 * file, and it finishes, stops or reports on the complete and failed events. mIsStarted blocks a
 * second task on the same instance, and a static registry lets pauseAll and cancelAll reach every
 * live instance.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeStreamInputTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.belsara.xkllmagent.utils.LogUtil;
import com.belsara.xkllmagent.utils.Utils;
import com.belsara.xkllmagent.utils.XKAudioPlayerPcmFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CosyVoiceStreamTtsHelper {
    private static final String TAG = "CosyVoiceStreamTtsHelper";
    /**
     * Every constructed helper is added here and removed only by release; all access goes through
     * sInstanceLock.
     */
    private static final List<CosyVoiceStreamTtsHelper> sActiveInstances = new ArrayList<>();
    private static final Object sInstanceLock = new Object();

    /**
     * Receives synthesis-level events: onStart on the started event, onComplete with the saved
     * file path or null, and onError with a message.
     */
    public interface OnTTSPlayListener {
        void onStart();
        void onComplete(String path);
        void onError(String msg);
    }

    /**
     * Receives player-level events forwarded from the audio player, which can fire at different
     * times from the synthesis events.
     */
    public interface OnPlayListener {
        void onStart();
        void onComplete(String path);
        void onError(String msg);
    }

    private Context mContext;
    private NativeNui mStreamTtsInstance;
    private String mApiKey;
    private String mUrl;
    private OnTTSPlayListener mListener;
    private OnPlayListener mPlayListener;
    /**
     * Target of the saved audio; it is opened in append mode, so each task's bytes are added after
     * any earlier ones in the same file.
     */
    private String mDebugPath;
    private XKAudioPlayerPcmFile autoPlayer;

    private String mModel = "cosyvoice-v3-flash";
    private String mVoice = "longyumi_v2";
    private String mFormat = "pcm";
    private int mSampleRate = 24000;
    private int mVolume = 50;
    private float mSpeechRate = 1.0f;
    private float mPitchRate = 1.0f;
    private Integer mBitRate;
    private boolean mWordTimestampEnabled = false;
    private Integer mSeed;
    private String mInstructionPrompt;
    private String mLanguageHint;
    private boolean mSaveAudio = true;

    private String mCurTaskId = "";
    private OutputStream mSynthesisAudioFile = null;

    /**
     * True from a successful start call until completion, failure or cancel; while true, a second
     * start on this instance is rejected.
     */
    private boolean mIsStarted = false;
    /**
     * Reset on each started event so that only the first non-empty chunk of a task is logged.
     */
    private boolean mFirstDataFlag = true;
    private boolean isOpenMute = false;



    private final INativeStreamInputTtsCallback mCallback = new INativeStreamInputTtsCallback() {
        @Override
        public void onStreamInputTtsEventCallback(StreamInputTtsEvent e, String task, String ses, int ret, String msg, String ctx, String taskCtx) {
            Log.d(TAG, "event:" + e + " task:" + task + " ret:" + ret + " err:" + msg);
            if (e == StreamInputTtsEvent.STREAM_INPUT_TTS_EVENT_SYNTHESIS_STARTED) {
                mCurTaskId = task;
                mFirstDataFlag = true;
                // A file is opened only when saving is on and both a path and a task id are
                // present; any earlier stream is closed first so it is not left open.
                if (mSaveAudio && !TextUtils.isEmpty(mDebugPath) && !TextUtils.isEmpty(mCurTaskId)) {
                    closeAudioFile();
                    try { mSynthesisAudioFile = new FileOutputStream(mDebugPath, true); } catch (IOException ex) { ex.printStackTrace(); }
                }
                autoPlayer .startStreamPlay();
                notifyStart();
            } else if (e == StreamInputTtsEvent.STREAM_INPUT_TTS_EVENT_SYNTHESIS_COMPLETE) {
                autoPlayer .finishStreamPlay();
                // Read before closeAudioFile, which nulls the field; a path is reported only if a
                // file was actually open for this task.
                boolean audioSaved = mSynthesisAudioFile != null;
                closeAudioFile();
                notifyComplete(audioSaved ? mDebugPath : null);
                mCurTaskId = "";
            } else if (e == StreamInputTtsEvent.STREAM_INPUT_TTS_EVENT_TASK_FAILED) {
                autoPlayer .stopPlay();
                closeAudioFile();
                mIsStarted = false;
                // The error text joins the return code, message and task context with vertical
                // bars.
                notifyError(ret + "|" + msg + "|" + taskCtx);
                mCurTaskId = "";
            } else if (e == StreamInputTtsEvent.STREAM_INPUT_TTS_EVENT_SENTENCE_SYNTHESIS) {

            }
        }

        @Override
        public void onStreamInputTtsDataCallback(byte[] data) {
            // Null or empty chunks are dropped; write failures are only logged, so playback
            // continues without the file.
            if (data != null && data.length > 0) {
                if (mFirstDataFlag) { mFirstDataFlag = false; Log.i(TAG, "receive first audio frame"); }
                autoPlayer .appendPcmBytes(data);
                try { if (mSynthesisAudioFile != null) mSynthesisAudioFile.write(data); } catch (IOException e) { e.printStackTrace(); }
            }
        }

        @Override
        public void onStreamInputTtsLogTrackCallback(Constants.LogLevel lv, String log) { }
    };

    public CosyVoiceStreamTtsHelper(Context ctx) {
        mContext = ctx.getApplicationContext();
        mStreamTtsInstance = new NativeNui(Constants.ModeType.MODE_STREAM_INPUT_TTS);
        if (autoPlayer  == null) {
            autoPlayer  = XKAudioPlayerPcmFile.getInstance(mContext);
            autoPlayer .setOpenMute(isOpenMute);
            autoPlayer .setOnPlayCompleteListener(new XKAudioPlayerPcmFile.OnPlayCompleteListener() {
                @Override
                public void onPlayComplete() { dispatchPlayComplete(); }
            });
            autoPlayer .setOnPlayErrorListener(new XKAudioPlayerPcmFile.OnPlayErrorListener() {
                @Override
                public void onPlayError(String errorMsg) { dispatchPlayError(errorMsg); }
            });
            autoPlayer .setOnPlayStartListener(new XKAudioPlayerPcmFile.OnPlayStartListener() {
                @Override
                public void onPlayStart() { dispatchPlayStart(); }
            });
        }
        // Registration makes the instance reachable from pauseAll and cancelAll until release.
        registerInstance();
    }

    private void registerInstance() {
        synchronized (sInstanceLock) { if (!sActiveInstances.contains(this)) sActiveInstances.add(this); }
    }
    private void unregisterInstance() {
        synchronized (sInstanceLock) { sActiveInstances.remove(this); }
    }

    public static void pauseAll() {
        synchronized (sInstanceLock) { for (CosyVoiceStreamTtsHelper ins : sActiveInstances) ins.pause(); }
    }
    public static void cancelAll() {
        // Iterates a snapshot, so the loop is unaffected if the registry changes while it runs.
        synchronized (sInstanceLock) { List<CosyVoiceStreamTtsHelper> copy = new ArrayList<>(sActiveInstances); for (CosyVoiceStreamTtsHelper ins : copy) ins.cancel(); }
    }

    public void setOnTTSPlayListener(OnPlayListener l) { this.mPlayListener = l; }
    public void setListener(OnTTSPlayListener l) { this.mListener = l; }
    public void setDebugPath(String path) { this.mDebugPath = path; }
    public void setAuth(String apiKey, String url) { this.mApiKey = apiKey; this.mUrl = url; }
    /**
     * Values are stored as given and only read when the next task builds its parameters, so
     * changes do not affect a running task.
     */
    public void setTtsParams(String model, String voice, String format, int sampleRate, int volume, float rate, float pitch) {
        this.mModel = model;
        this.mVoice = voice;
        this.mFormat = format;
        this.mSampleRate = sampleRate;
        this.mVolume = volume;
        this.mSpeechRate = rate;
        this.mPitchRate = pitch;
    }
    public void setBitRate(Integer rate) { this.mBitRate = rate; }
    public void setWordTimestampEnabled(boolean enable) { this.mWordTimestampEnabled = enable; }
    public void setSeed(Integer seed) { this.mSeed = seed; }
    public void setInstruction(String prompt) { this.mInstructionPrompt = prompt; }
    public void setLanguageHint(String hint) { this.mLanguageHint = hint; }
    public void setSaveAudio(boolean save) { this.mSaveAudio = save; }
    public boolean isStarted() { return mIsStarted; }

    /**
     * Returns 0 on success, -2 if a task is already running, or the engine's nonzero code; every
     * failure is also reported through onError. SSML is off in this mode.
     */
    public int startStreamSession() {
        if (mIsStarted) { notifyError("already running"); return -2; }
        String taskId = UUID.randomUUID().toString();
        int code = mStreamTtsInstance.startStreamInputTts(mCallback, genTicket(), genParameters(false), taskId, Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_VERBOSE), true);
        if (code != 0) {
            Log.e(TAG, "startStreamInputTts fail ret=" + code);
            mIsStarted = false;
            notifyError(Utils.getMsgWithErrorCode(code, "startStream"));
            return code;
        }
        mIsStarted = true;
        return code;
    }
    /**
     * Ignored unless a session is started; text is forwarded as-is, so the caller chooses the
     * chunk boundaries.
     */
    public void sendText(String delta) {
        if (mIsStarted && mStreamTtsInstance != null) mStreamTtsInstance.sendStreamInputTts(delta);
    }
    /**
     * Returns at once; the end of synthesis arrives later as the complete event, which clears
     * mIsStarted and calls onComplete.
     */
    public void stopStreamInput() {
        if (mIsStarted && mStreamTtsInstance != null) mStreamTtsInstance.asyncStopStreamInputTts();
    }
    /**
     * Sends the whole text in one call with SSML enabled. It returns -1 for null or empty text, -2
     * if busy, and otherwise the engine code as in startStreamSession.
     */
    public int playFullText(String text) {
        if (TextUtils.isEmpty(text)) { notifyError("text empty"); return -1; }
        if (mIsStarted) { notifyError("already running"); return -2; }
        String taskId = UUID.randomUUID().toString();
        int code = mStreamTtsInstance.asyncPlayStreamInputTts(mCallback, genTicket(), genParameters(true), text, taskId, Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_VERBOSE), true);
        if (code != 0) {
            Log.e(TAG, "asyncPlayStreamInputTts fail ret=" + code);
            mIsStarted = false;
            notifyError(Utils.getMsgWithErrorCode(code, "asyncPlay"));
            return code;
        }
        mIsStarted = true;
        return code;
    }

    /**
     * mIsStarted is cleared first so a new start can follow at once; this method itself issues no
     * completion or error callback.
     */
    public void cancel() {
        Log.i(TAG, "cancel");
        mIsStarted = false;
        if (mStreamTtsInstance != null) mStreamTtsInstance.cancelStreamInputTts();
        autoPlayer .stopPlay();
        closeAudioFile();
        mCurTaskId = "";
    }

    /**
     * Only stops playback; the engine task and mIsStarted are left untouched, so further audio
     * chunks still reach the player and the file.
     */
    public void pause() {
        autoPlayer .stopPlay();
    }

    /**
     * Unregisters first so the static pauseAll and cancelAll stop reaching this instance; nulling
     * the engine makes sendText, stopStreamInput and cancel skip it afterwards.
     */
    public void release() {
        unregisterInstance();
        cancel();
        if (mStreamTtsInstance != null) { mStreamTtsInstance.release(); mStreamTtsInstance = null; }
        autoPlayer .release();
        mListener = null;
        mContext = null;
    }

    private void dispatchPlayComplete() {
        LogUtil.d(TAG, "TTS setOnPlayCompleteListener");
        // Passes mDebugPath whether or not audio was saved, unlike the synthesis-level onComplete,
        // which gets null when nothing was written.
        if (mPlayListener != null) { mPlayListener.onComplete(mDebugPath); }
    }

    private void dispatchPlayError(String errorMsg) {
        Log.e(TAG, "TTS error: " + errorMsg);
        if (mPlayListener != null) { mPlayListener.onError(errorMsg); }
    }

    private void dispatchPlayStart() {
        LogUtil.d(TAG, "TTS start");
        if (mPlayListener != null) { mPlayListener.onStart(); }
    }

    private void notifyStart() { if (mListener != null) { mListener.onStart(); } }

    /**
     * mIsStarted is left to the caller, so the "already running" rejection keeps the live session
     * marked as started.
     */
    private void notifyError(String msg) { if (mListener != null) { mListener.onError(msg); } }


    /**
     * Because mIsStarted is cleared before the listener runs, the completion listener may start a
     * new task right away.
     */
    private void notifyComplete(String path) { mIsStarted = false; if (mListener != null) { mListener.onComplete(path); } }

    private void closeAudioFile() {
        try { if (mSynthesisAudioFile != null) { mSynthesisAudioFile.close(); mSynthesisAudioFile = null; } }
        catch (IOException ex) { ex.printStackTrace(); }
    }

    /**
     * Builds the connection ticket JSON. An empty URL falls back to the default inference
     * endpoint, which is also written back into mUrl. It returns an empty string if building the
     * JSON fails.
     */
    private String genTicket() {
        try {
            JSONObject j = new JSONObject();
            j.put("apikey", "YOUR_DASHSCOPE_API_KEY");
            j.put("device_id", "empty_device_id");
            if (TextUtils.isEmpty(mUrl)) mUrl = "wss://dashscope.aliyuncs.com/api-ws/v1/inference";
            j.put("url", mUrl);
            j.put("log_track_level", String.valueOf(Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_NONE)));
            return j.toString();
        } catch (JSONException e) { e.printStackTrace(); return ""; }
    }

    private String genParameters(boolean supportSsml) {
        try {
            JSONObject j = new JSONObject();
            j.put("model", mModel);
            j.put("voice", mVoice);
            j.put("format", mFormat);
            // Only compressed formats ask the engine to decode: mp3 or opus gives true, while the
            // default pcm gives false.
            boolean enableDecoder = "mp3".equalsIgnoreCase(mFormat) || "opus".equalsIgnoreCase(mFormat);
            j.put("enable_audio_decoder", enableDecoder);
            j.put("sample_rate", mSampleRate);
            j.put("volume", mVolume);
            j.put("rate", mSpeechRate);
            j.put("pitch", mPitchRate);
            if (mBitRate != null) j.put("bit_rate", mBitRate);
            if (supportSsml) j.put("enable_ssml", true);
            // Model-specific options are chosen by substring. The default cosyvoice-v3-flash
            // matches the second branch and gets seed, instruction and language hint when they are
            // set, while models matching neither branch get none of them.
            if (mModel.contains("cosyvoice-v2")) {
                j.put("word_timestamp_enabled", mWordTimestampEnabled);
            } else if (mModel.contains("cosyvoice-v3")) {
                if (mSeed != null) j.put("seed", mSeed);
                if (!TextUtils.isEmpty(mInstructionPrompt)) j.put("instruction", mInstructionPrompt);
                if (!TextUtils.isEmpty(mLanguageHint)) {
                    JSONArray arr = new JSONArray();
                    // The single hint is wrapped in a one-element array.
                    arr.put(mLanguageHint);
                    j.put("language_hints", arr);
                }
            }
            return j.toString();
        } catch (JSONException e) { e.printStackTrace(); return ""; }
    }

    /**
     * Kept in isOpenMute and pushed to the player at once if one exists.
     */
    public void setIsOpenMute(boolean openMute) { isOpenMute = openMute; if (autoPlayer != null) autoPlayer.setOpenMute(openMute); }

    // Static entries for the event and task dispatchers of this package.
    public static void dispatchPlayComplete(CosyVoiceStreamTtsHelper self) { self.dispatchPlayComplete(); }
    public static void dispatchPlayError(CosyVoiceStreamTtsHelper self, String errorMsg) { self.dispatchPlayError(errorMsg); }
    public static void dispatchPlayStart(CosyVoiceStreamTtsHelper self) { self.dispatchPlayStart(); }
}
