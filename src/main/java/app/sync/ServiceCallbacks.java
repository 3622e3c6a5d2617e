package app.sync;

import app.device.callback.PersonalContract;

/**
 * Routes contract events to the DeviceConnectService singleton; onSuccess reports bind success.
 */
public final class ServiceCallbacks implements PersonalContract {
    @Override
    public void onFailed(int index) {
        DeviceConnectService.getInstance().onBindFailed(index);
    }

    @Override
    public void onSuccess() {
        DeviceConnectService.getInstance().onBindRkSuccess();
    }
}
