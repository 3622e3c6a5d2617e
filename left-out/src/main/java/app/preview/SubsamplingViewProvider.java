/*
 * Supplies one value for the wrapped SubsamplingScaleImageView2, chosen by the mode set at
 * construction: mode 0 returns ec.a(view) cast to ImageViewerViewModel, and every other mode
 * returns a height-based Float.
 */
package app.preview;

import function.ObjectProvider;
import app.viewer.ImageViewerViewModel;

import com.dh.imagepick.preview.widgets.SubsamplingScaleImageView2;
import com.google.android.gms.internal.mlkit_vision_barcode.ec;

public final class SubsamplingViewProvider implements ObjectProvider {
    public final  SubsamplingScaleImageView2 view;
    public final int mode ;


    public SubsamplingViewProvider(SubsamplingScaleImageView2 view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                return (ImageViewerViewModel) ec.a(view);
            default:
                // Any nonzero mode gives 12% of the height; e.g. a height of 500 gives 60.0, and
                // 0.0 before layout.
                return (float) view.getHeight() * 0.12f;
        }
    }

}
