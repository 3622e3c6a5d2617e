/*
 * Keeps one blood-pressure sample as a time plus the two ints sp and dp, all plain mutable fields
 * that start at 0.
 */
package com.example.blesdk.bean.sync;

/*
 * @ClassName: BpPartData
 * @Describe: 血压数据
 */
public class BpPartData{

    //采集当前血压值的时间
    private long time;
    /**
     * Both values are stored as passed, with no bounds check.
     */
    private int sp;
    private int dp;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
     * All three fields appear in the output.
     */
    @Override
    public String toString() {
        return "BpPartData{" +
                "time=" + time +
                ", sp=" + sp +
                ", dp=" + dp +
                '}';
    }
}
