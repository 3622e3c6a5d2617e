package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A camera option set that can be changed: each option holds one value and the priority it was
 * set with.
 */
public final class w0_2 implements e0_2 {
    private final Map<Object, Object> values = new LinkedHashMap<>();
    private final Map<Object, Object> priorities = new LinkedHashMap<>();

    /** An empty option set. */
    public static w0_2 b() {
        return new w0_2();
    }

    @Override
    public Object e(Object option) {
        if (!values.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return values.get(option);
    }

    /** Sets option to value, replacing any earlier value. */
    public void m(Object option, Object value) {
        values.put(option, value);
        priorities.remove(option);
    }

    /** Sets option to value with the given priority. */
    public void l(Object option, Object priority, Object value) {
        values.put(option, value);
        priorities.put(option, priority);
    }
}
