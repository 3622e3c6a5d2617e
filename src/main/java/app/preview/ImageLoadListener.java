/*
 * Clears the wrapped SubsamplingScaleImageView2's bitmap field once the subsampling view reports
 * its image loaded; other events keep the library's empty default handlers.
 */
package app.preview;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dh.imagepick.preview.widgets.SubsamplingScaleImageView2;

public final class ImageLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public final SubsamplingScaleImageView2 view ;

    public ImageLoadListener(SubsamplingScaleImageView2 view) {
        super();
        this.view = view;
    }

    @Override
    public final void onImageLoaded() {
        view.bitmap = null;
    }
}
