package app.sync;

import contract.PersonalContract;

/**
 * Routes contract events to the DeviceConnectService singleton; onReset reports bind success.
 */
public final class ServiceCallbacks implements PersonalContract {
    @Override
    public void onIndexChanged(int index) {
        DeviceConnectService.getInstance().onBindFailed(index);
    }

    @Override
    public void onReset() {
        DeviceConnectService.getInstance().onBindRkSuccess();
    }
}
