package com.google.android.gms.internal.mlkit_vision_barcode;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a resource at the end of a block. With a cause (the block failed) a failure to close is
 * added to it as suppressed; without one it is thrown.
 */
public final class q0_2 {
    private q0_2() {
    }

    public static void a(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) return;
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
