// Stand-in for com.king.mlkit's scan result callback (the camera scan library, an AAR), with the
// short member names the app's code uses: r0 gets the codes found in a frame, v hears a frame in
// which none was found.
package com.king.mlkit.vision.barcode;

public interface OnScanResultCallback {
    void r0(og.a_2 result);

    default void v() {
    }
}
