/*
 * Describes one pushed notification: when it arrived, what kind of app it came from, the app's
 * package id, and its title and content text. Each setter stores its value as given. Null strings
 * and type numbers outside the listed codes therefore reach whatever code reads the bean.
 */
package com.example.blesdk.bean.function;

public class MsgPushBean {
    private long timeMill;//开始时间戳，单位：毫秒
    private int msgType;//1为来电 0为短信，2qq，3微信，4facebook，5messenger，6twitter，7line，8whatsapp，9instagram，10各种其他
    private String appId;//app id的 ：gmail:com.google.android.gm
    private String title;//发送者，标题
    private String content;//内容

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getTimeMill() {
        return timeMill;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTimeMill(long timeMill) {
        this.timeMill = timeMill;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "MsgPushBean{" +
                "timeMill=" + timeMill +
                ", msgType=" + msgType +
                ", appId='" + appId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
