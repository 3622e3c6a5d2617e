/*
 * Stores one string key and one string value, read through getters only. It follows the same
 * request pattern as FormatMessage, including the initialization byte. That byte starts at 2, is
 * read by request code 1, and is overwritten with 0 or 1 by any code without a case.
 */
package barcode.proto;

import builders.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;

public final class KeyValueMessage extends l0_2 implements c1_2 {
    private static final KeyValueMessage defaultInstance = new KeyValueMessage();
    private String key;
    private String value;
    private int bitField0_;
    private byte isInitialized;

    // Registers the default instance with the message runtime.
    static {
        l0_2.h(KeyValueMessage.class, defaultInstance);
    }

    public KeyValueMessage() {
        // Starting at 2 keeps a fresh instance's status distinct from the 0 or 1 that m records
        // later.
        isInitialized = 2;
        key = "";
        // Both strings start non-null, so getKey and getValue return a string on a new instance.
        value = "";
    }

    public static KeyValueMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object m(int method, l0_2 argument) {
        switch (method - 1)  {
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
                return new KeyValueMessage();
            }
            case 4: {
                return new MessageBuilder(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
            default: {
                // For example, m(7, someMessage) stores 1 and returns null, and m(7, null) stores
                // 0.
                isInitialized = argument == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }


}
