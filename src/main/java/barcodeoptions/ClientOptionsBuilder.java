package barcodeoptions;

import com.google.android.gms.internal.mlkit_vision_barcode.yb_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;

/**
 * Collects what a logged barcode event says about the scanner client: the model type in use and
 * the event details.
 */
public final class ClientOptionsBuilder {
    public final int kind;
    public zzra modelType;
    public yb_2 info;

    public ClientOptionsBuilder(int kind) {
        this.kind = kind;
    }
}
