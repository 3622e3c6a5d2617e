/*
 * Connects a device-scan screen to the shared BleScanner singleton. register gives the scanner the
 * view's context and Bluetooth adapter and adds this presenter as a weakly held listener.
 * startScan and stopScan drive the scan, each onPayload result becomes a BleDeviceModel for the
 * view, and detach removes the listener. connect stops the scan and hands the chosen model,
 * rebuilt as a BleDevice, to DeviceConnectService. loadRemoteData separately subscribes a
 * RequestCallback to the server's switch-parameter request.
 */
package app.device.presenter;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.ble.device.BleDevice;
import app.ble3.BleScanner;
import app.device.link.PayloadListener;
import app.device.view.BleScanView;
import app.sync.DeviceConnectService;
import app.mvp.base.BasePresenter;
import app.callback2.RequestCallback;
import app.network.request.UserRequest;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.RxConverter;
import com.example.test.ui.device.model.BleDeviceModel;
import presenter.ReminderView;

import java.lang.ref.WeakReference;

public final class BleScanPresenter extends BasePresenter implements PayloadListener {

    public BleScanPresenter(ReminderView baseView) {
        super(baseView);
    }


    /**
     * Asks the server for the account's switch parameters; the answer is stored as the privacy
     * settings, as the main screen does after loading the user.
     */
    public final void loadRemoteData() {
        // RxConverter.convert turns the getSwitchParam request into a subscribable source. The
        // RequestCallback receives this presenter, the view's context, the CameraCompatHelper
        // singleton and the number 6, and all handling of the answer happens inside it.
        RxConverter.convert(UserRequest.instance.getApi().getSwitchParam())
                .subscribe(new RequestCallback(this, baseView.getContext2(), CameraCompatHelper.getInstance(), 6));
    }

    @Override
    public final void detach() {
        BleScanner scanner = BleScanner.getInstance();
        // Only the listener entry is removed here; the context and adapter that register put on
        // the shared scanner stay there.
        scanner.removeListener(this);
    }


    @Override
    public final void onPayload(BleDevice data) {
        // Runs once per scan result and always builds a fresh model, so nothing here drops
        // repeated results for the same MAC before addDevice.
        BleDeviceModel model = new BleDeviceModel();
        model.setMac(data.bleMac);
        model.setName(data.bleName);
        model.setRssi(data.bleRssi);
        model.setRawDataFlag(data.rawDataFlag);
        // The scanner stores the device type as extraStatus (4 is a ring).
        model.setPidType(data.extraStatus);

        ((BleScanView) baseView).addDevice(model);

    }

    @Override
    public final void onIdle() {
        ((BleScanView) baseView).showIdle();
    }

    public static void startScan() {
        BleScanner scanner = BleScanner.getInstance();
        // The null and false arguments are passed through unchanged; connect calls stopScan before
        // it hands off a device.
        scanner.startScan(null, false);
    }

    public static void stopScan() {
        BleScanner scanner = BleScanner.getInstance();
        scanner.stopScan();
    }

    /** Binds the chosen scan result: scanning stops and the device service connects to bind it. */
    public final void connect(BleDeviceModel model) {
        stopScan();
        BleDevice device = new BleDevice();
        device.bleName = model.getName();
        device.bleMac = model.getMac();
        device.rawDataFlag = model.getRawDataFlag();
        // pidType makes a round trip: onPayload filled the model's pidType from the scan's
        // extraStatus, and here it goes into the BleDevice's pidType field, not extraStatus.
        device.pidType = model.getPidType();
        DeviceConnectService.getInstance().startConnect(device);
    }

    public final void register() {
        BleScanner scanner = BleScanner.getInstance();
        Context context = ((BleScanView) baseView).getViewContext();
        // The context is assigned even when it is null, which replaces any earlier one; the
        // adapter is replaced only when both a context and a BluetoothManager exist, otherwise the
        // previous adapter stays.
        scanner.context = context;
        if (context != null) {
            // "bluetooth" is the value of Context.BLUETOOTH_SERVICE.
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
            if (bluetoothManager != null) {
                scanner.bluetoothAdapter = bluetoothManager.getAdapter();
            }
        }

        BleScanner scanner1 = BleScanner.getInstance();
        // Repeated register calls return here, so the scanner never gets a second entry for this
        // presenter.
        if (scanner1.hasListener(this)) {
            return;
        }
        // The WeakReference means the singleton scanner does not keep this presenter and its view
        // reachable on its own; detach still removes the entry explicitly.
        scanner1.listeners.add(new WeakReference<>(this));
    }
}
