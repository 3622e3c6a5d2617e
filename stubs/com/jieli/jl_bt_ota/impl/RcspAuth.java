// Stand-in for the JieLi OTA SDK's RcspAuth: device authentication over the RCSP link. The
// challenge bytes go out through the app's own BLE path (IRcspAuthOp) and the outcome comes back
// through OnRcspAuthListener. The device's cipher is the device's and is not rebuilt here.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import java.security.SecureRandom;

public class RcspAuth {
    public static final int ERR_SEND_DATA = 1;
    public static final int ERR_AUTH = 2;

    /** Sends auth bytes to the device over the app's link; false when they could not be sent. */
    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean result);

        void onAuthFailed(BluetoothDevice device, int code, String message);
    }

    private final IRcspAuthOp op;
    private final OnRcspAuthListener listener;
    private final SecureRandom random = new SecureRandom();

    public RcspAuth(IRcspAuthOp op, OnRcspAuthListener listener) {
        this.op = op;
        this.listener = listener;
    }

    /** Starts authenticating device for the given attempt: sends it a fresh 16-byte challenge. */
    public static void a(RcspAuth auth, BluetoothDevice device, Object authTask) {
        byte[] challenge = new byte[17];
        byte[] randomData = new byte[16];
        auth.random.nextBytes(randomData);
        System.arraycopy(randomData, 0, challenge, 1, 16);
        if (!auth.op.sendAuthDataToDevice(device, challenge)) {
            d(auth, device, ERR_SEND_DATA, "send auth data failed");
        }
    }

    /**
     * Takes the device's answer to the challenge. Checking it needs the vendor's cipher, which this
     * stand-in does not have, so it refuses every answer: it reports the failure and returns false.
     */
    public boolean handleAuthData(BluetoothDevice device, byte[] data) {
        d(this, device, ERR_AUTH, "auth data cannot be checked");
        return false;
    }

    /** Reports whether the auth module is ready. */
    public static void c(RcspAuth auth, boolean result) {
        auth.listener.onInitResult(result);
    }

    /** Reports a failed authentication of device. */
    public static void d(RcspAuth auth, BluetoothDevice device, int code, String message) {
        auth.listener.onAuthFailed(device, code, message);
    }
}
