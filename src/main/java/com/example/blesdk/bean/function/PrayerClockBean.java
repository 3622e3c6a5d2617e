/*
 * Holds a set of prayer-time alarms: a count and a list of entries, each with a slot number, an
 * on/off flag, and an hour and minute. count and list are set separately, so nothing here makes
 * the count match the list size. toString prints the list through each PrayerClockData's own
 * toString.
 */
package com.example.blesdk.bean.function;

import java.util.List;

public class PrayerClockBean {//礼拜时间

    /**
     * Not derived from the list; callers keep it in step, for example setting 5 when the list has
     * five entries.
     */
    private int count;
    /**
     * The same reference is stored and returned, and it is null until setList is called.
     */
    private List<PrayerClockData> list;//闹仲数据

    public int getCount() {
        return count;
    }

    public List<PrayerClockData> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<PrayerClockData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PrayerClockBean{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }

    public static class PrayerClockData {
        private int clockType;//1-5为礼拜的5个时间
        private boolean isSwitch;//1为开启，0为关闭
        private int hour = 0;
        private int minute = 0;

        public int getClockType() {
            return clockType;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public boolean isSwitch() {
            return isSwitch;
        }

        public void setClockType(int clockType) {
            this.clockType = clockType;
        }

        public void setHour(int hour) {
            // An hour of 24 or more is ignored and the previous hour is kept, while a negative
            // hour is stored.
            if (hour < 24)
                this.hour = hour;
        }

        public void setMinute(int minute) {
            // Likewise, a minute of 60 or more is dropped, so setMinute(60) leaves the minute at
            // 0.
            if (minute < 60)
                this.minute = minute;
        }

        public void setSwitch(boolean aSwitch) {
            isSwitch = aSwitch;
        }

        @Override
        public String toString() {
            return "PrayerClockData{" +
                    "clockType=" + clockType +
                    ", isSwitch=" + isSwitch +
                    ", hour=" + hour +
                    ", minute=" + minute +
                    '}';
        }
    }
}
