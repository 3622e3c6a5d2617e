/*
 * Builds one sync callback bound to a SyncJLDataService, chosen by an index fixed at construction
 * each time invoke is called. Indexes 0 to 11 map to specific callback classes, and any other
 * value, including negatives, yields a SportSyncCallback.
 */
package app.sync2;

import app.handler.CallbackHandler;
import function.ObjectProvider;

public final class ServiceFactory2 implements ObjectProvider {
    /**
     * Selector for invoke; because each call constructs a new object, repeated calls give separate
     * instances of the same class.
     */
    public final int index;
    /**
     * Passed to every callback invoke creates, so they all share this one service.
     */
    public final SyncJLDataService service;

    public ServiceFactory2(SyncJLDataService service, int index) {
        super();
        this.index = index;
        this.service = service;
    }

    @Override
    public Object invoke() {
        // Worked cases: 3 gives JlHeartRateSyncCallback and 5 gives BloodOxygenSyncCallback2,
        // while 12 or -1 fall to the default branch.
        switch (index) {
            case 0:
                return new Step2SyncCallback(service);
            case 1:
                return new StepSyncCallback(service);
            case 2:
                return new SleepSyncCallback(service);
            case 3:
                return new JlHeartRateSyncCallback(service);
            case 4:
                return new JlBloodPressureSyncCallback(service);
            case 5:
                return new BloodOxygenSyncCallback2(service);
            case 6:
                return new CallbackHandler(service);
            case 7:
                return new MuslimSyncCallback(service);
            case 8:
                return new BodyTempSyncCallback(service);
            case 9:
                return new BloodSugarSyncCallback(service);
            case 10:
                return new PressureSyncCallback(service);
            case 11:
                return new BloodPressureDataCallback(service);
            default:
                return new SportSyncCallback(service);
        }
    }
}
