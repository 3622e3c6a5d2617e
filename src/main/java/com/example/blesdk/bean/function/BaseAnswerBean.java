package com.example.blesdk.bean.function;

/** A plain answer from the device: its status code, 0 for success, kept as the raw signed byte. */
public class BaseAnswerBean {
    private byte statusCode;

    public byte getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(byte statusCode) {
        this.statusCode = statusCode;
    }
}
