/*
 * Describes one device log: where its file lives and how many bytes it holds. Both are set from
 * outside and stored without checks.
 */
package com.example.blesdk.bean.sync;

/**
 * @ClassName: DeviceLogSyncBean
 * @Describe: 设备日志
 */
public class DeviceLogSyncBean {

    /**
     * Null until set; toString wraps it in single quotes.
     */
    private String filePath;
    //文件字节大小
    private int byteSize;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getByteSize() {
        return byteSize;
    }

    public void setByteSize(int byteSize) {
        this.byteSize = byteSize;
    }

    @Override
    public String toString() {
        return "DeviceLogSyncBean{" +
                "filePath='" + filePath + '\'' +
                ", byteSize=" + byteSize +
                '}';
    }
}
