/*
 * Holds one breathing entry: when it happened and how long it lasted in minutes. It sits in the
 * items list of BreatheSyncBean.
 */
package com.example.blesdk.bean.sync;

/**
 * @ClassName: BreatheItemBean
 * @Describe: 呼吸单个参数
 */
public class BreatheItemBean {

    /**
     * Raw start time of the entry, stored as given.
     */
    private long timeMills;
    //时间长度 分钟
    private int timeLen;

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    /**
     * Both fields appear in the text.
     */
    @Override
    public String toString() {
        return "BreatheItemBean{" +
                "timeMIlls=" + timeMills +
                ", timeLen=" + timeLen +
                '}';
    }
}
