package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Finds the page view of a pager that carries a tag under a key. */
public final class dc {
    private dc() {
    }

    /**
     * The first view under root whose tag under tagKey is set and that shows on screen; when none
     * shows, the first tagged view; null when no view is tagged.
     */
    public static View a(View root, int tagKey) {
        View[] firstTagged = new View[1];
        View shown = find(root, tagKey, firstTagged, new Rect());
        return shown != null ? shown : firstTagged[0];
    }

    private static View find(View view, int tagKey, View[] firstTagged, Rect rect) {
        if (view.getTag(tagKey) != null) {
            if (firstTagged[0] == null) firstTagged[0] = view;
            if (view.getLocalVisibleRect(rect)) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), tagKey, firstTagged, rect);
                if (found != null) return found;
            }
        }
        return null;
    }
}
