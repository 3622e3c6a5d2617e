package app.sync;

import com.example.test.service.DeviceMonitorService;

import function.ObjectProvider;

/**
 * Builds the device monitor listener of one LazyFields field, numbered as in CallbackFactory:
 * 21 and the default take the fields themselves, the others the shared DeviceMonitorService.
 */
public final class HealthConnectDeletion implements ObjectProvider {
    public final LazyFields fields;
    public final int kind;

    public HealthConnectDeletion(LazyFields fields, int kind) {
        this.fields = fields;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 21) {
            return new IntervalCallback(fields);
        }
        if (kind < 0 || kind > 22) {
            return new HealthDataSyncCallback(fields);
        }
        return new CallbackFactory(DeviceMonitorService.Companion.getService().getValue(), kind).invoke();
    }
}
