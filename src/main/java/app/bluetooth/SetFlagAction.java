/*
 * Keeps one boolean from construction and passes it to onToggle on the owner's callbacks when
 * a(Object) runs with a BleOwnerHolder listener.
 */
package app.bluetooth;

import app.ble.callback.BleOwnerHolder;

import com.google.android.gms.internal.mlkit_vision_barcode.be_2;

/**
 * 分发开关指令。
 */
public final class SetFlagAction extends be_2 {
    public final boolean flag;

    public SetFlagAction(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void a(Object listener) {
        BleOwnerHolder ref = (BleOwnerHolder) listener;
        ref.owner.callbacks.onToggle(flag);
    }
}
