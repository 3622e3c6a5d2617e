/*
 * Holds sport target settings and carries them across Android Parcels: time, calorie and distance
 * goals plus three int switches. The no-arg constructor keeps the field defaults. The Parcel
 * constructor overwrites all six fields from the positional layout that writeToParcel produces.
 */
package com.example.blesdk.bean.function;

import android.os.Parcel;
import android.os.Parcelable;

public class SportTargetBean implements Parcelable {

    /**
     * Lets the platform rebuild beans through the Parcel constructor.
     */
    public static final Creator<SportTargetBean> CREATOR = new Creator<SportTargetBean>() {
        @Override
        public SportTargetBean createFromParcel(Parcel source) {
            return new SportTargetBean(source);
        }

        @Override
        public SportTargetBean[] newArray(int size) {
            return new SportTargetBean[size];
        }
    };

    /**
     * 运动时长目标
     */
    private int time = 10;
    /**
     * 运动卡路里目标
     */
    private int calorie = 100;
    /**
     * 运动距离目标
     */
    private int distance = 1;

    /**
     * Stored as ints that default to 1. The isX getters return the int as is and the setters
     * accept any int, so nothing limits these to 0 or 1.
     */
    private int isVibrator = 1;
    private int isScreenLight = 1;
    private int isAutoPause = 1;

    /**
     * A new bean reports time 10, calorie 100, distance 1 and all three switches set to 1.
     */
    public SportTargetBean() {
    }

    /**
     * Reads six ints in write order (time, calorie, distance, isVibrator, isScreenLight,
     * isAutoPause), replacing the field defaults.
     */
    public SportTargetBean(Parcel in) {
        time = in.readInt();
        calorie = in.readInt();
        distance = in.readInt();
        isVibrator = in.readInt();
        isScreenLight = in.readInt();
        isAutoPause = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public int isAutoPause() {
        return isAutoPause;
    }

    public int isScreenLight() {
        return isScreenLight;
    }

    public int isVibrator() {
        return isVibrator;
    }

    public void setAutoPause(int autoPause) {
        isAutoPause = autoPause;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setScreenLight(int screenLight) {
        isScreenLight = screenLight;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVibrator(int vibrator) {
        isVibrator = vibrator;
    }

    @Override
    public String toString() {
        return "SportTargetBean{" +
                "time=" + time +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", isVibrator=" + isVibrator +
                ", isScreenLight=" + isScreenLight +
                ", isAutoPause=" + isAutoPause +
                '}';
    }

    /**
     * Uses the same six-int order as the Parcel constructor; the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeInt(calorie);
        dest.writeInt(distance);
        dest.writeInt(isVibrator);
        dest.writeInt(isScreenLight);
        dest.writeInt(isAutoPause);
    }
}
