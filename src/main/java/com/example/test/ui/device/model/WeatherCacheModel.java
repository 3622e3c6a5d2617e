package com.example.test.ui.device.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The weather cached for one user and device, stored in MMKV under
 * userId + mac + "setting_weather_cache". Its callers only move it from one user id to another,
 * so it carries no fields of its own.
 */
public class WeatherCacheModel implements Parcelable {

    public WeatherCacheModel() {
    }

    protected WeatherCacheModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeatherCacheModel> CREATOR = new Creator<WeatherCacheModel>() {
        @Override
        public WeatherCacheModel createFromParcel(Parcel in) {
            return new WeatherCacheModel(in);
        }

        @Override
        public WeatherCacheModel[] newArray(int size) {
            return new WeatherCacheModel[size];
        }
    };
}
