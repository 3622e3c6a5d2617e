/*
 * Supplies one value for the wrapped PhotoView2, chosen by the mode fixed at construction: mode 0
 * returns ec.a(view) cast to ImageViewerViewModel, and any other mode returns a fraction of the
 * view height.
 */
package app.preview;

import function.ObjectProvider;
import app.viewer.ImageViewerViewModel;

import com.dh.imagepick.preview.widgets.PhotoView2;
import com.google.android.gms.internal.mlkit_vision_barcode.ec;

public final class PhotoViewProvider implements ObjectProvider {
    public final PhotoView2 view;
    public final int mode;

    public PhotoViewProvider(PhotoView2 view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (mode){
            case 0:
                return (ImageViewerViewModel) ec.a(view);
            default:
                // 12% of the current height, boxed as a Float; e.g. a height of 1000 gives 120.0,
                // and a view not yet laid out gives 0.0.
                return (float) view.getHeight() * 0.12f;
        }
    }

}
