/*
 * Handles two kinds of BLE replies, chosen by mode. In mode 1 the data is a parameters response,
 * and its bufSize replaces the transport's mtu, which SendRequestTask later checks payloads
 * against. In any other mode the raw bytes go into the receive channel of the transport's
 * mcuCallback. A failed request logs a warning and then calls b().a().
 */
package app.dispatch;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.mcumgr.McuMgrScheme;
import no.nordicsemi.android.mcumgr.response.McuMgrResponse;
import no.nordicsemi.android.mcumgr.response.dflt.McuMgrParamsResponse;

import channels.BufferFullResult;

import blecallbacks.DataCallback;
import blecallbacks.ErrorCallback;

public final class McuResponseCallback implements DataCallback, ErrorCallback {
    public final int mode;
    public final VelmeRixBleTransport transport;

    public McuResponseCallback(int mode, VelmeRixBleTransport transport) {
        this.mode = mode;
        this.transport = transport;
    }

    @Override
    public void onRequestFailed(BluetoothDevice bluetoothDevice, int status) {
        VelmeRixBleTransport velmeRixBleTransport = this.transport;
        velmeRixBleTransport.c(5, "Failed to negotiate MTU, disconnecting...");
        velmeRixBleTransport.b().a();
    }

    @Override
    public void onDataReceived(BluetoothDevice bluetoothDevice, Data data) {
        if (this.mode == 1) {
            VelmeRixBleTransport bleTransport = this.transport;
            bleTransport.getClass();
            byte[] paramsBytes = data.a;
            // Only replies longer than 14 bytes are parsed. Shorter or failing replies leave mtu
            // as it was.
            if (paramsBytes != null && paramsBytes.length > 14) {
                try {
                    bleTransport.mtu = McuMgrResponse.buildResponse(McuMgrScheme.BLE, paramsBytes, McuMgrParamsResponse.class).bufSize;
                } catch (Exception ignored) {
                }
            }
            // The check runs even when parsing was skipped, so a stale small mtu also logs the
            // warning.
            if (bleTransport.mtu < 70) {
                bleTransport.c(5, "Maximum packet size too small for some features i.e. DFU");
                return;
            }
            return;
        }
        // The mcuCallback is null once d() has run, and then the reply is silently dropped.
        no.nordicsemi.android.mcumgr.ble.callback.c_2 mcuCallback = this.transport.mcuCallback;
        byte[] responseBytes = data.a;
        if (responseBytes != null && mcuCallback != null) {
            // A full receive channel throws here rather than being reported through a callback.
            if (mcuCallback.d.a(responseBytes) instanceof BufferFullResult) {
                throw new IllegalStateException("Cannot receive response, receive channel buffer is full.");
            }
        }
    }
}
