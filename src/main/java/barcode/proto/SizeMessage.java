/*
 * Holds a width and a height as ints. Two static setters store each value and mark its field in a
 * bit mask. Its builder type is BarcodeResultBuilder: newBuilder casts the result of d() on the
 * default instance to that type, and request code 5 in m creates one. The initialization byte
 * follows the same 2, then 0 or 1 pattern as FormatMessage.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;

public final class SizeMessage extends l0_2 implements c1_2 {
    private static final SizeMessage defaultInstance = new SizeMessage();
    private int width;
    private int height;
    private int bitField0;
    private byte isInitialized;

    // Registers the default instance with the message runtime.
    static {
        l0_2.h(SizeMessage.class, defaultInstance);
    }

    public SizeMessage() {
        isInitialized = 2;
    }

    public static BarcodeResultBuilder newBuilder() {
        // The cast succeeds only when d() returns a BarcodeResultBuilder, which is the type m
        // creates for request code 5.
        return (BarcodeResultBuilder) defaultInstance.d();
    }

    public final int getWidth() {
        return width;
    }

    /**
     * The setter is static and takes the message to change as an argument. The value is stored
     * unchecked, so zero and negative widths are kept as given.
     */
    public static void setWidth(SizeMessage instance, int value) {
        // Bit 1 marks width as set; calling setWidth and then setHeight leaves bitField0 at 3.
        instance.bitField0 |= 1;
        instance.width = value;
    }

    public final int getHeight() {
        return height;
    }

    public static void setHeight(SizeMessage instance, int value) {
        // Bit 2 marks height independently of bit 1, so setting only the height gives bitField0 =
        // 2.
        instance.bitField0 |= 2;
       instance.height = value;
    }


    @Override
    public final Object m(int method, l0_2 argument) {
        switch (method - 1) {
            case 0: {
                return isInitialized;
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
                return new SizeMessage();
            }
            case 4: {
                return new BarcodeResultBuilder(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
            default: {
                // A null argument records 0 and a non-null argument records 1. After that, the
                // status request returns the recorded value instead of the initial 2.
                isInitialized = argument == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }
}
