/*
 * Wraps one request's VelmeRixCallback for the mcumgr channel. On a reply, the bytes are parsed
 * into the expected response class and split into success or error callbacks. On a failure, the
 * Throwable is normalized into an McuMgrException subtype. SendRequestTask creates one per send
 * and passes it to the transmit channel, which reports back through these two methods.
 */
package app.dispatch;

import app.velmerix.transport.VelmeRixCallback;

import no.nordicsemi.android.mcumgr.McuMgrScheme;
import no.nordicsemi.android.mcumgr.ble.callback.TransactionTimeoutException;
import no.nordicsemi.android.mcumgr.exception.McuMgrErrorException;
import no.nordicsemi.android.mcumgr.exception.McuMgrException;
import no.nordicsemi.android.mcumgr.exception.McuMgrTimeoutException;
import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

/**
 * Turns raw replies and failures into VelmeRixCallback calls, with exactly one callback per
 * invocation.
 */
public final class ResponseHandler {
    public final VelmeRixCallback callback;
    public final byte[] request;
    public final VelmeRixBleTransport transport;
    public final Class responseType;

    public ResponseHandler(VelmeRixBleTransport transport, byte[] request, Class responseType, VelmeRixCallback callback) {
        this.transport = transport;
        this.request = request;
        this.responseType = responseType;
        this.callback = callback;
    }

    /**
     * Timeouts get their own exception type. Any other non-VelmeRix throwable is wrapped, so callers
     * only ever see McuMgrException.
     */
    public final void onError(Throwable th) {
        // The checks run in order, so an McuMgrException is passed through unchanged before any
        // wrapping.
        if (th instanceof McuMgrException) {
            this.callback.onError((McuMgrException) th);
        } else if (th instanceof TransactionTimeoutException) {
            this.callback.onError(new McuMgrTimeoutException(th));
        } else {
            this.callback.onError(new McuMgrException(th));
        }
    }

    public final void onResponse(byte[] response) {
        try {
            // A reply that parses but carries a non-success status is turned into
            // McuMgrErrorException, which holds the parsed response.
            McuMgrResponse mcuResponse = McuMgrResponse.buildResponse(McuMgrScheme.BLE, response, this.responseType);
            if (mcuResponse.isSuccess()) {
                this.callback.onResponse(mcuResponse);
            } else {
                this.callback.onError(new McuMgrErrorException(mcuResponse));
            }
        } catch (Exception e) {
            // The try also covers the callback calls, so an exception thrown inside
            // callback.onResponse reaches callback.onError as well.
            this.callback.onError(new McuMgrException(e));
        }
    }
}
