package overlay;

import com.example.blesdk.blering.RingConnectBleService;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the connection state in holder and tells the listeners of each change.
 */
public final class OverlayController {
    /** The last state set. */
    public static final class Holder {
        public RingConnectBleService.ConnectionState state;
    }

    public Holder holder = new Holder();
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
}
