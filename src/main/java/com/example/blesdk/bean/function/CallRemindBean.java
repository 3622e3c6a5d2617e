/*
 * Describes one incoming-call event: whether it was answered or hung up, the caller's number and
 * name, and a time value. It is a plain holder whose setters store whatever they get. toString
 * wraps the time in quotes, just as it wraps the strings.
 */
package com.example.blesdk.bean.function;

public class CallRemindBean {
    private int remindType;//来电状态类型[0:接通;1:挂断]
    private String phoneNum;//来电电话
    private String phoneName;//来电姓名
    private long timeMill;//时间

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getRemindType() {
        return remindType;
    }

    public long getTimeMill() {
        return timeMill;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Any int is accepted; nothing here limits it to the two states noted on the field.
     */
    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setTimeMill(long timeMill) {
        this.timeMill = timeMill;
    }

    @Override
    public String toString() {
        return "CallRemindBean{" +
                "remindType=" + remindType +
                ", phoneNum='" + phoneNum + '\'' +
                ", phoneName='" + phoneName + '\'' +
                ", timeMill='" + timeMill + '\'' +
                '}';
    }
}
