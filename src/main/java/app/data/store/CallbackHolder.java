package app.data.store;

/** Turns one value of the event store (a cursor, a row) into another. */
public interface CallbackHolder {
    Object apply(Object input);
}
