package com.example.blesdk.bean.function;

/**
 * The ring's voice record state: whether it is recording and for how many seconds so far.
 */
public class RecordStatusBean {

    private boolean recording;
    private long duration;

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
