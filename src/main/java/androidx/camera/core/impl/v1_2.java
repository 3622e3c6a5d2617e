package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Map;

/** The tags attached to a capture; b is the bundle with no tags. */
public final class v1_2 {
    public static final v1_2 b = new v1_2(Collections.emptyMap());

    public final Map<String, Object> tags;

    public v1_2(Map<String, Object> tags) {
        this.tags = tags;
    }
}
