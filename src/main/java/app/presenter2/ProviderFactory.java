/*
 * Creates a new listener bound to a DevicePresenter on each invoke, chosen by type. Types 0
 * through 5 each map to their own class, and any other value, negative ones included, gives a
 * PowerCallback. The same type always yields the same class, but never the same instance.
 */
package app.presenter2;

import function.ObjectProvider;

public final class ProviderFactory implements ObjectProvider {
    public final int type;
    public final DevicePresenter owner;

    public ProviderFactory(DevicePresenter owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new DialInfoListener(this.owner);
            case 1:
                return new DialInfoPresenter(this.owner);
            case 2:
                return new DeviceControlListener(this.owner);
            case 3:
                return new DeviceUnbindCallback2(this.owner);
            case 4:
                return new VideoHidCallback2(this.owner);
            case 5:
                return new FirmwareVersionCallback(this.owner);
            default:
                return new PowerCallback(this.owner);
        }
    }
}
