/*
 * Turns text into speech with the Azure speech SDK and plays the returned raw 16 kHz, 16-bit mono
 * PCM on an Android AudioTrack. trySpeak queues text tasks and merges short ones.
 * synthesizeNextText sends one task at a time through a single-thread executor and puts each
 * finished result's audio on pcmQueue. startPlayIfNeed then starts one playback thread that writes
 * that queue into the track and reports start, completion or failure to the listener on the main
 * thread. stopSpeaking and the synthesizer rebuild bump the playback and synthesizer generation
 * counters, so work from an older round sees the mismatch and quits. isStopRequest blocks new work
 * until resetStopRequest clears it after the SDK's stop has finished.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.Connection;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.belsara.xkllmagent.utils.LogUtil;
import com.belsara.xkllmagent.utils.PcmPlayer;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class AzureTTSUtilSync {

    private static final String TAG = "AzureTTSUtilSync";
    /**
     * Set by the most recent constructor and cleared by release. Each static accessor below copies
     * it into a local first, so the null check and the call use the same reference.
     */
    private static AzureTTSUtilSync sInstance;
    private OnTTSPlayListener mPlayListener;

    // ===================== 音频参数 =====================
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * One frame is one 16-bit mono sample, so frames = bytes / 2 throughout the playback code.
     */
    private static final int BYTES_PER_FRAME = 2;
    /**
     * Upper bound for a single AudioTrack.write call: 6400 bytes = 3200 frames = 200 ms at 16 kHz.
     */
    private static final int PLAYBACK_WRITE_CHUNK_BYTES = 6400;
    private static final long PLAYBACK_DRAIN_POLL_INTERVAL_MS = 10L;
    /**
     * Longest wait for one synthesis future. On expiry the future is cancelled and an error is
     * posted.
     */
    private static final long SYNTHESIS_RESULT_TIMEOUT_MS = 15000L;
    /**
     * Added to the computed playback time of a round. waitForPlaybackDrain waits max(3000,
     * expected + 2000) ms, so 5 s of audio at speed 1.0 gets 7000 ms.
     */
    private static final long PLAYBACK_DRAIN_MARGIN_MS = 2000L;
    private static final long PLAYBACK_DRAIN_MIN_TIMEOUT_MS = 3000L;
    /**
     * After the first PCM write, the playback head must move within this time or the round is
     * treated as failed.
     */
    private static final long PLAYBACK_START_PROGRESS_TIMEOUT_MS = 1200L;
    /**
     * Length of the leading silence written when a warmup was requested: 16000 * 2 * 450 / 1000 =
     * 14400 bytes, or 7200 frames.
     */
    private static final int NEXT_PLAYBACK_WARMUP_MS = 450;
    private static final String DEFAULT_VOICE_NAME = "en-GB-LibbyNeural";

    private float playbackSpeed = 1.0f;
    private AudioTrack audioTrack;
    private final AtomicBoolean isShutdown = new AtomicBoolean(false);
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    private final AtomicBoolean isStopRequest = new AtomicBoolean(false);
    private final AtomicBoolean isPaused = new AtomicBoolean(false);
    private final AtomicBoolean isSynthesizing = new AtomicBoolean(false);
    /**
     * Incremented by every stop and rebuild. A delayed resetStopRequest carries the version it was
     * scheduled with and does nothing if a newer stop came after it.
     */
    private final AtomicLong stopRequestVersion = new AtomicLong(0);
    /**
     * Incremented by stopSpeaking and rebuilds. Playback threads and posted main-thread callbacks
     * keep the value they started with, and they act only while it still matches.
     */
    private final AtomicLong playbackGeneration = new AtomicLong(0);
    /**
     * Starts at -1, so it never equals the initial generation 0. When it matches the current
     * playbackGeneration, startPlayIfNeed refuses to play until trySpeak resets the round with
     * stopSpeaking.
     */
    private final AtomicLong failedPlaybackGeneration = new AtomicLong(-1);
    /**
     * Identifies the current synthesizer. Executor tasks and SDK event listeners capture it and
     * are ignored once a rebuild has incremented it.
     */
    private final AtomicLong synthesizerGeneration = new AtomicLong(0);
    /**
     * True from the start of a rebuild until the new synthesizer is published or the rebuild
     * fails. Meanwhile trySpeak only queues text.
     */
    private final AtomicBoolean isSynthesizerRebuilding = new AtomicBoolean(false);
    /**
     * The synthesis call in flight, published so that a rebuild can cancel a stuck call and free
     * the single executor thread.
     */
    private final AtomicReference<Future<SpeechSynthesisResult>> activeSynthesisFuture =
            new AtomicReference<>();
    /**
     * Consumed once by the next playbackLoop, which then writes leading silence if a Bluetooth
     * output is present.
     */
    private final AtomicBoolean nextPlaybackWarmupRequested = new AtomicBoolean(false);
    /**
     * Set when setPlayAudioMode saved the mic and speaker state. restoreAudioMode clears it
     * atomically, so the saved state is put back at most once per override.
     */
    private final AtomicBoolean audioModeOverridden = new AtomicBoolean(false);
    /**
     * Serializes stopSpeaking, rebuilds and the check-then-submit step of a synthesis task, so a
     * stop cannot fall between "not stopped" and the SDK call.
     */
    private final Object taskSubmissionLock = new Object();
    private final Object synthesizerLock = new Object();
    private final Object playbackStateLock = new Object();
    /**
     * Generation whose playback thread currently holds isPlaying, or -1 for none. It is guarded by
     * playbackStateLock.
     */
    private long activePlaybackGeneration = -1L;

    /**
     * Text tasks waiting for synthesis. Only one task is polled and in flight at a time.
     */
    private final LinkedBlockingQueue<TtsTask> textQueue = new LinkedBlockingQueue<>();
    /**
     * Finished PCM chunks waiting to be played. Each chunk is the whole audio of one synthesis
     * result.
     */
    private final LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<>();

    private volatile SpeechConfig speechConfig;
    private volatile SpeechSynthesizer synthesizer;
    private volatile Connection connection;
    private final Object audioTrackLock = new Object();
    private ExecutorService mExecutor;
    private AudioManager audioManager;

    private Context mContext;
    private Handler mainHandler;
    private String cachedLangCode = "en-GB";
    private String cachedVoiceType = "woman";
    private boolean isOpenMute = false;
    private String pid = "";
    /**
     * Path returned by the last PcmPlayer.appendByteToPcmFile call. It is handed to onComplete.
     */
    private String savedPcmFile = "";
    private boolean isNeedPlay = true;

    // ===================== 回调接口 =====================
    public interface OnTTSPlayListener {
        /**
         * Receives savedPcmFile, which can still hold a path saved in an earlier round.
         */
        void onComplete(String pcmFilePath);

        void onError(String errMsg);

        void onStart();
    }

    public void setOnTTSPlayListener(OnTTSPlayListener listener) {
        this.mPlayListener = listener;
    }

    public void setIsNeedPlay(boolean isNeedPlay) {
        this.isNeedPlay = isNeedPlay;
    }

    // ===================== 构造函数 =====================
    public AzureTTSUtilSync(Context context) {
        // Only the application context is kept, so a long-lived instance does not hold on to the
        // caller's context, such as an activity.
        this.mContext = context.getApplicationContext();
        // Being single-threaded, synthesis tasks, rebuilds and stop-reset waiters run one after
        // another. A rebuild queued behind a blocked synthesis waits until that synthesis ends or
        // is cancelled.
        mExecutor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        // Each new instance replaces the one the static accessors see.
        sInstance = this;
    }

    public static boolean isStaticPlaying() {
        AzureTTSUtilSync instance = sInstance;
        if (instance == null) return false;
        return instance.isPlaying();
    }

    public static boolean isStaticSynthesizing() {
        AzureTTSUtilSync instance = sInstance;
        if (instance == null) return false;
        return instance.isSynthesizing();
    }

    public static boolean hasStaticActiveTask() {
        AzureTTSUtilSync instance = sInstance;
        if (instance == null) return false;
        return instance.hasActiveTask();
    }

    public static boolean isStaticPaused() {
        AzureTTSUtilSync instance = sInstance;
        if (instance == null) return false;
        return instance.isPaused();
    }

    public static void terminateAllPlayback() {
        AzureTTSUtilSync instance = sInstance;
        if (instance == null) return;
        instance.stopSpeaking();
    }

    // ===================== 初始化 =====================
    public void initTTS(String langCode, String voiceType) {
        // Empty arguments keep the previously cached language and voice type.
        if (!TextUtils.isEmpty(langCode)) {
            this.cachedLangCode = langCode;
        }
        if (!TextUtils.isEmpty(voiceType)) {
            this.cachedVoiceType = voiceType;
        }

        // Once a synthesizer exists, a call only updates the cached values, which the next rebuild
        // uses.
        if (synthesizer != null) {
            return;
        }
        // The track is recreated with the current playback speed before the SDK is set up, so it
        // exists even if key lookup fails below.
        safeReleaseAudioTrack();
        initAudioTrack();
        setAudioTrackSpeed();
        String[] keyAndRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String subscriptionKey = keyAndRegion[0];
        String region = keyAndRegion[1];
        // With no key or region the synthesizer stays null, and the next trySpeak tries a rebuild
        // instead.
        if (TextUtils.isEmpty(subscriptionKey) || TextUtils.isEmpty(region)) {
            postError("密钥/区域为空");
            return;
        }

        try {
            speechConfig = SpeechConfig.fromSubscription(subscriptionKey, region);
            // Raw 16 kHz 16-bit mono PCM matches the AudioTrack constants, so result bytes can be
            // written to the track unchanged.
            speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);

            // 设置发音人（根据性别+语种）
            String voiceName = "man".equals(cachedVoiceType) ?
                    SpeechVoiceConfig.SPEECH_CONFIG_MAN.get(cachedLangCode) :
                    SpeechVoiceConfig.SPEECH_CONFIG_WOMAN.get(cachedLangCode);
            // Used when the language has no entry in the table for the chosen gender.
            if (TextUtils.isEmpty(voiceName)) {
                voiceName = DEFAULT_VOICE_NAME;
            }
            speechConfig.setSpeechSynthesisVoiceName(voiceName);

            // Incremented before the synthesizer exists, so its listeners are bound to the
            // generation it will be published under.
            long generation = synthesizerGeneration.incrementAndGet();
            // With no audio config the SDK does not play audio itself. The audio comes back in
            // each result's data.
            SpeechSynthesizer newSynthesizer = new SpeechSynthesizer(speechConfig, null);
            Connection newConnection = null;
            try {
                newConnection = Connection.fromSpeechSynthesizer(newSynthesizer);
                // Opens the service connection ahead of the first request.
                newConnection.openConnection(true);
            } catch (Exception e) {
                // Closes what was created so far before the exception reaches the outer catch,
                // which reports it.
                closeSynthesizerResources(newSynthesizer, newConnection);
                throw e;
            }
            // Both fields change together under synthesizerLock, so a rebuild always detaches a
            // matching pair.
            synchronized (synthesizerLock) {
                synthesizer = newSynthesizer;
                connection = newConnection;
            }

            bindSynthesizerCallbacks(newSynthesizer, generation);

            LogUtil.d(TAG, "TTS初始化成功，发音人：" + voiceName);

        } catch (Exception e) {
            postError("初始化失败：" + e.getMessage());
        }
    }

    /**
     * Same setup as initTTS but with a fixed voice, and it ignores the cached language and voice
     * type.
     */
    public void initTTSDefaultVoice() {
        if (this.synthesizer != null) {
            return;
        }
        safeReleaseAudioTrack();
        initAudioTrack();
        setAudioTrackSpeed();
        String[] keyAndRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
        String subscriptionKey = keyAndRegion[0];
        String region = keyAndRegion[1];
        if (TextUtils.isEmpty(subscriptionKey) || TextUtils.isEmpty(region)) {
            postError("密钥/区域为空");
            return;
        }

        try {
            speechConfig = SpeechConfig.fromSubscription(subscriptionKey, region);
            speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);

            // 设置发音人
            String voiceName = "zh-CN-XiaoxiaoNeural";
            speechConfig.setSpeechSynthesisVoiceName(voiceName);

            long generation = synthesizerGeneration.incrementAndGet();
            SpeechSynthesizer newSynthesizer = new SpeechSynthesizer(speechConfig, null);
            Connection newConnection = Connection.fromSpeechSynthesizer(newSynthesizer);
            newConnection.openConnection(true);
            synchronized (synthesizerLock) {
                synthesizer = newSynthesizer;
                connection = newConnection;
            }

            bindSynthesizerCallbacks(newSynthesizer, generation);

            LogUtil.d(TAG, "TTS初始化成功");

        } catch (Exception e) {
            postError("初始化失败：" + e.getMessage());
        }
    }

    // ===================== 文本入队 =====================
    public boolean trySpeak(String text, String pid) {
        // Asterisks are removed before queuing; a null text would throw here before any checks.
        return trySpeak(text.replace("*", ""), pid, null);
    }

    public boolean trySpeak(String text, String pid, String languageCode) {
        // Rejected tasks return false and leave the queues untouched.
        if (isShutdown.get() || TextUtils.isEmpty(text)) {
            LogUtil.e(TAG, "忽略无效TTS任务 shutdown=" + isShutdown.get()
                    + ", textEmpty=" + TextUtils.isEmpty(text));
            return false;
        }
        // The last round's playback failed at the current generation. stopSpeaking moves to a new
        // generation so playback can start again. It also clears any pending warmup request, so
        // that request is saved first and restored afterwards.
        if (failedPlaybackGeneration.get() == playbackGeneration.get()) {
            LogUtil.w(TAG, "上一轮AudioTrack播放失败，重置后接收新TTS任务");
            boolean warmupRequested = nextPlaybackWarmupRequested.get();
            stopSpeaking();
            if (warmupRequested) {
                nextPlaybackWarmupRequested.set(true);
            }
        }
        this.pid = pid;

        String voiceName = null;
        // A per-task language picks a voice from the same gender table. An unknown language
        // rejects the task instead of using the default voice.
        if (!TextUtils.isEmpty(languageCode)) {
            voiceName = "man".equals(cachedVoiceType)
                    ? SpeechVoiceConfig.SPEECH_CONFIG_MAN.get(languageCode)
                    : SpeechVoiceConfig.SPEECH_CONFIG_WOMAN.get(languageCode);
            if (TextUtils.isEmpty(voiceName)) {
                LogUtil.e(TAG, "TTS语种无可用发音人 language=" + languageCode);
                return false;
            }
        }

        // While a rebuild runs, text waits in the queue. The rebuilt synthesizer's own trySpeak
        // calls synthesizeNextText, which then drains it.
        if (isSynthesizerRebuilding.get()) {
            this.pid = pid;
            textQueue.offer(new TtsTask(text.replace("*",""), languageCode, voiceName));
            LogUtil.d(TAG, "TTS文本在合成器重建期间入队 length=" + text.length()
                    + ", queueSize=" + textQueue.size());
            return true;
        }

        // No synthesizer yet, or a failed rebuild left it null, so this text starts a new rebuild.
        if (synthesizer == null) {
            LogUtil.w(TAG, "Azure TTS合成器为空，尝试重建后提交文本");
            return rebuildSynthesizerAndTrySpeak(text.replace("*", ""), pid, languageCode);
        }

        // 优化插入逻辑，合并短句
        TtsTask lastTask = null;
        // Short-sentence merge: if the last queued task has fewer than 20 characters and the same
        // voice, it is removed and its text is put before the new one. For example, a queued "Hi."
        // followed by "How are you?" becomes one task "Hi.How are you?". If the synthesis thread
        // polled it first, remove returns false and no merge happens.
        try {
            for (TtsTask task : textQueue) {
                lastTask = task;
            }
            if (lastTask != null && lastTask.text.length() < 20 && TextUtils.equals(lastTask.voiceName, voiceName)
                    && textQueue.remove(lastTask)) {
                text = lastTask.text + text;
            }
        } catch (Exception e) {}
        textQueue.offer(new TtsTask(text, languageCode, voiceName));
        LogUtil.d(TAG, "TTS文本入队 length=" + text.length()
                + ", language=" + languageCode + ", voice=" + voiceName
                + ", stopRequested=" + isStopRequest.get()
                + ", synthesizing=" + isSynthesizing.get() + ", playing=" + isPlaying.get()
                + ", queueSize=" + textQueue.size());

        // Starts synthesis unless one is already in flight or a stop is pending.
        synthesizeNextText();
        return true;
    }

    /**
     * Focus changes are only logged. Playback is not paused or ducked on focus loss.
     */
    private static void onAudioFocusChanged(int focusChange) {
        LogUtil.d(TAG, "Azure TTS audio focus changed: " + focusChange);
    }

    private AudioTrack prepareAudioTrackForPlayback(boolean forceRefreshRoute) {
        return prepareAudioTrackForPlayback(forceRefreshRoute, playbackGeneration.get());
    }

    /**
     * Returns a started-ready track for the given round, or null if the round is stale, stopped,
     * shut down or the track could not be built. The staleness check is repeated after each slow
     * step, release and init. A stop arriving during init releases the fresh track instead of
     * leaving it behind.
     */
    private AudioTrack prepareAudioTrackForPlayback(boolean forceRefreshRoute, long generation) {
        synchronized (audioTrackLock) {
            if (generation != playbackGeneration.get()
                    || isStopRequest.get() || isShutdown.get()) {
                return null;
            }
            // A still-initialized track, for instance one kept paused by the last round or by a
            // warmup, is reused unless a rebuild is forced.
            if (forceRefreshRoute || !isInitializedAudioTrack(audioTrack)) {
                safeReleaseAudioTrack();
                if (generation != playbackGeneration.get()
                        || isStopRequest.get() || isShutdown.get()) {
                    return null;
                }
                initAudioTrack();
                setAudioTrackSpeed();
                if (generation != playbackGeneration.get()
                        || isStopRequest.get() || isShutdown.get()) {
                    safeReleaseAudioTrack();
                    return null;
                }
            }
            return isInitializedAudioTrack(audioTrack) ? audioTrack : null;
        }
    }

    private boolean isInitializedAudioTrack(AudioTrack track) {
        try {
            // Any runtime exception while reading the state is treated as "not usable".
            return track != null && track.getState() == AudioTrack.STATE_INITIALIZED;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    // ===================== 播放线程 =====================
    private void startPlayIfNeed() {
        // Nothing starts while stopped or shut down. resetStopRequest calls this again once the
        // stop clears.
        if (isShutdown.get() || isStopRequest.get()) {
            return;
        }
        long generation = playbackGeneration.get();
        // A round that already failed does not restart by itself; trySpeak resets it first.
        if (failedPlaybackGeneration.get() == generation) {
            return;
        }
        // Claiming isPlaying under playbackStateLock lets only one playback thread run per
        // generation.
        if (!claimPlaybackGeneration(generation)) {
            return;
        }
        // A stop that arrived right after the claim gives the claim back at once.
        if (generation != playbackGeneration.get()
                || isStopRequest.get()) {
            releasePlaybackGeneration(generation);
            return;
        }

        // Mutes the microphone during playback when mute mode is on.
        if (isOpenMute) {
            setPlayAudioMode();
        }

        // Each round gets its own thread, bound to the generation it claimed.
        new Thread(() -> playbackLoop(generation), "TTS-Play-Thread").start();
    }

    /**
     * Fails if a thread is already playing, or if the round is stale, stopped or shut down.
     */
    private boolean claimPlaybackGeneration(long generation) {
        synchronized (playbackStateLock) {
            if (isPlaying.get() || generation != playbackGeneration.get()
                    || isStopRequest.get() || isShutdown.get()) {
                return false;
            }
            activePlaybackGeneration = generation;
            isPlaying.set(true);
            return true;
        }
    }

    /**
     * Only the owner of the claim may release it, so a superseded thread finishing late cannot
     * clear a newer round's isPlaying. Audio focus is given up only on a real release.
     */
    private void releasePlaybackGeneration(long generation) {
        synchronized (playbackStateLock) {
            if (activePlaybackGeneration != generation) {
                return;
            }
            activePlaybackGeneration = -1L;
            isPlaying.set(false);
        }
        abandonAudioFocus();
    }

    private boolean isCurrentPlayback(long generation) {
        return !isShutdown.get()
                && !isStopRequest.get()
                && generation == playbackGeneration.get();
    }

    /**
     * Plays queued PCM for one round. It sets up the track, optionally writes warmup silence, then
     * writes chunks while text is still being synthesized. It then confirms that the playback head
     * moved and waits until every written frame has been played before completing. Any failure
     * goes through failPlayback, which ignores rounds that are no longer current.
     */
    private void playbackLoop(long generation) {
        AudioTrack playbackTrack = null;
        boolean trackPlayingStarted = false;
        boolean trackRebuilt = false;
        boolean playbackCompleted = false;
        // Head position when this round began. Played frames are counted relative to it because a
        // reused track keeps counting from earlier rounds.
        long playbackHeadBase = 0L;
        long writtenFrames = 0L;
        // Zero means no deadline yet. It is set at the first write, or after warmup silence.
        long playbackProgressDeadlineMs = 0L;
        try {
            try {
                playbackTrack = prepareAudioTrackForPlayback(false, generation);
                if (playbackTrack == null) {
                    failPlayback(generation, "AudioTrack未初始化");
                    return;
                }
                try {
                    // If play() throws, the track is rebuilt once with a forced route refresh and
                    // started again. A second failure goes to the outer catch.
                    requestAudioFocus();
                    playbackTrack.play();
                    refreshPreferredOutputDevice();
                } catch (Throwable ex) {
                    playbackTrack = prepareAudioTrackForPlayback(true, generation);
                    if (playbackTrack == null) {
                        throw ex;
                    }
                    playbackTrack.play();
                    refreshPreferredOutputDevice();
                    trackRebuilt = true;
                }
                playbackHeadBase = getPlaybackHeadPosition(playbackTrack);
                // The warmup request is consumed here even without a Bluetooth output. Silence is
                // written only when one is found, and its frames count toward writtenFrames and
                // start the progress deadline.
                if (nextPlaybackWarmupRequested.compareAndSet(true, false)
                        && hasPreferredBluetoothOutput()) {
                    byte[] silence = new byte[SAMPLE_RATE * BYTES_PER_FRAME
                            * NEXT_PLAYBACK_WARMUP_MS / 1000];
                    // writeFully returns -1 on a failed write, so only a positive count is kept.
                    long warmedFrames = writeFully(playbackTrack, silence, generation);
                    if (warmedFrames > 0L) {
                        writtenFrames = warmedFrames;
                        playbackProgressDeadlineMs = SystemClock.elapsedRealtime()
                                + PLAYBACK_START_PROGRESS_TIMEOUT_MS;
                        LogUtil.d(TAG, "TTS首句蓝牙预热 silenceMs="
                                + NEXT_PLAYBACK_WARMUP_MS);
                    }
                }

                while (isCurrentPlayback(generation)) {
                    // While paused, nothing is written; the loop polls every 100 ms until resumed
                    // or superseded.
                    while (isPaused.get() && isCurrentPlayback(generation)) {
                        try { Thread.sleep(100); } catch (InterruptedException e) { }
                    }
                    // Non-blocking poll, so an empty queue falls through to the progress and exit
                    // checks below.
                    byte[] data = pcmQueue.poll();
                    if (data != null) {
                        if (playbackTrack != null && isCurrentPlayback(generation)) {
                            PcmWriteResult writeResult = writePcmWithPlaybackProgress(
                                    playbackTrack,
                                    data,
                                    generation,
                                    playbackHeadBase,
                                    trackPlayingStarted,
                                    playbackProgressDeadlineMs
                            );
                            long chunkFrames = writeResult.writtenFrames;
                            trackPlayingStarted = writeResult.playbackStarted;
                            playbackProgressDeadlineMs = writeResult.playbackProgressDeadlineMs;
                            // 首次写入即失败且尚未重建过时，重建一次AudioTrack后重试
                            if (!writeResult.isSuccess() && !trackRebuilt
                                    && !trackPlayingStarted && writtenFrames == 0L
                                    && chunkFrames == 0L && isCurrentPlayback(generation)) {
                                playbackTrack = prepareAudioTrackForPlayback(true, generation);
                                if (playbackTrack == null) {
                                    failPlayback(generation, "AudioTrack重建失败");
                                    return;
                                }
                                playbackTrack.play();
                                refreshPreferredOutputDevice();
                                playbackHeadBase = getPlaybackHeadPosition(playbackTrack);
                                writeResult = writePcmWithPlaybackProgress(
                                        playbackTrack,
                                        data,
                                        generation,
                                        playbackHeadBase,
                                        trackPlayingStarted,
                                        playbackProgressDeadlineMs
                                );
                                chunkFrames = writeResult.writtenFrames;
                                trackPlayingStarted = writeResult.playbackStarted;
                                playbackProgressDeadlineMs = writeResult.playbackProgressDeadlineMs;
                                writtenFrames = 0L;
                                trackRebuilt = true;
                            }
                            if (!writeResult.isSuccess()) {
                                failPlayback(generation, writeResult.failureReason);
                                return;
                            }
                            // Partial counts from a failed write never reach this line because
                            // failure returns above.
                            if (chunkFrames > 0L) {
                                writtenFrames += chunkFrames;
                            }
                        }
                    } else {
                        // Between chunks, this checks whether the head has started moving. Once it
                        // has, onStart is posted; if the deadline passes first, the round fails.
                        if (!trackPlayingStarted && writtenFrames > 0L) {
                            long playedFrames = getPlayedFrames(playbackTrack, playbackHeadBase);
                            if (playedFrames > 0L) {
                                postStart(generation);
                                trackPlayingStarted = true;
                            } else if (playbackProgressDeadlineMs > 0L
                                    && SystemClock.elapsedRealtime() >= playbackProgressDeadlineMs) {
                                failPlayback(generation, "AudioTrack写入PCM后无播放进度");
                                return;
                            }
                        }
                        // More text is queued or being synthesized, so the loop waits 20 ms for
                        // its audio. Otherwise every chunk has been written and the loop ends.
                        if (!textQueue.isEmpty() || isSynthesizing.get()) {
                            try { Thread.sleep(20); } catch (InterruptedException e) { }
                            continue;
                        }
                        break;
                    }
                }
                // Waits out the rest of the progress deadline if the head has not moved yet. A
                // passed deadline gives a 0 ms wait, which returns false at once.
                if (!trackPlayingStarted && isCurrentPlayback(generation)) {
                    long timeoutMs = Math.max(0L, playbackProgressDeadlineMs - SystemClock.elapsedRealtime());
                    if (!waitForPlaybackProgress(
                            playbackTrack,
                            playbackHeadBase,
                            generation,
                            timeoutMs)) {
                        failPlayback(generation, "AudioTrack写入PCM后无播放进度");
                        return;
                    }
                    postStart(generation);
                    trackPlayingStarted = true;
                }
                // A drain that ends because the round was stopped is not reported as an error.
                // Only a current round that saw no progress fails.
                if (isCurrentPlayback(generation)
                        && !waitForPlaybackDrain(playbackTrack, playbackHeadBase, writtenFrames, generation)
                        && isCurrentPlayback(generation)) {
                    failPlayback(generation, "AudioTrack未产生播放进度");
                    return;
                }
                if (isCurrentPlayback(generation)) {
                    if (playbackTrack != null) {
                        // The track is paused, not released, so the next round can reuse it
                        // without rebuilding.
                        try { playbackTrack.pause(); } catch (Exception ignored) {}
                    }
                    pid = "";
                    playbackCompleted = true;
                    if (isOpenMute) {
                        restoreAudioMode();
                    }
                    // The claim is released before checking pcmQueue, so audio that arrived after
                    // the loop exited can start a new thread at once.
                    releasePlaybackGeneration(generation);
                    if (!pcmQueue.isEmpty()) {
                        startPlayIfNeed();
                    }
                    // Posted even if more audio is pending. postComplete drops it while
                    // hasActiveTask is true.
                    postComplete(generation);
                }
            } catch (Throwable t) {
                failPlayback(generation, "TTS播放失败: " + t.getClass().getSimpleName()
                        + ": " + t.getMessage());
            }
        } finally {
            // A superseded round still gives back its claim. releasePlaybackGeneration ignores it
            // if a newer round already owns the flag.
            if (!playbackCompleted && !isCurrentPlayback(generation)) {
                releasePlaybackGeneration(generation);
            }
        }
    }

    /**
     * Marks the round as failed, which blocks startPlayIfNeed until trySpeak resets. It also
     * clears queued text and audio so nothing else plays from this round, then reports the
     * message. Rounds that are no longer current are ignored.
     */
    private void failPlayback(long generation, String message) {
        if (!isCurrentPlayback(generation)) {
            return;
        }
        failedPlaybackGeneration.set(generation);
        restoreAudioMode();
        releasePlaybackGeneration(generation);
        textQueue.clear();
        pcmQueue.clear();
        LogUtil.e(TAG, message);
        postPlaybackError(generation, message);
    }

    /**
     * Polls every 10 ms until the head moves past the base, the timeout ends, or the round stops
     * being current.
     */
    private boolean waitForPlaybackProgress(
            AudioTrack track,
            long playbackHeadBase,
            long generation,
            long timeoutMs
    ) {
        long deadlineMs = SystemClock.elapsedRealtime() + timeoutMs;
        while (isCurrentPlayback(generation)
                && SystemClock.elapsedRealtime() < deadlineMs) {
            if (getPlayedFrames(track, playbackHeadBase) > 0L) {
                return true;
            }
            sleepForPlaybackDrainPoll();
        }
        return false;
    }

    private void sleepForPlaybackDrainPoll() {
        try {
            // An interrupt only ends this sleep early; the caller keeps polling against its own
            // deadline.
            Thread.sleep(PLAYBACK_DRAIN_POLL_INTERVAL_MS);
        } catch (InterruptedException ignored) {
            // Continue polling until the playback deadline is reached.
        }
    }

    /**
     * Writes the whole buffer in chunks and returns the frames written, or -1 on the first
     * non-positive write. For example, 14400 bytes go out as 6400 + 6400 + 1600, which is 3200 +
     * 3200 + 800 = 7200 frames.
     */
    private long writeFully(AudioTrack track, byte[] data, long generation) {
        int offset = 0;
        long writtenFrames = 0L;
        while (offset < data.length && isCurrentPlayback(generation)) {
            int written = writePcmChunk(track, data, offset);
            if (written <= 0) {
                LogUtil.e(TAG, "PCM write failed: " + written);
                return -1L;
            }
            offset += written;
            writtenFrames += written / BYTES_PER_FRAME;
        }
        return writtenFrames;
    }

    private int writePcmChunk(AudioTrack track, byte[] data, int offset) {
        // AudioTrack.write returns the number of bytes taken, or a negative error code. The caller
        // treats 0 as failure too.
        return track.write(
                data,
                offset,
                Math.min(PLAYBACK_WRITE_CHUNK_BYTES, data.length - offset)
        );
    }

    /**
     * Same chunked write as writeFully, but it also tracks playback start. The progress deadline
     * begins at the first successful write. After every chunk the head is checked, and onStart is
     * posted the first time it moved. Hitting the deadline with no movement ends the write with a
     * failure. The updated started flag and deadline come back in the result.
     */
    private PcmWriteResult writePcmWithPlaybackProgress(
            AudioTrack track,
            byte[] data,
            long generation,
            long playbackHeadBase,
            boolean playbackStarted,
            long playbackProgressDeadlineMs
    ) {
        int offset = 0;
        long writtenFrames = 0L;
        while (offset < data.length && isCurrentPlayback(generation)) {
            int written = writePcmChunk(track, data, offset);
            if (written <= 0) {
                LogUtil.e(TAG, "PCM write failed: " + written);
                return new PcmWriteResult(writtenFrames, playbackStarted,
                        playbackProgressDeadlineMs, "PCM写入AudioTrack失败");
            }
            offset += written;
            writtenFrames += written / BYTES_PER_FRAME;

            if (!playbackStarted) {
                if (playbackProgressDeadlineMs == 0L) {
                    playbackProgressDeadlineMs = SystemClock.elapsedRealtime() + PLAYBACK_START_PROGRESS_TIMEOUT_MS;
                }
                if (getPlayedFrames(track, playbackHeadBase) > 0L) {
                    postStart(generation);
                    playbackStarted = true;
                } else if (SystemClock.elapsedRealtime() >= playbackProgressDeadlineMs) {
                    return new PcmWriteResult(writtenFrames, false,
                            playbackProgressDeadlineMs,
                            "AudioTrack写入PCM后无播放进度");
                }
            }
        }
        // The loop ended early only because the round stopped being current.
        if (offset < data.length) {
            return new PcmWriteResult(writtenFrames, playbackStarted,
                    playbackProgressDeadlineMs, "PCM写入被中断");
        }
        return new PcmWriteResult(writtenFrames, playbackStarted,
                playbackProgressDeadlineMs, null);
    }

    /**
     * The head is an unsigned 32-bit counter, so a negative difference means it wrapped. For
     * example, base 4294967000 and head 200 give 200 - 4294967000 + 2^32 = 496 frames.
     */
    private long getPlayedFrames(AudioTrack track, long playbackHeadBase) {
        long playedFrames = getPlaybackHeadPosition(track) - playbackHeadBase;
        if (playedFrames < 0L) {
            playedFrames += 1L << 32;
        }
        return playedFrames;
    }

    private long getPlaybackHeadPosition(AudioTrack track) {
        if (track == null) {
            return 0L;
        }
        try {
            // 播放头位置按无符号32位计数
            return (long) track.getPlaybackHeadPosition() & 0xFFFFFFFFL;
        } catch (Exception e) {
            LogUtil.e(TAG, "Unable to read playback head: " + e.getMessage());
            return 0L;
        }
    }

    /**
     * Waits until the head has advanced by writtenFrames. The timeout comes from the audio length
     * at the current speed: 32000 frames at speed 1.0 expect 2000 ms, giving max(3000, 4000) =
     * 4000 ms; at speed 2.0 they expect 1000 ms, giving 3000 ms. At the timeout, any progress at
     * all counts as success.
     */
    private boolean waitForPlaybackDrain(
            AudioTrack track,
            long playbackHeadBase,
            long writtenFrames,
            long generation
    ) {
        // With no track or nothing written there is nothing to drain, and the caller treats false
        // as failure.
        if (track == null || writtenFrames <= 0L) {
            return false;
        }

        float speed = playbackSpeed > 0.0F ? playbackSpeed : 1.0F;
        long expectedPlaybackMs = (long) Math.ceil((writtenFrames * 1000.0) / (SAMPLE_RATE * speed));
        long timeoutMs = Math.max(
                PLAYBACK_DRAIN_MIN_TIMEOUT_MS,
                expectedPlaybackMs + PLAYBACK_DRAIN_MARGIN_MS
        );
        long deadlineMs = SystemClock.elapsedRealtime() + timeoutMs;
        while (isCurrentPlayback(generation)) {
            // Pausing suspends the drain check without moving the deadline.
            while (isPaused.get() && isCurrentPlayback(generation)) {
                sleepForPlaybackDrainPoll();
            }
            if (!isCurrentPlayback(generation)) {
                return false;
            }
            long playedFrames = getPlaybackHeadPosition(track) - playbackHeadBase;
            if (playedFrames < 0L) {
                playedFrames += 1L << 32;
            }
            if (playedFrames >= writtenFrames) {
                LogUtil.d(TAG, "TTS playback drained: writtenFrames="
                        + writtenFrames + ", playedFrames=" + playedFrames);
                return true;
            }
            if (SystemClock.elapsedRealtime() >= deadlineMs) {
                LogUtil.e(TAG, "TTS playback drain timeout: writtenFrames="
                        + writtenFrames + ", playedFrames=" + playedFrames
                        + ", expectedPlaybackMs=" + expectedPlaybackMs
                        + ", timeoutMs=" + timeoutMs);
                return playedFrames > 0L;
            }
            sleepForPlaybackDrainPoll();
        }
        return false;
    }

    // ===================== 暂停/恢复/释放 =====================
    public void pause() {
        // Setting the flag first stops the playback loop from writing further chunks. Calling
        // pause() when not playing does nothing.
        if (isPlaying.get()) {
            isPaused.set(true);
            AudioTrack track = audioTrack;
            if (track != null) track.pause();
        }
    }

    public void resume() {
        // Restarts the track currently held, which the playback loop keeps writing to.
        if (isPaused.get()) {
            isPaused.set(false);
            AudioTrack track = audioTrack;
            if (track != null) track.play();
        }
    }

    /**
     * The flag is set now, so the next playbackLoop writes leading silence. Meanwhile a
     * short-lived thread gets the track routed and started early.
     */
    public void prepareNextPlayback() {
        if (isShutdown.get()) {
            return;
        }
        long generation = playbackGeneration.get();
        nextPlaybackWarmupRequested.set(true);
        new Thread(() -> warmUpNextPlayback(generation), "TTS-Route-Warmup").start();
    }

    private void warmUpNextPlayback(long generation) {
        // Skipped if playback is already running or the round changed since the request.
        if (generation != playbackGeneration.get() || isShutdown.get()
                || isStopRequest.get() || isPlaying.get()) {
            return;
        }
        try {
            AudioTrack track = prepareAudioTrackForPlayback(false, generation);
            if (track != null && isCurrentPlayback(generation)) {
                refreshPreferredOutputDevice();
                // Leaves the track playing, with nothing written yet, so the next round's
                // prepareAudioTrackForPlayback finds it initialized and reuses it.
                if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    track.play();
                }
                LogUtil.d(TAG, "已提前预热下一轮TTS蓝牙路由");
            }
        } catch (Throwable e) {
            LogUtil.w(TAG, "预热TTS蓝牙路由失败: " + e.getMessage());
        }
    }

    public void release() {
        // Only the first call continues; shutdown is final.
        if (!isShutdown.compareAndSet(false, true)) {
            return;
        }
        stopSpeaking();
        if (mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.shutdown();
            try {
                // Gives a running synthesis task up to one second to finish before the executor is
                // interrupted.
                if (!mExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    mExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                mExecutor.shutdownNow();
            }
            mExecutor = null;
        }
        // Stopped playback first, then the track, then the SDK connection and synthesizer.
        safeReleaseAudioTrack();
        if (connection != null) { try { connection.closeConnection(); } catch (Exception e) {} connection = null; }
        if (synthesizer != null) { try { synthesizer.close(); } catch (Exception e) {} synthesizer = null; }
        speechConfig = null;
        sInstance = null;
    }

    // ===================== 工具方法 =====================
    private void initAudioTrack() {
        // Any previous track is dropped first. If building fails, audioTrack stays null and
        // prepareAudioTrackForPlayback reports the track as unusable.
        safeReleaseAudioTrack();
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        // Three times the platform minimum buffer size.
        int safeBuffer = minBufferSize * 3;

        try {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();

            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(CHANNEL)
                    .setEncoding(ENCODING)
                    .build();

            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(attributes)
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(safeBuffer)
                    .build();
            // Routes the new track to a Bluetooth output when one is connected.
            refreshPreferredOutputDevice();
        } catch (Exception e) {
            LogUtil.e(TAG, "AudioTrack init error:" + e.getMessage());
            postError("音频播放器初始化失败");
        }
    }

    /**
     * Guards the focus request object and the held flag, which the playback thread and stop paths
     * both touch.
     */
    private final Object audioFocusLock = new Object();
    private AudioFocusRequest audioFocusRequest;
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioFocusChangeListener();
    private boolean audioFocusHeld;

    /**
     * Asks for transient focus once per round. The request object is built once and reused, so
     * abandonAudioFocus gives up exactly that request. With delayed gain accepted, the result can
     * be "delayed", which leaves audioFocusHeld false.
     */
    private void requestAudioFocus() {
        if (audioManager == null) return;
        synchronized (audioFocusLock) {
            if (audioFocusHeld) {
                return;
            }
            if (audioFocusRequest == null) {
                AudioAttributes attrs = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(attrs)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .setAcceptsDelayedFocusGain(true)
                        .build();
            }
            int result = audioManager.requestAudioFocus(audioFocusRequest);
            audioFocusHeld = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            LogUtil.d(TAG, "Azure TTS request audio focus result="
                    + result + ", granted=" + audioFocusHeld);
        }
    }

    /**
     * Static listener class that only forwards to the logging method above.
     */
    private static final class AudioFocusChangeListener
            implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            onAudioFocusChanged(focusChange);
        }
    }

    /**
     * Does nothing before initAudioTrack has set audioManager, or when no Bluetooth output is
     * found. Otherwise it pins the current track to that device.
     */
    private void refreshPreferredOutputDevice() {
        if (audioTrack == null || audioManager == null) {
            return;
        }

        AudioDeviceInfo preferredDevice =
                findPreferredBluetoothOutputDevice(audioManager);
        if (preferredDevice == null) {
            return;
        }

        try {
            boolean preferred = audioTrack.setPreferredDevice(preferredDevice);
            LogUtil.d(TAG, "Preferred Bluetooth output device: type="
                    + preferredDevice.getType() + " id=" + preferredDevice.getId()
                    + " accepted=" + preferred);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "Unable to set preferred Bluetooth output device: "
                    + e.getMessage());
        }
    }

    /**
     * Gets a fresh AudioManager, so it also works before initAudioTrack has run.
     */
    private boolean hasPreferredBluetoothOutput() {
        AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return manager != null && findPreferredBluetoothOutputDevice(manager) != null;
    }

    /**
     * Picks by type priority, not by list order: A2DP first, then SCO, then on Android 12 and
     * later BLE headset, BLE speaker and BLE broadcast. The first output of the highest-ranked
     * type present wins; otherwise it returns null.
     */
    private AudioDeviceInfo findPreferredBluetoothOutputDevice(AudioManager manager) {
        AudioDeviceInfo[] outputs = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        int[] legacyPriority = {
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        };
        for (int type : legacyPriority) {
            for (AudioDeviceInfo device : outputs) {
                if (isOutputDevice(device) && device.getType() == type) {
                    return device;
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int[] modernPriority = {
                    AudioDeviceInfo.TYPE_BLE_HEADSET,
                    AudioDeviceInfo.TYPE_BLE_SPEAKER,
                    AudioDeviceInfo.TYPE_BLE_BROADCAST
            };
            for (int type : modernPriority) {
                for (AudioDeviceInfo device : outputs) {
                    if (isOutputDevice(device) && device.getType() == type) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    private boolean isOutputDevice(AudioDeviceInfo device) {
        // On versions below Android 9 the sink check is skipped and any non-null device passes.
        return device != null
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || device.isSink());
    }

    /**
     * The held flag is cleared even if abandoning throws, so the next round asks for focus again.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) return;
        synchronized (audioFocusLock) {
            try {
                if (audioFocusRequest != null) {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest);
                }
            } catch (RuntimeException e) {
                LogUtil.w(TAG, "Azure TTS abandon audio focus failed: " + e.getMessage());
            } finally {
                audioFocusHeld = false;
            }
        }
    }

    /**
     * Saves the current speaker and mic state before muting the mic, so restoreAudioMode can put
     * both back.
     */
    private void setPlayAudioMode() {
        if (audioManager == null) return;
        originalSpeakerState = audioManager.isSpeakerphoneOn();
        originalMicMuteState = audioManager.isMicrophoneMute();
        audioModeOverridden.set(true);
        audioManager.setMicrophoneMute(true);
    }

    private void restoreAudioMode() {
        // Does nothing without a saved override. The compare-and-set keeps the stop, failure and
        // completion paths from restoring twice.
        if (audioManager == null || !audioModeOverridden.compareAndSet(true, false)) {
            return;
        }
        try {
            audioManager.setSpeakerphoneOn(originalSpeakerState);
            audioManager.setMicrophoneMute(originalMicMuteState);
        } catch (Exception e) {
            LogUtil.e("XKAudioPlayer", "restoreAudioMode " + e.getMessage());
        }
    }

    /**
     * Applies playbackSpeed to the current track. An exception from setPlaybackParams is ignored,
     * leaving the old speed.
     */
    private void setAudioTrackSpeed() {
        if (audioTrack != null) {
            try {
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(playbackSpeed);
                audioTrack.setPlaybackParams(params);
            } catch (Exception e) {}
        }
    }

    public void setPlaybackSpeed(float speed) {
        // Clamped to 0.5–2.0, so 0.3 becomes 0.5 and 3.0 becomes 2.0. waitForPlaybackDrain uses
        // the same value to size its timeout.
        this.playbackSpeed = speed < 0.5f ? 0.5f : (speed > 2.0f ? 2.0f : speed);
        setAudioTrackSpeed();
    }

    public void setIsOpenMute(boolean isOpenMute) { this.isOpenMute = isOpenMute; }

    public void speak(String text, String pid) { trySpeak(text, pid); }

    /**
     * Plays caller-supplied PCM, which must be 16 kHz 16-bit mono, instead of synthesized text.
     * stopSpeaking leaves isStopRequest set, so startPlayIfNeed returns at once. Playback really
     * starts when resetStopRequest runs and finds the queued bytes.
     */
    public void playAudioBytes(byte[] data) {
        if (isShutdown.get() || data == null || data.length == 0) {
            return;
        }
        stopSpeaking();
        pcmQueue.clear();
        textQueue.clear();
        pcmQueue.offer(data);
        startPlayIfNeed();
    }

    public void playAudioBytes(byte[] audioData, String pid) {
        if (isShutdown.get() || audioData == null || audioData.length == 0) {
            return;
        }
        // The pid is set before stopSpeaking. The completed round later resets pid to empty.
        this.pid = pid;
        stopSpeaking();
        pcmQueue.clear();
        textQueue.clear();
        pcmQueue.offer(audioData);
        startPlayIfNeed();
    }

    public void setVoiceName(String voiceName) {
        // Changes the current config only. A rebuild creates a new config from the cached language
        // and voice type, so this choice is not kept.
        if (speechConfig != null) speechConfig.setSpeechSynthesisVoiceName(voiceName);
    }

    /**
     * When the SDK stop future exists, a task on the executor waits up to one second for it and
     * then posts the reset to the main thread. Because it shares the single executor, it runs only
     * after any queued synthesis work. If there is no future or the executor rejects the task, the
     * reset is posted after 80 ms.
     */
    private void scheduleStopRequestReset(long version, Future<Void> stopTask) {
        Runnable resetTask = () -> resetStopRequest(version);
        if (stopTask != null && mExecutor != null && !mExecutor.isShutdown()) {
            try {
                mExecutor.execute(() -> {
                    try { stopTask.get(1, TimeUnit.SECONDS); }
                    catch (Exception ignored) {}
                    mainHandler.post(resetTask);
                });
                return;
            } catch (RuntimeException e) {
                // Fall through to a delayed local reset below.
            }
        }
        mainHandler.postDelayed(resetTask, 80);
    }

    /**
     * Only the reset for the latest stop clears the flag. Work queued in the meantime, such as
     * bytes from playAudioBytes, resumes here.
     */
    private void resetStopRequest(long version) {
        if (version != stopRequestVersion.get()) {
            return;
        }
        isStopRequest.set(false);
        if (isShutdown.get()) {
            return;
        }
        if (!textQueue.isEmpty()) {
            synthesizeNextText();
        }
        if (!pcmQueue.isEmpty()) {
            startPlayIfNeed();
        }
    }

    /**
     * Takes at most one text task and runs its synthesis on the executor. When that task ends, in
     * the finally block below, it calls this method again, so tasks run strictly one after another
     * until the queue is empty or a stop is set.
     */
    private void synthesizeNextText() {
        if (isStopRequest.get()) {
            LogUtil.d(TAG,"✅ 停止合成isStopRequest.get() ");
            return;
        }
        if (isShutdown.get()) {
            LogUtil.d(TAG,"✅停止合成 isShutdown.get() ");
            return;
        }
        if (textQueue.isEmpty()) {
            LogUtil.d(TAG,"✅ 停止合成 textQueue.isEmpty()");
            return;
        }
        // Keeps a single synthesis in flight. A second caller returns, and the running task's
        // finally picks up the queue later.
        if (!isSynthesizing.compareAndSet(false, true)) {
            LogUtil.d(TAG,"✅ 停止合成!isSynthesizing.compareAndSet(false, true)");
            return;
        }

        TtsTask task = textQueue.poll();
        if (task == null) { isSynthesizing.set(false); return; }

        // The synthesizer and its generation are captured now, so a rebuild before the task runs
        // makes the task stale.
        SpeechSynthesizer currentSynthesizer = synthesizer;
        long currentGeneration = synthesizerGeneration.get();
        if (currentSynthesizer == null) {
            isSynthesizing.set(false);
            postError("合成器未初始化");
            return;
        }

        mExecutor.execute(() -> {
            SpeechSynthesisResult result = null;
            Future<SpeechSynthesisResult>
                    currentSynthesisFuture = null;
            try {
                // The stale check and the SDK submission happen under the lock that stopSpeaking
                // and rebuilds take. The future is published there too, so a rebuild can always
                // find it and cancel it.
                synchronized (taskSubmissionLock) {
                    if (!isCurrentSynthesizer(
                            currentSynthesizer, currentGeneration)
                            || isStopRequest.get()) {
                        // The busy flag is reset only if no rebuild happened. After a rebuild, the
                        // new synthesizer's work owns the flag.
                        if (currentGeneration == synthesizerGeneration.get()) {
                            isSynthesizing.set(false);
                            if (!isStopRequest.get()) {
                                synthesizeNextText();
                            }
                        }
                        return;
                    }
                    // Plain text uses the synthesizer's configured voice. It is used when the task
                    // has no voice or language of its own, or when the language is zh-CN. Any
                    // other language goes through SSML with the task's voice.
                    if (TextUtils.isEmpty(task.voiceName)
                            || TextUtils.isEmpty(task.languageCode)
                            || "zh-CN".equalsIgnoreCase(task.languageCode)) {
                        Future<SpeechSynthesisResult> future =
                                currentSynthesizer.SpeakTextAsync(task.text);
                        currentSynthesisFuture = future;
                        activeSynthesisFuture.set(future);
                    } else {
                        Future<SpeechSynthesisResult> future =
                                currentSynthesizer.SpeakSsmlAsync(
                                        buildSsml(task)
                                );
                        currentSynthesisFuture = future;
                        activeSynthesisFuture.set(future);
                    }
                }
                // Blocks the executor thread for up to 15 s. A cancel from a rebuild makes this
                // throw, which the general catch handles.
                result = currentSynthesisFuture.get(
                        SYNTHESIS_RESULT_TIMEOUT_MS, TimeUnit.MILLISECONDS
                );
                // A result arriving after a stop or rebuild is dropped without playing. The
                // finally block still closes it.
                if (!isCurrentSynthesizer(currentSynthesizer, currentGeneration)
                        || isStopRequest.get()) {
                    return;
                }
                if (result != null) {
                    if (result.getReason() == ResultReason.SynthesizingAudioCompleted) {
                        byte[] audio = result.getAudioData();
                        if (audio != null && audio.length > 0) {
                            // The audio is copied before queuing, so the queue holds its own array
                            // even after the result is closed below.
                            byte[] fullAudio = Arrays.copyOf(audio, audio.length);
                            LogUtil.d(TAG, "Azure使用最终结果音频 length=" + fullAudio.length);
                            pcmQueue.offer(fullAudio);
                            // With a non-empty pid, each chunk is also appended to a file for that
                            // pid, and the returned path is kept for onComplete.
                            if(!pid.isEmpty() && !TextUtils.isEmpty(pid)){
                                savedPcmFile = PcmPlayer.appendByteToPcmFile(mContext.getApplicationContext(),fullAudio,pid);
                            }
                            startPlayIfNeed();
                        }
                    } else if (result.getReason() == ResultReason.Canceled) {
                        SpeechSynthesisCancellationDetails d = SpeechSynthesisCancellationDetails.fromResult(result);
                        postError("合成取消：" + d.getReason() + ", " + d.getErrorDetails());
                    }
                }
            } catch (TimeoutException e) {
                // The timed-out call is cancelled. An error is posted only if this task still
                // belongs to the current, unstopped synthesizer.
                if (currentSynthesisFuture != null) {
                    currentSynthesisFuture.cancel(true);
                }
                if (isCurrentSynthesizer(
                        currentSynthesizer, currentGeneration)
                        && !isStopRequest.get() && !isShutdown.get()) {
                    postError("Azure TTS合成超时");
                }
            } catch (Exception e) {
                if (isCurrentSynthesizer(currentSynthesizer, currentGeneration)) {
                    postError("合成异常：" + e.getMessage());
                }
            } finally {
                if (currentSynthesisFuture != null) {
                    // Cleared only if it still refers to this task's future, so a newer task's
                    // future is never wiped.
                    activeSynthesisFuture.compareAndSet(currentSynthesisFuture, null);
                }
                if (result != null) {
                    try {
                        result.close();
                    } catch (Exception ignored) {
                    }
                }
                // A stale task leaves the flag alone. Otherwise it frees the slot and starts the
                // next queued task unless a stop is pending.
                if (isCurrentSynthesizer(currentSynthesizer, currentGeneration)) {
                    isSynthesizing.set(false);
                    if (!isStopRequest.get()) {
                        synthesizeNextText();
                    }
                }
            }
        });
    }

    /**
     * Wraps the escaped text in a speak element with the task's language and a voice element. For
     * example, text "Tom & Jerry" becomes "...<voice name='...'>Tom &amp; Jerry</voice></speak>".
     */
    private String buildSsml(TtsTask task) {
        StringBuilder builder = new StringBuilder();
        builder.append("<speak version='1.0' xmlns='http://www.w3.org/2001/10/synthesis'")
                .append(" xml:lang='")
                .append(task.languageCode)
                .append("'><voice name='")
                .append(task.voiceName)
                .append("'>")
                .append(escapeXml(task.text))
                .append("</voice></speak>");
        return builder.toString();
    }

    private String escapeXml(String value) {
        // & is replaced first so entities produced by the later replacements are not escaped
        // again: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * True only while a playback round holds the claim and is paused.
     */
    public boolean isPaused() { return isPaused.get() && isPlaying.get(); }

    /**
     * Reports false while paused or while a stop is pending, even if a thread is still finishing.
     */
    public boolean isPlaying() { return isPlaying.get() && !isPaused.get() && !isStopRequest.get(); }

    public boolean isSynthesizing() { return isSynthesizing.get() && !isStopRequest.get() && !isShutdown.get(); }

    /**
     * True while anything in a round is still pending: a rebuild, a synthesis, playback, or queued
     * text or audio. postComplete uses it to drop a completion that arrived too early.
     */
    public boolean hasActiveTask() {
        if (isShutdown.get()) {
            return false;
        }
        return isSynthesizerRebuilding.get() || isSynthesizing() || isPlaying()
                || !textQueue.isEmpty() || !pcmQueue.isEmpty();
    }

    /**
     * Everything that marks a round is changed under taskSubmissionLock, so no synthesis can be
     * submitted halfway through: versions, the claim, flags and both queues. The playback thread
     * exits because its generation no longer matches. An in-flight synthesis drops its result
     * because isStopRequest is set. The slower steps run after the lock is released: freeing the
     * track, giving up focus, restoring the audio mode and stopping the SDK.
     */
    public void stopSpeaking() {
        LogUtil.i(TAG,"stopSpeaking");
        long stopVersion;
        synchronized (taskSubmissionLock) {
            stopVersion = stopRequestVersion.incrementAndGet();
            playbackGeneration.incrementAndGet();
            isStopRequest.set(true);
            isSynthesizerRebuilding.set(false);
            synchronized (playbackStateLock) {
                activePlaybackGeneration = -1L;
                isPlaying.set(false);
            }
            nextPlaybackWarmupRequested.set(false);
            textQueue.clear();
            pcmQueue.clear();
            isPaused.set(false);
            isSynthesizing.set(false);
        }
        LogUtil.i(TAG,"stopSpeaking-2");

        safeReleaseAudioTrack();
        LogUtil.i(TAG,"stopSpeaking-3");
        abandonAudioFocus();
        LogUtil.i(TAG,"stopSpeaking-4");
        restoreAudioMode();
        LogUtil.i(TAG,"stopSpeaking-5");
        try {
            // The SDK stop future lets the reset wait for the service to stop. If there is no
            // synthesizer, or the call throws, the fallback is the 80 ms delayed reset.
            Future<Void> stopTask = synthesizer != null ? synthesizer.StopSpeakingAsync() : null;
            scheduleStopRequestReset(stopVersion, stopTask);
            LogUtil.i(TAG,"stopSpeaking-6");

        } catch (Exception e) {
            scheduleStopRequestReset(stopVersion, null);
        }
    }

    /**
     * Replaces the synthesizer and then speaks the text. The compare-and-set allows only one
     * rebuild at a time. It does the same stop steps as stopSpeaking and also increments
     * synthesizerGeneration, which makes old tasks and listeners stale. A stuck synthesis future
     * is cancelled so the executor thread is freed. The old synthesizer and connection are closed
     * on a separate thread, and the new one is built on the executor. Returns true once that task
     * is queued.
     */
    public boolean rebuildSynthesizerAndTrySpeak(String text, String pid, String languageCode) {
        long stopVersion;
        long generation;
        Future<SpeechSynthesisResult> stalledSynthesis;
        synchronized (taskSubmissionLock) {
            if (isShutdown.get() || TextUtils.isEmpty(text)
                    || !isSynthesizerRebuilding.compareAndSet(false, true)) {
                LogUtil.e(TAG, "忽略Azure TTS重建任务 shutdown=" + isShutdown.get()
                        + ", textEmpty=" + TextUtils.isEmpty(text)
                        + ", rebuilding=" + isSynthesizerRebuilding.get());
                return false;
            }
            if (mExecutor == null || mExecutor.isShutdown()) {
                isSynthesizerRebuilding.set(false);
                return false;
            }

            stopVersion = stopRequestVersion.incrementAndGet();
            generation = synthesizerGeneration.incrementAndGet();
            playbackGeneration.incrementAndGet();
            isStopRequest.set(true);
            synchronized (playbackStateLock) {
                activePlaybackGeneration = -1L;
                isPlaying.set(false);
            }
            nextPlaybackWarmupRequested.set(false);
            textQueue.clear();
            pcmQueue.clear();
            isPaused.set(false);
            isSynthesizing.set(false);

            // Taken under the lock, so no new future can be published between the stop and this
            // read.
            stalledSynthesis = activeSynthesisFuture.getAndSet(null);
        }
        if (stalledSynthesis != null) {
            stalledSynthesis.cancel(true);
            LogUtil.d(TAG, "已取消卡住的Azure TTS合成任务，释放重建队列");
        }

        safeReleaseAudioTrack();
        restoreAudioMode();

        SpeechSynthesizer oldSynthesizer;
        Connection oldConnection;
        synchronized (synthesizerLock) {
            oldSynthesizer = synthesizer;
            oldConnection = connection;
            synthesizer = null;
            connection = null;
            speechConfig = null;
        }
        closeSynthesizerResourcesAsync(oldSynthesizer, oldConnection);
        try {
            mExecutor.execute(() -> rebuildSynthesizerAndSpeak(
                    stopVersion, generation, text.replace("*", ""), pid, languageCode
            ));
            return true;
        } catch (RuntimeException e) {
            // If the build task could not be queued, the flags are undone, but only when no newer
            // stop has replaced this one.
            if (stopVersion == stopRequestVersion.get()) {
                isStopRequest.set(false);
                isSynthesizerRebuilding.set(false);
            }
            LogUtil.e(TAG, "提交Azure TTS重建任务失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * Runs on the executor. Listeners are bound before the connection opens. Staleness is checked
     * once cheaply and again under taskSubmissionLock before publishing, so a stop during the slow
     * connect throws away the new synthesizer. trySpeak runs while the lock is still held; Java
     * monitors are reentrant, so its stopSpeaking path can take the lock again on this thread. Its
     * synthesis task queues behind this one on the single executor.
     */
    private void rebuildSynthesizerAndSpeak(
            long stopVersion,
            long generation,
            String text,
            String pid,
            String languageCode
    ) {
        SpeechSynthesizer newSynthesizer = null;
        Connection newConnection = null;
        try {
            String[] keyAndRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(mContext);
            String subscriptionKey = keyAndRegion[0];
            String region = keyAndRegion[1];
            if (TextUtils.isEmpty(subscriptionKey) || TextUtils.isEmpty(region)) {
                throw new IllegalStateException("密钥/区域为空");
            }

            SpeechConfig newSpeechConfig = SpeechConfig.fromSubscription(subscriptionKey, region);
            newSpeechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);
            String voiceName = "man".equals(cachedVoiceType)
                    ? SpeechVoiceConfig.SPEECH_CONFIG_MAN.get(cachedLangCode)
                    : SpeechVoiceConfig.SPEECH_CONFIG_WOMAN.get(cachedLangCode);
            if (TextUtils.isEmpty(voiceName)) {
                voiceName = DEFAULT_VOICE_NAME;
            }
            newSpeechConfig.setSpeechSynthesisVoiceName(voiceName);
            newSynthesizer = new SpeechSynthesizer(newSpeechConfig, null);
            newConnection = Connection.fromSpeechSynthesizer(newSynthesizer);
            bindSynthesizerCallbacks(newSynthesizer, generation);
            newConnection.openConnection(true);

            if (isShutdown.get() || stopVersion != stopRequestVersion.get()
                    || generation != synthesizerGeneration.get()) {
                closeSynthesizerResources(newSynthesizer, newConnection);
                return;
            }

            synchronized (taskSubmissionLock) {
                if (isShutdown.get() || stopVersion != stopRequestVersion.get()
                        || generation != synthesizerGeneration.get()) {
                    closeSynthesizerResources(newSynthesizer, newConnection);
                    return;
                }
                synchronized (synthesizerLock) {
                    speechConfig = newSpeechConfig;
                    synthesizer = newSynthesizer;
                    connection = newConnection;
                }
                isStopRequest.set(false);
                isSynthesizerRebuilding.set(false);
                LogUtil.d(TAG, "Azure TTS合成器重建完成 generation=" + generation);
                if (!trySpeak(text.replace("*", ""), pid, languageCode)) {
                    postError("Azure TTS重建后提交文本失败");
                }
            }
        } catch (Exception e) {
            // On failure, the shared fields are cleared only if no newer generation exists. Both
            // flags reset, so the next trySpeak sees a null synthesizer and tries again.
            closeSynthesizerResources(newSynthesizer, newConnection);
            if (stopVersion == stopRequestVersion.get()) {
                synchronized (taskSubmissionLock) {
                    synchronized (synthesizerLock) {
                        if (generation == synthesizerGeneration.get()) {
                            speechConfig = null;
                            synthesizer = null;
                            connection = null;
                        }
                    }
                    isStopRequest.set(false);
                    isSynthesizerRebuilding.set(false);
                }
                postError("Azure TTS重建失败：" + e.getMessage());
            }
        }
    }

    /**
     * A listener or task counts only if its generation is current and its synthesizer is the very
     * instance now published.
     */
    private boolean isCurrentSynthesizer(SpeechSynthesizer candidate, long generation) {
        return !isShutdown.get()
                && generation == synthesizerGeneration.get()
                && candidate == synthesizer;
    }

    /**
     * Asks the SDK to stop without waiting for it, then closes the connection and then the
     * synthesizer. Each step's exception is ignored so the later steps still run.
     */
    private void closeSynthesizerResources(
            SpeechSynthesizer oldSynthesizer, Connection oldConnection
    ) {
        if (oldSynthesizer != null) {
            try {
                oldSynthesizer.StopSpeakingAsync();
            } catch (Exception ignored) {}
        }
        if (oldConnection != null) {
            try {
                oldConnection.closeConnection();
            } catch (Exception ignored) {}
        }
        if (oldSynthesizer != null) {
            try {
                oldSynthesizer.close();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Closing can block, so it runs on its own thread, keeping the rebuild caller from waiting on
     * it.
     */
    private void closeSynthesizerResourcesAsync(
            SpeechSynthesizer oldSynthesizer, Connection oldConnection
    ) {
        if (oldSynthesizer == null && oldConnection == null) {
            return;
        }
        new Thread(
                () -> closeSynthesizerResources(oldSynthesizer, oldConnection),
                "TTS-Synthesizer-Cleanup"
        ).start();
    }

    /**
     * Every listener captures its synthesizer and generation, so events from a replaced
     * synthesizer are ignored.
     */
    private void bindSynthesizerCallbacks(SpeechSynthesizer target, long generation) {
        target.SynthesisStarted.addEventListener(
                (s, e) -> onSynthesisStarted(target, generation, s, e));
        target.Synthesizing.addEventListener(
                (s, e) -> onSynthesizingAudio(target, generation, s, e));
        target.SynthesisCompleted.addEventListener(
                (s, e) -> onSynthesisResult(target, generation, s, e));
    }

    private void onSynthesisStarted(SpeechSynthesizer target, long generation,
            Object sender, SpeechSynthesisEventArgs event) {
        if (isCurrentSynthesizer(target, generation)) {
            LogUtil.d(TAG, "✅ 开始合成 generation=" + generation);
        }
    }

    private void onSynthesizingAudio(SpeechSynthesizer target, long generation,
            Object sender, SpeechSynthesisEventArgs event) {
        if (isCurrentSynthesizer(target, generation) && !isStopRequest.get() && !isShutdown.get()) {
            event.getResult().getAudioData();
        }
    }

    /**
     * Only logs. Audio is taken from the future's result in synthesizeNextText, not from this
     * event.
     */
    private void onSynthesisResult(SpeechSynthesizer target, long generation,
            Object sender, SpeechSynthesisEventArgs event) {
        if (!isCurrentSynthesizer(target, generation)) {
            LogUtil.d(TAG, "忽略旧Azure合成器完成回调 generation=" + generation);
            return;
        }
        SpeechSynthesisResult result = event.getResult();
        if (result.getReason() == ResultReason.SynthesizingAudioCompleted) {
            LogUtil.d(TAG, "✅ 增量片段合成完成 generation=" + generation);
            return;
        }
        if (result.getReason() == ResultReason.Canceled) {
            SpeechSynthesisCancellationDetails detail = SpeechSynthesisCancellationDetails.fromResult(result);
            LogUtil.e(TAG, "合成取消：" + detail.getReason() + ", " + detail.getErrorDetails());
        }
    }

    /**
     * One unit of text to synthesize. A null voiceName or languageCode means the synthesizer's
     * configured voice, sent as plain text.
     */
    public static final class TtsTask {
        final String text;
        final String languageCode;
        final String voiceName;

        public TtsTask(String text, String languageCode, String voiceName) {
            this.text = text;
            this.languageCode = languageCode;
            this.voiceName = voiceName;
        }
    }

    /**
     * Result of writePcmWithPlaybackProgress. It returns the frames written for this chunk, the
     * updated started flag and deadline, and a failure reason that is null on success.
     */
    public static final class PcmWriteResult {
        final long writtenFrames;
        final boolean playbackStarted;
        final long playbackProgressDeadlineMs;
        final String failureReason;

        public PcmWriteResult(long writtenFrames, boolean playbackStarted,
                long playbackProgressDeadlineMs, String failureReason) {
            this.writtenFrames = writtenFrames;
            this.playbackStarted = playbackStarted;
            this.playbackProgressDeadlineMs = playbackProgressDeadlineMs;
            this.failureReason = failureReason;
        }

        public boolean isSuccess() {
            return failureReason == null;
        }
    }

    /**
     * The field is detached first, under the lock, so other threads see null instead of a track
     * being released. stop runs only on an initialized track that is not already stopped, flush
     * only on an initialized one; release is always attempted.
     */
    private void safeReleaseAudioTrack() {
        synchronized (audioTrackLock) {
            AudioTrack oldTrack = audioTrack;
            audioTrack = null;
            LogUtil.i(TAG,"stopSpeakingsafeReleaseAudioTrack-3");

            if (oldTrack != null) {
                LogUtil.i(TAG,"stopSpeakingsafeReleaseAudioTrack-4");

                try {
                    if (oldTrack.getState() == AudioTrack.STATE_INITIALIZED && oldTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) oldTrack.stop();
                    if (oldTrack.getState() == AudioTrack.STATE_INITIALIZED) oldTrack.flush();
                    oldTrack.release();
                } catch (Exception e) {
                    LogUtil.e(TAG, "Azure TTS release audio track failed: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Mic and speaker state saved by setPlayAudioMode and written back by restoreAudioMode.
     */
    private boolean originalMicMuteState;
    private boolean originalSpeakerState;

    /**
     * Runs the listener on the main thread only if the round is still current when the post runs.
     */
    private void postStart(long generation) {
        mainHandler.post(() -> {
            if (generation != playbackGeneration.get() || isStopRequest.get()) {
                return;
            }
            OnTTSPlayListener listener = mPlayListener;
            if (listener != null) listener.onStart();
        });
    }

    /**
     * Dropped if the round changed, a stop is pending, or there is more work queued or running.
     * The last round to finish with nothing pending reports savedPcmFile.
     */
    private void postComplete(long generation) {
        mainHandler.post(() -> {
            if (generation != playbackGeneration.get() || isStopRequest.get()) {
                return;
            }
            if (hasActiveTask()) {
                LogUtil.d(TAG, "忽略流式TTS过早完成回调，仍有合成/播放/排队任务");
                return;
            }
            OnTTSPlayListener listener = mPlayListener;
            if (listener != null) listener.onComplete(savedPcmFile);
        });
    }

    /**
     * General errors are not tied to a playback round and are posted even during a stop.
     */
    private void postError(String message) {
        mainHandler.post(() -> dispatchError(this, message));
    }

    public static void dispatchError(AzureTTSUtilSync self, String message) {
        OnTTSPlayListener listener = self.mPlayListener;
        if (listener != null) listener.onError(message);
    }

    /**
     * Like postStart, a playback error is dropped if the round was replaced before the post runs.
     */
    private void postPlaybackError(long generation, String message) {
        mainHandler.post(() -> {
            if (generation != playbackGeneration.get() || isStopRequest.get()) {
                return;
            }
            OnTTSPlayListener listener = mPlayListener;
            if (listener != null) listener.onError(message);
        });
    }

    // Static entries for AzureTTSSyncLongTask.
    public static void dispatchStart(AzureTTSUtilSync self, long generation) { self.postStart(generation); }
    public static void dispatchComplete(AzureTTSUtilSync self, long generation) { self.postComplete(generation); }
    /**
     * Runs the loop on the calling thread. Its claim is released only if the caller holds the
     * claim for this generation.
     */
    public static void runPlaybackLoop(AzureTTSUtilSync self, long generation) { self.playbackLoop(generation); }
    public static void warmupNextPlayback(AzureTTSUtilSync self, long generation) { self.warmUpNextPlayback(generation); }
    public static void runStopRequestReset(AzureTTSUtilSync self, long version) { self.resetStopRequest(version); }
}
