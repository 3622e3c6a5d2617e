package com.example.network.base;

/**
 * The envelope of every server reply: code 0 is success, msg the server's message and results the
 * payload of the call.
 */
public class HttpModel<T> {

    private int code;

    private String msg;

    private T results;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResults() {
        return results;
    }

    public void setResults(T results) {
        this.results = results;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
