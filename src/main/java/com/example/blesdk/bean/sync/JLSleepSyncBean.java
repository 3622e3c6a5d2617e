/*
 * Mutable record of one sleep sample: a long timestamp, an int sleepModel and an int isTemporary
 * marker. Values are stored as given, with no validation.
 */
package com.example.blesdk.bean.sync;

public class JLSleepSyncBean {
    private long time;
    private int sleepModel;
    /**
     * This is an int rather than a boolean, so any value the caller passes is kept, not just 0 or
     * 1.
     */
    private int isTemporary;

    public int getIsTemporary() {
        return isTemporary;
    }

    public int getSleepModel() {
        return sleepModel;
    }

    public long getTime() {
        return time;
    }

    public void setIsTemporary(int isTemporary) {
        this.isTemporary = isTemporary;
    }

    public void setSleepModel(int sleepModel) {
        this.sleepModel = sleepModel;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // The output has only time and sleepModel; isTemporary does not appear in log output.
        return "SleepJLSyncBean{" +
                "time=" + time +
                ", sleepModel=" + sleepModel +
                '}';
    }
}
