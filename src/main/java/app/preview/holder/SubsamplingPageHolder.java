/*
 * Pairs a large-image page's root FrameLayout with the SubsamplingScaleImageView2 that shows the
 * picture. b() exposes the root as the page's view.
 */
package app.preview.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.dh.imagepick.preview.widgets.SubsamplingScaleImageView2;

public final class SubsamplingPageHolder implements o3.a_2 {

    public final FrameLayout root;
    public final SubsamplingScaleImageView2 imageView;

    public SubsamplingPageHolder(
        FrameLayout root,
        SubsamplingScaleImageView2 imageView
    ) {
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    public View b() {
        return root;
    }

}
