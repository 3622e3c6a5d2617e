package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/** The app's short name for a camera's quirks: e gives the quirk of a class, or null. */
public class h1_2 {
    public final List<Object> quirks;

    public h1_2(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public Object e(Class<?> quirkClass) {
        for (Object quirk : quirks) {
            if (quirk.getClass() == quirkClass) {
                return quirk;
            }
        }
        return null;
    }
}
