/*
 * Keeps one photo page's root FrameLayout and its PhotoView2 together. b() returns the root, so
 * the whole page can be added as one view.
 */
package app.preview.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.dh.imagepick.preview.widgets.PhotoView2;

public final class PhotoPageHolder implements o3.a_2 {

    public final FrameLayout root;
    public final PhotoView2 photoView;

    public PhotoPageHolder(FrameLayout root, PhotoView2 photoView) {
        this.root = root;
        this.photoView = photoView;
    }

    @Override
    public View b() {
        return root;
    }
}
