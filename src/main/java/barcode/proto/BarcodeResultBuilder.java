/*
 * Builder type that only passes the default message it receives to the h0_2 base constructor;
 * SizeMessage creates it.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;

public final class BarcodeResultBuilder extends h0_2 implements c1_2 {

        public BarcodeResultBuilder(l0_2 defaultInstance) {
            super(defaultInstance);
        }
    }
