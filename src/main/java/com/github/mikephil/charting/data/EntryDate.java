package com.github.mikephil.charting.data;

/**
 * A chart entry that also keeps the time of the reading, in seconds. j() returns that time.
 */
public class EntryDate extends Entry {
    private final long time;

    public EntryDate(float x, float y, long time) {
        super(x, y);
        this.time = time;
    }

    public long j() {
        return time;
    }
}
