package v;

import android.util.Size;

/**
 * The resolution a use case was bound with.
 */
public final class h_2 {
    public final Size a;

    public h_2(Size a) {
        this.a = a;
    }
}
