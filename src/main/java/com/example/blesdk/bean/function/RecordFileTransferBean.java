/*
 * Tracks one recording file as it is transferred. It holds the file's id and size, the bytes
 * received, a progress value, and the completion state and time. It also holds where the file is
 * saved and the recording's own start time, length, format, type and raw bytes. All fields are
 * plain values with no checks, so the code that fills the bean must keep received, progress and
 * complete in step. toString prints only the transfer fields, leaving out the data, duration,
 * format and type.
 */
package com.example.blesdk.bean.function;

public class RecordFileTransferBean {

    private long fileId;
    private long fileSize;
    private long received;
    /**
     * Stored exactly as given; nothing here fixes its scale or derives it from received and
     * fileSize.
     */
    private float progress;
    private boolean complete;
    private long completedAt;
    private String filePath;
    private long timestamp; //录制开始时间

    /**
     * The same array reference is stored and returned, so changes made through the getter alter
     * the bean's data.
     */
    private byte[] fileData; //文件二进制数据

    private long duration; //录制时长

    private int format;
    private int fileType;

    public long getCompletedAt() {
        return completedAt;
    }

    public long getDuration() {
        return duration;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public int getFormat() {
        return format;
    }

    public float getProgress() {
        return progress;
    }

    public long getReceived() {
        return received;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setCompletedAt(long completedAt) {
        this.completedAt = completedAt;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setReceived(long received) {
        this.received = received;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "RecordFileTransferBean{" +
                "fileId=" + fileId +
                ", fileSize=" + fileSize +
                ", received=" + received +
                ", progress=" + progress +
                ", complete=" + complete +
                ", completedAt=" + completedAt +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
