/*
 * Implements be_2's a(Object) by casting the listener to BleOwnerHolder and reaching its owner's
 * callbacks; any other listener type throws ClassCastException.
 */
package app.bluetooth;

import app.ble.callback.BleOwnerHolder;

import com.google.android.gms.internal.mlkit_vision_barcode.be_2;

/**
 * 以参数 1 调用分发器的 onError。
 */
public final class ModeSwitchAction extends be_2 {
    @Override
    public void a(Object listener) {
        BleOwnerHolder ref = (BleOwnerHolder) listener;
        ref.owner.callbacks.onError(1);
    }
}
