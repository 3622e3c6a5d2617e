/*
 * Mutable record of one pressure reading: a millisecond timestamp, an int pressure, and free-text
 * date and hour strings. Values are stored as given, and nothing keeps the strings consistent with
 * timeMills.
 */
package com.example.blesdk.bean.sync;

public class PressureItemBean {
    private  long timeMills;
    private int pressure;
    private String  date;

    private String hour;

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public int getPressure() {
        return pressure;
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    @Override
    public String toString() {
        // The output has only timeMills and pressure, the latter under the key hr. Date and hour
        // do not appear.
        return "HeartRateItemBean{" +
                "timeMills=" + timeMills +
                ", hr=" + pressure +
                '}';
    }
}
