// Stand-in for the Alibaba Cloud NUI speech SDK's Constants: the event, state and level enums its
// callbacks use.
package com.alibaba.idst.nui;

public final class Constants {
    private Constants() {
    }

    public enum NuiEvent {
        EVENT_VAD_START, EVENT_VAD_END, EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_ERROR, EVENT_ASR_WARN,
        EVENT_MIC_ERROR, EVENT_SENTENCE_START, EVENT_SENTENCE_END, EVENT_TRANSCRIBER_STARTED,
        EVENT_TRANSCRIBER_COMPLETE
    }

    public enum AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

    public enum NuiVprEvent { VPR_EVENT_START, VPR_EVENT_END }

    public enum VadMode { TYPE_P2T, TYPE_VAD, TYPE_KWS }

    public enum ModeType { MODE_DIALOG, MODE_STREAM_INPUT_TTS }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE;

        public static int toInt(LogLevel level) {
            return level.ordinal();
        }
    }
}
