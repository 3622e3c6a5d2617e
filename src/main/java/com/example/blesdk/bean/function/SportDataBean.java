/*
 * Holds one sport data snapshot and moves it across Android Parcels: elapsed time plus step,
 * distance, calorie, altitude, pressure, mode and pace values. writeToParcel and the Parcel
 * constructor share one positional layout, a long for totalTime followed by seven ints in
 * declaration order. The two methods must change together.
 */
package com.example.blesdk.bean.function;

import android.os.Parcel;
import android.os.Parcelable;

public class SportDataBean implements Parcelable {

    /**
     * Lets the platform rebuild beans through the Parcel constructor.
     */
    public static final Creator<SportDataBean> CREATOR = new Creator<SportDataBean>() {
        @Override
        public SportDataBean createFromParcel(Parcel source) {
            return new SportDataBean(source);
        }

        @Override
        public SportDataBean[] newArray(int size) {
            return new SportDataBean[size];
        }
    };

    /**
     * The only long field. It is written with writeLong and read with readLong, and reading it as
     * an int instead would misalign every later field.
     */
    private long totalTime;
    private int step;
    private int distance;
    private int calorie;
    private int altitude;
    private int pressure;
    private int workMode;
    private int currentPace;

    /**
     * Leaves every value at 0.
     */
    public SportDataBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: totalTime, step, distance, calorie, altitude,
     * pressure, workMode, currentPace.
     */
    public SportDataBean(Parcel in) {
        totalTime = in.readLong();
        step = in.readInt();
        distance = in.readInt();
        calorie = in.readInt();
        altitude = in.readInt();
        pressure = in.readInt();
        workMode = in.readInt();
        currentPace = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getCurrentPace() {
        return currentPace;
    }

    public int getDistance() {
        return distance;
    }

    public int getPressure() {
        return pressure;
    }

    public int getStep() {
        return step;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCurrentPace(int currentPace) {
        this.currentPace = currentPace;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /**
     * Prints every field except currentPace, so log lines do not show the pace even though it is
     * parceled.
     */
    @Override
    public String toString() {
        return "SportDataBean{" +
                "totalTime=" + totalTime +
                ", step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", altitude=" + altitude +
                ", pressure=" + pressure +
                ", workMode=" + workMode +
                '}';
    }

    /**
     * Uses the layout shared with the Parcel constructor, with currentPace written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalTime);
        dest.writeInt(step);
        dest.writeInt(distance);
        dest.writeInt(calorie);
        dest.writeInt(altitude);
        dest.writeInt(pressure);
        dest.writeInt(workMode);
        dest.writeInt(currentPace);
    }
}
