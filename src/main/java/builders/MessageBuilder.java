package builders;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;

/** The builder of a message type that has no builder of its own. */
public final class MessageBuilder extends h0_2 implements c1_2 {
    public MessageBuilder(l0_2 defaultInstance) {
        super(defaultInstance);
    }
}
