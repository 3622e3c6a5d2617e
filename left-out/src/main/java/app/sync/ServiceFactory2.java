/*
 * Builds a fresh object around the owning FirmwareUpdateService on each invoke call: kind 0 yields
 * a GameAppTypeToken, and any other kind, negatives included, yields a FirmwareVersionCallback3.
 */
package app.sync;

import function.ObjectProvider;

public final class ServiceFactory2 implements ObjectProvider {
    public final int kind;
    public final FirmwareUpdateService owner;

    public ServiceFactory2(FirmwareUpdateService owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new GameAppTypeToken(this.owner);
            default:
                return new FirmwareVersionCallback3(this.owner);
        }
    }
}
