/*
 * Creates one of thirteen callback objects for a SyncService, chosen by kind. Kinds 0 to 11 each
 * name a class, and any other kind gives SupportMenuCallback. Every invoke call returns a new
 * instance bound to the same service.
 */
package app.sync;

import app.handler.CallbackHandler;

public final class ServiceFactory implements function.ObjectProvider {
    /**
     * Fixed at construction; for example, 8 makes invoke return a DeviceUnbindCallback.
     */
    public final int kind;
    public final SyncService service;

    public ServiceFactory(SyncService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new DeviceSwitchCallback(service);
            case 1:
                return new BluetoothInfoCallback(service);
            case 2:
                return new BrightLedLevelCallback(service);
            case 3:
                return new MuslimCountSwitchCallback(service);
            case 4:
                return new VibrationCountCallback(service);
            case 5:
                return new CallbackHandler(service);
            case 6:
                return new VideoHidCallback2(service);
            case 7:
                return new WearHandCallback(service);
            case 8:
                return new DeviceUnbindCallback(service);
            case 9:
                return new SyncCallbackImpl(service);
            case 10:
                return new SettingWriteCallback(service);
            case 11:
                return new SupportMenuCallback2(service);
            // Any kind outside 0 to 11, negative values included, falls here.
            default:
                return new SupportMenuCallback(service);
        }
    }
}
