/*
 * Keeps a single default ItemMessage, passes it with its class to l0_2.h when the class loads, and
 * answers m with objects built around that default.
 */
package barcode.proto;

import builders.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;

/** A message with no fields of its own in use; it answers the runtime like the others. */
public final class ItemMessage extends l0_2 implements c1_2 {
    private static final ItemMessage defaultInstance = new ItemMessage();

    static {
        // defaultInstance is already set here, since static initializers run from top to bottom.
        l0_2.h(ItemMessage.class, defaultInstance);
    }

    public static ItemMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object m(int method, l0_2 argument) {
        // Each code is shifted down by one: m(5) lands on case 4 and wraps the default in a
        // MessageBuilder, while m(2) gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new j1_2(defaultInstance, "", new Object[0]);
            case 3:
                return new ItemMessage();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
