package scheduling;

import persistence.SQLiteEventStore;

/** Sends the events stored for a transport to its backend; eventStore is where they wait. */
public final class Uploader {
    public final SQLiteEventStore eventStore;

    public Uploader(SQLiteEventStore eventStore) {
        this.eventStore = eventStore;
    }
}
