package app.dispatch2;

/** Schedules the upload of logged events to their transport back-end. */
public interface Dispatcher {
}
