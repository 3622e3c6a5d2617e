/*
 * Creates a new callback bound to the given TRingDevicePresenter each time invoke is called. The
 * kind passed at construction fixes which callback class is built.
 */
package app.presenter2;

import function.ObjectProvider;

public final class ControllerFactory implements ObjectProvider {

    public final TRingDevicePresenter owner;

    public final int kind;

    public ControllerFactory(TRingDevicePresenter tRingDevicePresenter, int kind) {
        this.kind = kind;
        this.owner = tRingDevicePresenter;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 7 each select one callback class. Any other value, negative numbers included,
        // falls to MuslimCountSwitchCallback. Every call returns a fresh instance.
        switch (this.kind) {
            case 0: {
                return new VideoHidCallback(owner);
            }
            case 1: {
                return new FirmwareCallback(owner);
            }
            case 2: {
                return new PowerCallback2(owner);
            }
            case 3: {
                return new DeviceControlCallback(owner);
            }
            case 4: {
                return new DeviceUnbindCallback(owner);
            }
            case 5: {
                return new RingRecoveryCallback(owner);
            }
            case 6: {
                return new VibrationCallback(owner);
            }
            case 7: {
                return new DeviceOpenStateCallback(owner);
            }
            default: {
                return new MuslimCountSwitchCallback(owner);
            }
        }
    }
}
