package app.transfer;

import androidx.recyclerview.widget.t1_2;

import app.ota.OtaTransfer;
import app.sync2.OtaSession;

/**
 * The OTA upgrade of one session: transfer sends the image, pending is the session and sender of
 * the packets under way, callback hears the events that report hands on, and owner is what started
 * the upgrade.
 */
public class TaskQueue {
    /** The variant number the caller builds the upgrade with. */
    public final int kind;
    public final OtaTransfer transfer;
    public Pending pending;
    public Listener callback;
    public Object owner;

    public TaskQueue(int kind) {
        this.kind = kind;
        this.transfer = new OtaTransfer(this);
    }

    /** Makes the transfer start over with image as the firmware to send. */
    public void prepare(byte[] image) {
        transfer.reset();
        transfer.setDataReader(new t1_2(image));
    }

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
        public final int kind;
        public final OtaSession session;
        public final Object ota;

        public Pending(int kind, OtaSession session, Object ota) {
            this.kind = kind;
            this.session = session;
            this.ota = ota;
        }
    }
}
