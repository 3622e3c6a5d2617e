/*
 * Stores one barcode result as a zzdf metadata payload plus an int score on the l0_2 base class. A
 * default instance is created when the class loads. On request, m returns that default, a new
 * empty instance, a MessageBuilder, or a j1_2 built from the default and an info array.
 */
package barcode.proto;

import builders.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;

public final class BarcodeResultMessage extends l0_2 implements c1_2 {
    private static final BarcodeResultMessage defaultInstance = new BarcodeResultMessage();
    private zzdf metadata;
    private int score;
    private int bitField0;

    // Registers the default instance with the message runtime.
    static {
        l0_2.h(BarcodeResultMessage.class, defaultInstance);
    }

 public BarcodeResultMessage() {
       // Metadata begins as the static zzdf.zzb value, so a fresh result does not hold null in
       // this field.
       metadata = zzdf.zzb;
    }

    @Override
    public final Object m(int method, l0_2 argument) {
        // The request code minus one selects the case: code 1 gives the status byte 1, 4 a new
        // instance, 6 the default, and unlisted codes null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] info = {
                    "",
                    "",
                    ""
                };
                return new j1_2(defaultInstance, "", info);
            }
            case 3: {
                return new BarcodeResultMessage();
            }
            case 4: {
                return new MessageBuilder(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
            default: {
                return null;
            }
        }
    }

}
