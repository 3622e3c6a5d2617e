package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view state kept beside the views, dropped once a view is no longer used. */
public final class ViewRegistry {
    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();

    private ViewRegistry() {
    }
}
