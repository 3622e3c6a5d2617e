package com.example.blesdk.bean.function;

/**
 * 日程: one schedule sent to the ring, copied from the app's ScheduleModel. time is epoch
 * milliseconds; advance is how many minutes ahead the ring reminds, advanceIndex the picker's row.
 */
public class ScheduleBean {
    private int scheduleId = -1;
    private long time;
    private int advance;
    private int advanceIndex;
    private String title;
    private String message;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public int getAdvanceIndex() {
        return advanceIndex;
    }

    public void setAdvanceIndex(int advanceIndex) {
        this.advanceIndex = advanceIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ScheduleBean{scheduleId=" + scheduleId + ", time=" + time + ", advance=" + advance
                + ", advanceIndex=" + advanceIndex + ", title='" + title + "', message='" + message + "'}";
    }
}
