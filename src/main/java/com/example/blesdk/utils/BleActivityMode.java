package com.example.blesdk.utils;

/**
 * The device's workout modes, by the value the device uses; SportDetailPresenter.sendSportType
 * maps the app's sport types (5 outdoor run, 4 indoor run, 2 biking, 7 walking, 14 climbing) to
 * these.
 */
public enum BleActivityMode {
    OUTDOOR_RUNNING(7),
    INDOOR_RUNNING(8),
    CYCLING(10),
    WALKING(12),
    CLIMBING(13);

    private final int value;

    BleActivityMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
