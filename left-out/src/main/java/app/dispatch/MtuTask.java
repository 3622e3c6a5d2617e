/*
 * Holds one target and one flag, and each interface method casts the target to a different type.
 * attachCompleter posts a torch change to the controller's executor and returns a label naming the
 * flag. accept stores the flag in a config sink under the target as key. onMtuChanged raises the
 * BLE transport's stored frame size.
 */
package app.dispatch;

import android.bluetooth.BluetoothDevice;

import camera.TorchController;

import config.ConfigSink;

import com.belsara.xkllmagent.tts.DeferredCallbackRunnable;

import consumer.ValueConsumer;

import future.CompleterResolver;

import blecallbacks.ConnectionListener;

public final class MtuTask implements ConnectionListener, ValueConsumer, CompleterResolver {
    public final Object target;
    public final boolean flag;

    public MtuTask(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public Object attachCompleter(androidx.concurrent.futures.b completer) {
        TorchController cameraControl = (TorchController) this.target;
        cameraControl.getClass();
        boolean enable = this.flag;
        cameraControl.executor.execute(new DeferredCallbackRunnable(cameraControl, completer, enable));
        return "enableTorch: " + enable;
    }

    @Override
    public void accept(Object value) {
        ((ConfigSink) value).put((String) this.target, this.flag);
    }

    @Override
    public void onMtuChanged(BluetoothDevice bluetoothDevice, int mtu) {
        VelmeRixBleTransport velmeRixBleTransport = (VelmeRixBleTransport) this.target;
        velmeRixBleTransport.getClass();
        boolean samsungTab = this.flag;
        // Uses max, so the stored size never shrinks here. For example, an mtu of 247 gives a
        // candidate of 244, and with the flag set the candidate is 20.
        velmeRixBleTransport.mtu = Math.max(samsungTab ? 20 : mtu - 3, velmeRixBleTransport.mtu);
        if (samsungTab) {
            velmeRixBleTransport.c(5, "Samsung A8 Tab detected, setting TX MTU to 23");
            no.nordicsemi.android.ble.b requestHandler = velmeRixBleTransport.b;
            requestHandler.getClass();
            // min(515, 23) always yields 23, so the request handler's u field is pinned to 23.
            requestHandler.u = Math.min(515, 23);
        }
    }
}
