package logging;

import com.google.android.gms.internal.mlkit_vision_barcode.xb_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;

/**
 * Collects a scanner log event: the model type in use and the options part.
 */
public final class EventBuilder {
    public final int kind;
    public zzra modelType;
    public xb_2 options;

    public EventBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "modelType=" + modelType + " options=" + options;
    }
}
