// Stand-in for the Alibaba Cloud NUI speech SDK's NativeNui. Recognition and synthesis run on
// Alibaba's cloud service, which can't be had here: a plain stand-in that lets the code run.
// initialize() succeeds; a dialog opens the audio, reads the app's audio once, then reports
// EVENT_ASR_ERROR (service unavailable) and closes; a TTS task reports TASK_FAILED. Both come on a
// worker thread, as the SDK's do.
package com.alibaba.idst.nui;

public class NativeNui {
    /** Error code reported when the cloud service can't be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 240999;
    private static final String UNAVAILABLE = "speech service unavailable";
    private static final NativeNui INSTANCE = new NativeNui();

    private INativeNuiCallback callback;

    public NativeNui() {
        this(Constants.ModeType.MODE_DIALOG);
    }

    /** The mode (dialog or streaming TTS) only picks which calls the app makes. */
    public NativeNui(Constants.ModeType mode) {
    }

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    public String GetVersion() {
        return "stand-in";
    }

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    public int setParams(String params) {
        return 0;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        INativeNuiCallback cb = callback;
        if (cb == null) {
            return ERROR_SERVICE_UNAVAILABLE;
        }
        new Thread(() -> {
            cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
            cb.onNuiNeedAudioData(new byte[640], 640);
            String response = "{\"header\":{\"status\":" + ERROR_SERVICE_UNAVAILABLE
                    + ",\"status_text\":\"" + UNAVAILABLE + "\"},\"payload\":{}}";
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_SERVICE_UNAVAILABLE, 0, null,
                    new AsrResult(response, UNAVAILABLE));
            cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        }, "nui-dialog").start();
        return 0;
    }

    public int stopDialog() {
        return 0;
    }

    public int startStreamInputTts(INativeStreamInputTtsCallback callback, String ticket, String parameters,
            String taskId, int logLevel, boolean saveLog) {
        failTts(callback, taskId);
        return 0;
    }

    public int sendStreamInputTts(String text) {
        return 0;
    }

    public int asyncStopStreamInputTts() {
        return 0;
    }

    public int asyncPlayStreamInputTts(INativeStreamInputTtsCallback callback, String ticket, String parameters,
            String text, String taskId, int logLevel, boolean saveLog) {
        failTts(callback, taskId);
        return 0;
    }

    public int cancelStreamInputTts() {
        return 0;
    }

    public int release() {
        callback = null;
        return 0;
    }

    private void failTts(INativeStreamInputTtsCallback cb, String taskId) {
        new Thread(() -> cb.onStreamInputTtsEventCallback(
                INativeStreamInputTtsCallback.StreamInputTtsEvent.STREAM_INPUT_TTS_EVENT_TASK_FAILED,
                taskId, "", ERROR_SERVICE_UNAVAILABLE, UNAVAILABLE, "", ""), "nui-tts").start();
    }
}
