package builders;

import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;

/**
 * Collects the fields of one logged barcode event; kind tells which event.
 */
public final class OptionsBuilder {
    public final int kind;
    public zzrb options;

    public OptionsBuilder(int kind) {
        this.kind = kind;
    }
}
