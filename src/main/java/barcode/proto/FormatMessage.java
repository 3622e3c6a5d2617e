/*
 * Holds a barcode's raw and display text, a checksum flag and a stored format number, which
 * getFormatType exposes as a shifted code. Unlike the list and result types, it tracks an
 * initialization byte. The constructor sets that byte to 2 and request code 1 reads it. Any
 * request code without a case overwrites it with 0 or 1. The info array references
 * FormatTypeVerifier.INSTANCE alongside its string entries.
 */
package barcode.proto;

import builders.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;

public final class FormatMessage extends l0_2 implements c1_2 {
    private static final FormatMessage defaultInstance = new FormatMessage();
    private String rawValue;
    private String displayValue;
    private boolean checksumValid;
    private int formatType;
    private int bitField0;
    private byte isInitialized;

    // Registers the default instance with the message runtime.
    static {
        l0_2.h(FormatMessage.class, defaultInstance);
    }

  public FormatMessage () {
        // 2 is the starting state, kept apart from the 0 and 1 that the default branch of m writes
        // later.
        isInitialized = 2;
        rawValue = "";
        displayValue = "";
    }

    public static FormatMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object m(int method, l0_2 argument) {
        switch (method - 1) {
            case 0: {
                // Returns the current initialization byte: 2 until a fallback request has run,
                // then 0 or 1.
                return isInitialized;
            }
            case 2: {
                Object[] info = {
                    "",
                    "",
                    "",
                    FormatTypeVerifier.INSTANCE,
                    "",
                    ""
                };
                return new j1_2(defaultInstance, "", info);
            }
            case 3: {
                return new FormatMessage();
            }
            case 4: {
                return new MessageBuilder(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
            default: {
                // A null argument stores 0 and any non-null argument stores 1. For example, after
                // m(2, null) the status request answers 0.
                isInitialized = argument == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }

    public final String getDisplayValue() {
        return displayValue;
    }

    public final String getRawValue() {
        return rawValue;
    }

    // Maps the stored value 0..4 to 1..5; unknown values fall back to 1.
    public final int getFormatType() {
        // For example, a stored 3 returns 4, while -1 or 9 return 1, the same result as a stored
        // 0.
        switch (formatType) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            case 4: {
                return 5;
            }
            default: {
                return 1;
            }
        }
    }



}
