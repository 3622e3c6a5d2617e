package dao;

import androidx.room.RoomDatabase;

/** A statement holder on one Room database; mode tells which statement it serves. */
public final class RoomAdapter {
    public final RoomDatabase database;
    public final int mode;

    public RoomAdapter(RoomDatabase database, int mode) {
        this.database = database;
        this.mode = mode;
    }
}
