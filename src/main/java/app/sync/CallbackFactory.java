/*
 * Builds a new callback or listener object for DeviceMonitorService on each invoke(), and kind
 * chooses which of twenty-four classes it creates. Kinds 0 to 20 and kind 22 receive the stored
 * service. Kind 21 and the default instead receive LazyFields.shared(), so the service field plays
 * no part for them. Callers that need one shared instance must keep the first result.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;

import function.ObjectProvider;

public final class CallbackFactory implements ObjectProvider {
    public final int kind;
    public final DeviceMonitorService service;

    public CallbackFactory(DeviceMonitorService deviceMonitorService, int kind) {
        this.kind = kind;
        this.service = deviceMonitorService;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        // The mapping is positional, so renumbering a case changes the class that existing callers
        // receive.
        switch (this.kind) {
            case 0:
                return new AppTimeCallback(this.service);
            case 1:
                return new LogSyncCallback(this.service);
            case 2:
                return new SedentaryReminderCallback(this.service);
            case 3:
                return new LogSyncResultCallback(this.service);
            case 4:
                return new HidBroadcastListener(this.service);
            case 5:
                return new LocationSyncCallback(this.service);
            case 6:
                return new HeartRateReminderListener(this.service);
            case 7:
                return new DrinkReminderCallback(this.service);
            case 8:
                return new ReminderModeCallback(this.service);
            case 9:
                return new DeviceMonitorCallback(this.service);
            case 10:
                return new PowerBroadcastListener(this.service);
            case 11:
                return new BrightScreenCallback(this.service);
            case 12:
                return new BrightScreenTimeCallback(this.service);
            case 13:
                return new VaperPowerCallback(this.service);
            case 14:
                return new HrMonitorCallback(this.service);
            case 15:
                return new DndCallback(this.service);
            case 16:
                return new TakePhotoCallback(this.service);
            case 17:
                return new PhoneFinderListener(this.service);
            case 18:
                return new MtuBroadcastCallback(this.service);
            case 19:
                return new MusicControlCallback(this.service);
            case 20:
                return new IncomingCallCallback(this.service);
            case 21:
                // Kind 21 takes the shared object from LazyFields rather than the service.
                return new IntervalCallback(LazyFields.shared());
            case 22:
                return new HeartRateSyncCallback(this.service);
            // The default covers kind 23 and any other value, negative or above 23, so an unknown
            // kind yields a HealthDataSyncCallback instead of an error.
            default:
                return new HealthDataSyncCallback(LazyFields.shared());
        }
    }
}
