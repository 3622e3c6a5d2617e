/*
 * Wraps Kotlin lazies so callers get a LazyValue: a and b build a kotlin Lazy, and Value forwards
 * every read to it, so the initializer runs on the first getValue and its result is reused after
 * that.
 */
package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.functions.Function0;


/** The app's lazy factory: a makes a thread-safe LazyValue, b one in the given mode. */
public final class a_2 {
    private a_2() {
    }

    public static LazyValue a(Function0<?> initializer) {
        return new Value(LazyKt.lazy(initializer));
    }

    public static LazyValue b(LazyThreadSafetyMode mode, Function0<?> initializer) {
        return new Value(LazyKt.lazy(mode, initializer));
    }

    /**
     * Forwarding keeps the wrapped Lazy's own timing and thread-safety mode; a uses the
     * synchronized default, b the given mode.
     */
    private static final class Value implements LazyValue {
        private final Lazy<?> lazy;

        Value(Lazy<?> lazy) {
            this.lazy = lazy;
        }

        @Override
        public Object getValue() {
            return lazy.getValue();
        }

        @Override
        public boolean isInitialized() {
            return lazy.isInitialized();
        }

        @Override
        public String toString() {
            return lazy.toString();
        }
    }
}
