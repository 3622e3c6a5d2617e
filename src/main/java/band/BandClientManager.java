package band;

import com.example.test.XXApplication;

/**
 * Keeps the service that holds the device connection alive.
 */
public final class BandClientManager {
    private static final BandClientManager instance = new BandClientManager();

    private BandClientManager() {
    }

    public static BandClientManager getInstance() {
        return instance;
    }

    /** Starts the keep-alive service again after the system has stopped it. */
    public void restartBandService() {
        XXApplication.getInstance().startRingService();
    }
}
