package com.example.blesdk.bean.function;

/**
 * One record file listed by the ring: its id, length in seconds, size in bytes and start time.
 */
public class RecordFileItemBean {

    private long fileId;
    private long duration;
    private long fileSize;
    private long timestamp;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
