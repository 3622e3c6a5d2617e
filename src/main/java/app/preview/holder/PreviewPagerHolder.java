/*
 * Holds the preview screen's views: the intercepting root layout, the background view and the
 * ViewPager2 that pages through items. b() hands back the root.
 */
package app.preview.holder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dh.imagepick.preview.widgets.BackgroundView;
import com.dh.imagepick.preview.widgets.InterceptLayout;

public final class PreviewPagerHolder implements o3.a_2 {

    public final InterceptLayout interceptLayout;

    public final BackgroundView backgroundView;

    public final ViewPager2 pager;

    public PreviewPagerHolder(
        InterceptLayout interceptLayout,
        BackgroundView backgroundView,
        ConstraintLayout previewToolbar,
        ViewPager2 pager) {
        this.interceptLayout = interceptLayout;
        this.backgroundView = backgroundView;
        this.pager = pager;
    }

    @Override
    public View b() {
        // The InterceptLayout is the outermost view here, so it is returned rather than the pager.
        return interceptLayout;
    }
}
