package com.example.blesdk.bean.sync;

/** One device log line: its formatted time and its text. */
public class LogInfoBean {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
