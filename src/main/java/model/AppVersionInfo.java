package model;

import barcode.BarcodeData;

/** One barcode a detector found; delegate holds what the engine decoded. */
public final class AppVersionInfo {
    public final BarcodeData delegate;

    public AppVersionInfo(BarcodeData delegate) {
        this.delegate = delegate;
    }
}
