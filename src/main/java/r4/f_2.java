package r4;

import java.util.HashMap;
import java.util.Map;

/** Options of an image load, by name. */
public final class f_2 {
    public final Map<String, Object> values = new HashMap<>();
}
