/*
 * Holds one blood-pressure reading and its time as a plain mutable value. The reading is kept as
 * the two ints sp and dp, and the bean travels in the items list of BloodPressSyncBean.
 */
package com.example.blesdk.bean.sync;

/**
 * @ClassName: BloodPressItemBean
 * @Describe: 血压单个参数
 */
public class BloodPressItemBean {

    /**
     * Raw timestamp; date and hour are separate strings set independently of it.
     */
    private long timeMills;
    private String date;
    private String hour;
    /**
     * sp and dp are stored exactly as passed, with no range check, and both read 0 until set.
     */
    private int sp;
    private int dp;

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getSp() {
        return sp;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }

    public int getDp() {
        return dp;
    }

    public void setDp(int dp) {
        this.dp = dp;
    }

    /**
     * Shows the timestamp, sp and dp, but leaves out date and hour.
     */
    @Override
    public String toString() {
        return "BloodPressItemBean{" +
                "timeMills=" + timeMills +
                ", sp=" + sp +
                ", dp=" + dp +
                '}';
    }
}
