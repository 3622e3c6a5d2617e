package com.belsara.xkllmagent.xkmultimodal.cloudstorage;

/** A server answer with a code other than 200: carries the code and the server's message. */
public class CustomException extends Exception {
    private final int code;

    public CustomException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
