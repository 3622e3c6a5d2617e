package quirks;

import java.util.ArrayList;
import java.util.List;

/**
 * The device quirks in force on this device, looked up by class.
 */
public final class QuirkRegistry {
    /** The quirks of the current device; none are known for it. */
    public static final QuirkRegistry quirks = new QuirkRegistry(new ArrayList<>());

    private final List<Object> entries;

    public QuirkRegistry(List<Object> entries) {
        this.entries = entries;
    }

    /** Returns the registered quirk of the given class, or null when there is none. */
    public <T> T get(Class<T> type) {
        for (Object quirk : entries) {
            if (quirk.getClass() == type) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
