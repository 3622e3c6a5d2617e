/*
 * Holds breathing reminder settings: an on/off flag, a count and a list of times of day.
 * getBreatheTime fills a missing or short list with default 0:00 entries, so callers can index at
 * least five slots. TimeItem keeps each hour and minute below its limit by ignoring values that
 * are too large.
 */
package com.example.blesdk.bean.function;

import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import java.util.ArrayList;
import java.util.List;

public class BreatheBean {
    private boolean isOpen;
    private int times;
    /**
     * Package-visible, so code in this package can read the field directly and bypass the padding
     * the getter does.
     */
    List<TimeItem> breatheTime;

    public List<TimeItem> getBreatheTime() {
        // A list of five or more entries is returned unchanged; only a null or shorter list is
        // touched.
        if (breatheTime == null || breatheTime.size() < 5) {
            // Only a null list is replaced. Otherwise the entries are added to the stored list
            // itself, so any list passed to setBreatheTime must allow add. For example, a list of
            // 2 gains 3 default 0:00 items and the getter returns 5.
            if (breatheTime == null) breatheTime = new ArrayList<>(1);
            // pad the list up to five entries
            int missing = 5 - breatheTime.size();
            for (int i = 0; i < missing; i++) {
                breatheTime.add(new TimeItem());
            }
        }
        return breatheTime;
    }

    public int getTimes() {
        return times;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setBreatheTime(List<TimeItem> breatheTime) {
        this.breatheTime = breatheTime;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "BreatheBean{" +
                "isOpen=" + isOpen +
                ", times=" + times +
                ", breatheTime=" + j6_2.c(breatheTime) +
                '}';
    }

    public static class TimeItem {
        private int hour = 0;
        private int min = 0;

        public int getHour() {
            return hour;
        }

        public int getMin() {
            return min;
        }

        public void setHour(int hour) {
            // An hour of 24 or more is ignored and the previous hour is kept.
            if (hour < 24)
                this.hour = hour;
        }

        public void setMin(int min) {
            if (min < 60)
                this.min = min;
        }

        @Override
        public String toString() {
            return "TimeItem{" +
                    "hour=" + hour +
                    ", min=" + min +
                    '}';
        }
    }
}
