// Stand-in for ML Kit's barcode engine that runs in the downloaded barcode module (Google Play
// services' dynamite module "com.google.mlkit.dynamite.barcode"). That module is not available
// here, so the engine is never ready: a detection fails with UNAVAILABLE, which the detector logs
// as a model that is not downloaded.
package app.adapter2;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_barcode.xf_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.mlkit.common.MlKitException;

import java.util.ArrayList;

import input.InputFrame;
import scanner.BarcodeScannerOptions;

public final class BasePresenter implements BarcodeEngine {
    /** The modules this engine loads its detector from. */
    public static final zzcs TAG = new zzcs("com.google.mlkit.dynamite.barcode");

    public final Context context;
    public final BarcodeScannerOptions options;
    public final xf_2 logger;

    public BasePresenter(Context context, BarcodeScannerOptions options, xf_2 logger) {
        this.context = context;
        this.options = options;
        this.logger = logger;
    }

    @Override
    public ArrayList detect(InputFrame frame) {
        throw BarcodeEngines.<RuntimeException>sneaky(BarcodeEngines.unavailable());
    }

    @Override
    public boolean isReady() throws MlKitException {
        throw BarcodeEngines.unavailable();
    }

    @Override
    public void release() {
    }
}
