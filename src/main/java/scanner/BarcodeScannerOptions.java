package scanner;

/**
 * What a barcode scanner looks for: formats is a bit mask of barcode formats, 0 for all.
 */
public final class BarcodeScannerOptions {
    public final int formats;

    public BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }
}
