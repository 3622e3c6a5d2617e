package com.example.blesdk.utils;

import app.config.WorkoutControlLookup;

/**
 * The workout state byte the device reports and the app sends: 1 start, 2 pause, 3 resume,
 * 4 stop. A workout is running from start until stop.
 */
public enum WorkoutControlType {
    START(1),
    PAUSE(2),
    RESUME(3),
    STOP(4);

    /** The lookup by value, under the name callers use. */
    public static final WorkoutControlLookup Companion = new WorkoutControlLookup();

    private final int value;

    WorkoutControlType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isInRunning() {
        return this != STOP;
    }
}
