/*
 * Pairs a BarcodeDetectorFactory with a BleCommandCallback config; the CallbackHolder passed to
 * the constructor is not kept.
 */
package app.adapter2;

import common.BleCommandCallback;
import common.CallbackHolder;

public final class DetectorHolder {
    public final BarcodeDetectorFactory factory;
    public final BleCommandCallback config;

    public DetectorHolder(BarcodeDetectorFactory barcodeDetectorFactory, BleCommandCallback config, CallbackHolder callbackHolder) {
        this.factory = barcodeDetectorFactory;
        this.config = config;
    }
}
