/*
 * Pairs a name string with a repeated items field whose entries the info array ties to
 * ItemMessage. One default instance is created when the class loads. Depending on the request
 * code, m returns that default, a new empty instance, a MessageBuilder, or a j1_2 description.
 */
package barcode.proto;

import builders.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0_2;

public  final class ItemContainerMessage extends l0_2 implements c1_2 {
    private static final ItemContainerMessage defaultInstance = new ItemContainerMessage();
    private String name;
    private r0_2 items;
    private int bitField0;

    // Registers the default instance with the message runtime.
    static {
        l0_2.h(ItemContainerMessage.class, defaultInstance);
    }

  public ItemContainerMessage() {
        name = "";
        // items starts as the static i1.d reference, the same starting value BarcodeListMessage
        // uses for its list.
        items = i1.d;
    }

    @Override
    public final Object m(int method, l0_2 argument) {
       // Codes without a case, such as 2 or 7, leave the switch and reach the return null below.
       switch (method - 1) {
            case 0: {
                // No initialization byte is kept here, so the status answer is fixed at 1.
                return (byte) 1;
            }
            case 2: {
                Object[] info = {
                    "",
                    "",
                    "",
                    ItemMessage.class
                };
                return new j1_2(defaultInstance, "", info);
            }
            case 3: {
                return new ItemContainerMessage();
            }
            case 4: {
                return new MessageBuilder(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
        }
        return null;
    }
}
