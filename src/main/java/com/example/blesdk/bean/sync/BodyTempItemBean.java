/*
 * Holds one body-temperature sample as a mutable value: its time, date and hour strings and a
 * float reading. It sits in the items list of BodyTempSyncBean.
 */
package com.example.blesdk.bean.sync;

/*
 * @ClassName: BodyTempItemBean
 * @Describe: 体温单个参数
 */
public class BodyTempItemBean {

    /**
     * Raw timestamp; nothing links it to the date and hour strings.
     */
    private long timeMills;
    private String date;
    private String hour;
    /**
     * Kept as a float, so a reading such as 36.5 is stored as the nearest float value.
     */
    private float temp;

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

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    /**
     * Prints only timestamp and temp, leaving out date and hour.
     */
    @Override
    public String toString() {
        return "BodyTempItemBean{" +
                "timeMills=" + timeMills +
                ", temp=" + temp +
                '}';
    }
}
