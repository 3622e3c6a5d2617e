package app.sync;

/** Posted once the ring's settings have been read at the end of a sync session. */
public final class RingConfigurationEvent {
}
