package app.sync;

/** Posted when a ring sync starts, moves on or ends, so the home screen refreshes its state. */
public final class RingSyncStateEvent {
}
