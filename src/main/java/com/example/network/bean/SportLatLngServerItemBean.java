package com.example.network.bean;

/**
 * One point of a workout's track, latitude and longitude as text.
 */
public class SportLatLngServerItemBean {

    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
