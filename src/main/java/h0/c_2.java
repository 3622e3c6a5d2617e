package h0;

import android.util.Size;

/**
 * How the resolution of a use case is chosen: the bound size a, closest first.
 */
public final class c_2 {
    public final Size a;

    public c_2(Size a) {
        this.a = a;
    }
}
