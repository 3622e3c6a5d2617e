/*
 * Creates one of twelve sync listener or handler objects on demand, and every object wraps the
 * same dispatcher. The kind code fixed at construction chooses which class is built. Because kind
 * is final, a given provider always yields the same class, but each invoke call returns a new
 * object.
 */
package app.ble;

import function.ObjectProvider;
import app.handler.CallbackHandler;

public final class ProviderFactory implements ObjectProvider {
    public final MessageDispatcher subscriber;
    public final int kind;

    public ProviderFactory(MessageDispatcher subscriber, int kind) {
        this.kind = kind;
        this.subscriber = subscriber;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 10 map to specific classes. Any other value, including a negative one, falls
        // through to the blood oxygen listener.
        switch (this.kind) {
            case 0:
                return new BloodPressureSyncListener(this.subscriber);
            case 1:
                return new MuslimCountSyncListener(this.subscriber);
            case 2:
                return new TempSyncCallback(this.subscriber);
            case 3:
                return new BloodSugarSyncListener(this.subscriber);
            case 4:
                return new CallbackHandler(this.subscriber);
            case 5:
                return new StressSyncListener(this.subscriber);
            case 6:
                return new HrvSyncListener(this.subscriber);
            case 7:
                return new StepSyncCallback(this.subscriber);
            case 8:
                return new StepSyncListener(this.subscriber);
            case 9:
                return new SleepSyncListener(this.subscriber);
            case 10:
                return new HeartRateSyncListener(this.subscriber);
            default:
                return new BloodOxygenSyncListener(this.subscriber);
        }
    }
}
