/*
 * Builds a BarcodeDetector for the BarcodeScannerOptions it is given, choosing an engine from what
 * is installed on the device. BasePresenter is used when the barcode dynamite module has a local
 * version above zero or the Play services APK version is at least 204500000; otherwise
 * ServiceManager is used. The logger's name depends on BarcodeUtils.isModuleLoaded.
 */
package app.adapter2;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_barcode.ag_2;
import com.google.android.gms.internal.mlkit_vision_barcode.xf_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;

import availability.PlayServicesAvailability;
import app.imagepick.Worker;
import app.pick.builder.BaseBuilder;
import common.CallbackHolder;
import modules.ModuleLoader;
import scanner.BarcodeScannerOptions;

public final class BarcodeDetectorFactory extends BaseBuilder {
    public final CallbackHolder mlKitContext;

    public BarcodeDetectorFactory(CallbackHolder kitContext) {
        super(4);
        this.mlKitContext = kitContext;
    }

    @Override
    public final Object transform(Object obj) {
        BarcodeScannerOptions options = (BarcodeScannerOptions) obj;
        CallbackHolder kit = this.mlKitContext;
        Context context = kit.getContext();
        boolean isModuleLoaded = BarcodeUtils.isModuleLoaded();
        // The name is "barcode-scanning" when the module is loaded and
        // "play-services-mlkit-barcode-scanning" otherwise.
        xf_2 logger = ag_2.d(true != isModuleLoaded ? "play-services-mlkit-barcode-scanning" : "barcode-scanning");
        BarcodeEngine engine;
        zzcs tag = BasePresenter.TAG;
        // Either condition picks BasePresenter; for example, module version 0 with APK version
        // 204400000 falls through to ServiceManager.
        if (ModuleLoader.getLocalVersion(context, "com.google.mlkit.dynamite.barcode") > 0 || PlayServicesAvailability.getApkVersion(context) >= 204500000) {
            engine = new BasePresenter(context, options, logger);
        } else {
            engine = new ServiceManager(context, options, logger);
        }
        return new BarcodeDetector(kit, options, engine, logger);
    }

    @Override
    public final Object getSelf() {
        return this;
    }

    /** A detector cache queues no work, so it has no worker to make. */
    @Override
    public final Worker createWorker(Object builder) {
        throw new AbstractMethodError();
    }
}
