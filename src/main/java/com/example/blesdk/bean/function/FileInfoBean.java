/*
 * Pairs a file type code with a file length stored as a long, so sizes beyond the int range fit;
 * neither value is checked.
 */
package com.example.blesdk.bean.function;

public class FileInfoBean {

    private int fileType;//1表盘 2固件 3字库 4UI 6小程序
    private long fileLen;//文件大小

    public long getFileLen() {
        return fileLen;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileLen(long fileLen) {
        this.fileLen = fileLen;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
