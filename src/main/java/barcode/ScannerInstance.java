package barcode;

import app.adapter2.BarcodeEngine;
import com.google.android.gms.internal.mlkit_vision_barcode.xf_2;

import java.util.concurrent.atomic.AtomicBoolean;
import scanner.BarcodeScannerOptions;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared barcode scanner: refCount counts its users, and the last release frees detector,
 * logs the close and clears active. closed records that a scanner was closed.
 */
public final class ScannerInstance {
    public static volatile boolean closed;

    public final AtomicInteger refCount = new AtomicInteger();
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final BarcodeEngine detector;
    public final xf_2 logger;
    public final BarcodeScannerOptions options;
    public final boolean usesThickModel;

    public ScannerInstance(BarcodeEngine detector, xf_2 logger, BarcodeScannerOptions options, boolean usesThickModel) {
        this.detector = detector;
        this.logger = logger;
        this.options = options;
        this.usesThickModel = usesThickModel;
    }
}
