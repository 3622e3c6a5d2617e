package app.transfer;

import app.sync2.OtaSession;

/**
 * The OTA upgrade of one session: transfer sends the image, pending is the session and sender of
 * the packets under way, callback hears the events that report hands on, and owner is what started
 * the upgrade.
 */
public class TaskQueue {
    public Object transfer;
    public Pending pending;
    public Listener callback;
    public Object owner;

    /** Hands an event (such as 7, an error with its code) to the callback, if one is set. */
    public void report(int event, int value) {
        Listener listener = callback;
        if (listener != null) {
            listener.onEvent(event, value);
        }
    }

    /** Hears the events of an upgrade. */
    public interface Listener {
        void onEvent(int event, int value);
    }

    /** The session that packets go out for, and the sender that writes them. */
    public static final class Pending {
        public final OtaSession session;
        public final Object ota;

        public Pending(OtaSession session, Object ota) {
            this.session = session;
            this.ota = ota;
        }
    }
}
