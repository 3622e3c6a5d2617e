/*
 * Wraps one of two deferred actions in a Runnable, chosen by which constructor built it. Each
 * constructor sets the mode field a and reuses the generic slots b to f with different meanings.
 * In the camera mode, run looks up the capture callback held by an e_2 and forwards the
 * buffer-lost event to it. In the channel mode, run builds a PassthroughChannel and stores it in
 * the static RingConnectGatt.channels under its id. It then starts notifications only if the GATT
 * side already looks ready, and otherwise just logs that it is waiting.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import app.ble.PassthroughChannel;
import app.device.callbacks.MultiPurposeHandler;

import com.example.blesdk.blering.RingConnectGatt;

import java.util.UUID;

// Runs either a capture-buffer-lost callback (a == 0) or a passthrough channel registration.
public final class d_2 implements Runnable {
    /**
     * Mode selector: 0 from the camera constructor and 1 from the channel constructor. run sends
     * every nonzero value to the channel branch.
     */
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    /**
     * Frame number in mode 0 and channel id in mode 1.
     */
    public final long b;

    /**
     * Mode 0: holder supplies the callback, and the session, request, surface and frame number are
     * passed to it unchanged.
     */
    public d_2(e_2 holder, CameraCaptureSession session, CaptureRequest request, Surface surface, long frameNumber) {
        a = 0;
        this.c = holder;
        this.d = session;
        this.e = request;
        this.f = surface;
        this.b = frameNumber;
    }


    /**
     * Mode 1: the three UUIDs and the handler are held as plain Objects and cast back in run.
     */
    public d_2(long channelId, UUID service, UUID notifyCharacteristic, UUID writeCharacteristic, MultiPurposeHandler callback) {
        a = 1;
        this.b = channelId;
        this.c = service;
        this.d = notifyCharacteristic;
        this.e = writeCharacteristic;
        this.f = callback;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                // The callback is read from the holder's field c when run executes, not when the
                // object is built, so it picks up whatever the holder has by then.
                final CameraCaptureSession.CaptureCallback captureCallback =
                        (CameraCaptureSession.CaptureCallback) ((e_2) this.c).c;
                captureCallback.onCaptureBufferLost((CameraCaptureSession)
                        this.d, (CaptureRequest) this.e, (Surface) this.f, b);
                break;
            default:
                final long currentChannelId = this.b;
                final UUID serviceUuid = (UUID) this.c;
                final UUID notifyCharacteristicUuid = (UUID) this.d;
                final UUID writeCharacteristicUuid = (UUID) this.e;
                final MultiPurposeHandler multiHandler = (MultiPurposeHandler) this.f;
                final PassthroughChannel channel =
                        new PassthroughChannel(currentChannelId, serviceUuid,
                                notifyCharacteristicUuid, writeCharacteristicUuid, multiHandler, true, 0L);
                // The channel is stored before the readiness check, so it is registered under its
                // id even when notification is only deferred.
                RingConnectGatt.channels.put(currentChannelId, channel);
                final RingConnectGatt gatt = RingConnectGatt.instance;
                RingConnectGatt.log("passthrough_registered channelId=" + currentChannelId +
                        " service=" + serviceUuid + " notify=" + notifyCharacteristicUuid +
                        " write=" + writeCharacteristicUuid + " ota=true");
                // Either a connected flag or a known write characteristic is enough to enqueue the
                // notify setup. When neither holds, only a log line is written and the channel
                // stays in the map.
                if (RingConnectGatt.connected || RingConnectGatt.rwWriteCharacteristic != null) {
                    gatt.enqueuePassthroughNotify(channel);
                } else {
                    RingConnectGatt.log("passthrough_wait_connection channelId=" + currentChannelId);
                }
                break;
        }
    }
}
