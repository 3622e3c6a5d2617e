/*
 * Holds lookup tables from numeric barcode format and value-type codes to logging enum values,
 * plus helpers shared by the detector and the factory. formatsByCode and valueTypesByCode
 * translate result codes for detection events. optionFormats turns the option bitmask into the
 * format list that createOptions records with each event. isModuleLoaded checks once whether the
 * barcode dynamite module is present locally and caches the answer in moduleAvailable for later
 * calls. logModuleLoad reports the result of a module load.
 */
package app.adapter2;

import android.content.Context;
import android.util.SparseArray;

import androidx.appcompat.widget.a_2;

import com.google.android.gms.internal.mlkit_vision_barcode.pf_2;
import com.google.android.gms.internal.mlkit_vision_barcode.xf_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvw;

import common.CallbackHolder;
import app.sport.MultiCallbackHandler;
import modules.ModuleLoader;
import app.scan.TaggedDelegate;
import scanner.BarcodeScannerOptions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Utility class to contain common barcode methods
 */
public abstract class BarcodeUtils {

    /**
     * Keys are single-bit format codes from 1 to 4096, plus -1 for unknown; callers fold
     * out-of-range codes to -1 before the lookup.
     */
    public static final SparseArray formatsByCode;
    /**
     * Keys 0 to 12; SparseArray.get returns null for any other key, which callers replace with
     * TYPE_UNKNOWN.
     */
    public static final SparseArray valueTypesByCode;

    /**
     * Null until the first isModuleLoaded call, then holds the cached Boolean answer.
     */
    public static final AtomicReference moduleAvailable = new AtomicReference();
    /**
     * Keys are the same bits as the result format codes; createOptions tests each key against the
     * requested bitmask.
     */
    public static final HashMap optionFormats;
    static {
        SparseArray sparseArray = new SparseArray();
        formatsByCode = sparseArray;
        sparseArray.put(-1, zzrn.FORMAT_UNKNOWN);
        sparseArray.put(1, zzrn.FORMAT_CODE_128);
        sparseArray.put(2, zzrn.FORMAT_CODE_39);
        sparseArray.put(4, zzrn.FORMAT_CODE_93);
        sparseArray.put(8, zzrn.FORMAT_CODABAR);
        sparseArray.put(16, zzrn.FORMAT_DATA_MATRIX);
        sparseArray.put(32, zzrn.FORMAT_EAN_13);
        sparseArray.put(64, zzrn.FORMAT_EAN_8);
        sparseArray.put(128, zzrn.FORMAT_ITF);
        sparseArray.put(256, zzrn.FORMAT_QR_CODE);
        sparseArray.put(512, zzrn.FORMAT_UPC_A);
        sparseArray.put(1024, zzrn.FORMAT_UPC_E);
        sparseArray.put(2048, zzrn.FORMAT_PDF417);
        sparseArray.put(4096, zzrn.FORMAT_AZTEC);
        SparseArray sparseArray2 = new SparseArray();
        valueTypesByCode = sparseArray2;
        sparseArray2.put(0, zzro.TYPE_UNKNOWN);
        sparseArray2.put(1, zzro.TYPE_CONTACT_INFO);
        sparseArray2.put(2, zzro.TYPE_EMAIL);
        sparseArray2.put(3, zzro.TYPE_ISBN);
        sparseArray2.put(4, zzro.TYPE_PHONE);
        sparseArray2.put(5, zzro.TYPE_PRODUCT);
        sparseArray2.put(6, zzro.TYPE_SMS);
        sparseArray2.put(7, zzro.TYPE_TEXT);
        sparseArray2.put(8, zzro.TYPE_URL);
        sparseArray2.put(9, zzro.TYPE_WIFI);
        sparseArray2.put(10, zzro.TYPE_GEO);
        sparseArray2.put(11, zzro.TYPE_CALENDAR_EVENT);
        sparseArray2.put(12, zzro.TYPE_DRIVER_LICENSE);
        HashMap hashMap = new HashMap();
        optionFormats = hashMap;
        hashMap.put(1, zzvw.CODE_128);
        hashMap.put(2, zzvw.CODE_39);
        hashMap.put(4, zzvw.CODE_93);
        hashMap.put(8, zzvw.CODABAR);
        hashMap.put(16, zzvw.DATA_MATRIX);
        hashMap.put(32, zzvw.EAN_13);
        hashMap.put(64, zzvw.EAN_8);
        hashMap.put(128, zzvw.ITF);
        hashMap.put(256, zzvw.QR_CODE);
        hashMap.put(512, zzvw.UPC_A);
        hashMap.put(1024, zzvw.UPC_E);
        hashMap.put(2048, zzvw.PDF417);
        hashMap.put(4096, zzvw.AZTEC);
    }

    /**
     * Translates barcode scanner options to internal detector options.
     *
     * @param options The configuration options to translate
     */
    public static pf_2 createOptions(BarcodeScannerOptions options) {
        // A bitmask of requested formats, where 0 means none was specified.
        int i = options.formats;
        a_2 builder = new a_2();
        HashMap hashMap = optionFormats;
        added:
        {
            if (i == 0) {
                // No format requested: add every known format, copying in bulk where possible.
                Iterable iterable = (Collection) hashMap.values();
                if (iterable instanceof Collection) {
                    Collection collection = (Collection) iterable;
                    int size = builder.a;
                    builder.c(collection.size() + size);
                    // A zzcn collection copies its values into the builder's array in one call and
                    // returns the new count, and the break then skips the loop that adds values
                    // one by one.
                    if (collection instanceof zzcn) {
                        builder.a = ((zzcn) collection).zza((Object[]) builder.c, builder.a);
                        break added;
                    }
                }
                for (Object format : iterable) {
                    builder.b(format);
                }
            } else {
                // Each key whose bit is set in the mask is added; for example 257 matches keys 1
                // and 256, giving CODE_128 and QR_CODE. Set bits with no key, such as 8192, add
                // nothing, and the order follows HashMap iteration.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    if ((i & ((Integer) entry.getKey()).intValue()) != 0) {
                        builder.b((zzvw) entry.getValue());
                    }
                }
            }
        }
        // The collected format list becomes the handler's target, and the handler backs the
        // returned options object.
        MultiCallbackHandler handler = new MultiCallbackHandler(15);
        handler.target = builder.d();
        return new pf_2(handler);
    }

    /**
     * Logs a barcode module load event.
     *
     * @param logger    Barcode logger
     * @param errorCode Result of the module load
     */
    public static void logModuleLoad(xf_2 logger, zzrb errorCode) {
        // The result code is wrapped in a TaggedDelegate and logged under ON_DEVICE_BARCODE_LOAD.
        logger.b(new TaggedDelegate(errorCode, 19), zzrc.ON_DEVICE_BARCODE_LOAD);
    }

    /**
     * Returns whether the optional module is loaded on the device.
     */
    public static boolean isModuleLoaded() {
        AtomicReference atomicReference = moduleAvailable;
        // Once an answer is cached, later calls return it without looking at the device again.
        if (atomicReference.get() != null) {
            return ((Boolean) atomicReference.get()).booleanValue();
        }
        // The context comes from the global CallbackHolder instance, not from a caller.
        Context context = CallbackHolder.getInstance().getContext();
        zzcs tag = BasePresenter.TAG;
        boolean moduleLoaded = ModuleLoader.getLocalVersion(context, "com.google.mlkit.dynamite.barcode") > 0;
        atomicReference.set(Boolean.valueOf(moduleLoaded));
        if (moduleLoaded) {
            return true;
        }
        return false;
    }
}
