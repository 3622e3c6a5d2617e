// Shared by the stand-ins for ML Kit's barcode engines (BasePresenter, ServiceManager): the error
// an engine gives when its barcode module or Google Play services cannot be had. detect() throws
// it undeclared, as BarcodeDetector expects.
package app.adapter2;

import com.google.mlkit.common.MlKitException;

final class BarcodeEngines {
    private BarcodeEngines() {
    }

    static MlKitException unavailable() {
        return new MlKitException("The barcode module is not available on this device.", MlKitException.UNAVAILABLE);
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
