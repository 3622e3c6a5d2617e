/*
 * Declares what a detector engine offers: detecting barcodes in a frame, reporting readiness
 * (which may throw MlKitException), and releasing itself.
 */
package app.adapter2;

import com.google.mlkit.common.MlKitException;

import java.util.ArrayList;

import input.InputFrame;

/**
 * Barcode detector engine interface.
 */
public interface BarcodeEngine {
    ArrayList detect(InputFrame frame);

    boolean isReady() throws MlKitException;

    void release();
}
