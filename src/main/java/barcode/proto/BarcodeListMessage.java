/*
 * Wraps a repeated results field whose entries the info array ties to BarcodeResultMessage. It
 * uses the same l0_2 request pattern as the other message types. One default instance is created
 * at class load, and m returns it, new empty instances, MessageBuilder objects or a j1_2
 * description on request.
 */
package barcode.proto;

import builders.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0_2;

public final class BarcodeListMessage extends l0_2 implements c1_2 {
    private static final BarcodeListMessage defaultInstance = new BarcodeListMessage();
    private r0_2 results;

    // Registers the default instance with the message runtime.
    static {
        l0_2.h(BarcodeListMessage.class, defaultInstance);
    }

    public BarcodeListMessage() {
       // Each new instance starts out referencing the same static i1.d value rather than building
       // its own collection.
       results = i1.d;
    }

    @Override
    public final Object m(int method, l0_2 argument) {
        switch (method - 1)  {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // BarcodeResultMessage.class is the only non-string entry, and it links the
                // results field to that message type.
                Object[] info = {
                    "",
                    BarcodeResultMessage.class
                };
                return new j1_2(defaultInstance, "", info);
            }
            case 3: {
                return new BarcodeListMessage();
            }
            case 4: {
                return new MessageBuilder(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
            // Any code without a case, including 2, yields null.
            default: {
                return null;
            }
        }
    }

}
