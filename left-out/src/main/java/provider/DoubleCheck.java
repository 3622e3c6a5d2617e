/*
 * Wraps a ScopedProvider so its result is computed once and then served from the volatile instance
 * field; UNINITIALIZED marks the not-yet-computed state.
 */
package provider;

import function.ObjectProvider;

public final class DoubleCheck implements ObjectProvider {
    public static final java.lang.Object UNINITIALIZED = new java.lang.Object();
    public volatile ScopedProvider factory;
    public volatile java.lang.Object instance;

    public static ObjectProvider of(ScopedProvider b) {
        if ((java.lang.Object) b instanceof DoubleCheck) {
            return b;
        }
        DoubleCheck c = new DoubleCheck();

        c.instance = UNINITIALIZED;
        c.factory = b;
        return c;
    }

    @Override
    public java.lang.Object get() {
        java.lang.Object result = this.instance;
        // The unlocked read serves the common case, and the second read under the lock stops two
        // threads from both calling the factory. A factory that throws leaves instance
        // UNINITIALIZED, so the next get retries. The lock is reentrant, so a factory that calls
        // back into get runs again, and the check rejects a differing result.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.factory.get();
                    java.lang.Object current = this.instance;
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + current
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency."
                        );
                    }
                    this.instance = result;
                    this.factory = null;
                }
            }
        }
        return result;
    }
}
