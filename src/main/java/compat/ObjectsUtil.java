/*
 * Static equality check: true for two nulls, otherwise a.equals(b).
 */
package compat;

import java.util.Objects;

/** Null-safe equality. */
public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
