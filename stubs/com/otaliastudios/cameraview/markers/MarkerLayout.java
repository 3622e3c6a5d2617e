// Stand-in for CameraView's (com.otaliastudios) MarkerLayout: holds the marker views drawn over
// the preview (such as the autofocus marker, key 1), keyed by marker type in field a.
package com.otaliastudios.cameraview.markers;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public class MarkerLayout extends FrameLayout {
    public static final int TYPE_AUTOFOCUS = 1;

    public final SparseArray<View> a = new SparseArray<>();

    public MarkerLayout(Context context) {
        super(context);
    }
}
