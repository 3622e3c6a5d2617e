/*
 * Feeds a ViewPager its pages for an ImageViewerPopupView: the page count is the size of the
 * viewer's list w, and selecting a page writes its index to the viewer's x and calls q. Each page
 * is built as a full-size FrameLayout with a hidden, centered ProgressBar. destroyItem and
 * isViewFromObject both treat the page object as the View itself.
 */
package app.scan;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import pager.BasePagerAdapter;
import pager.PageChangeListener;

import com.lxj.xpopup.core.ImageViewerPopupView;

public final class ImageViewerPagerAdapter extends BasePagerAdapter implements PageChangeListener {

	public final ImageViewerPopupView imageViewer;

	public ImageViewerPagerAdapter(final ImageViewerPopupView imageViewer) {
		super();
		this.imageViewer = imageViewer;
	}

	@Override
	public final void onPageScrolled(final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(final int n) {
	}

	@Override
	public final void onPageSelected(final int x) {
		final ImageViewerPopupView imageViewer = this.imageViewer;
		// The index is stored before q is called, so q runs with the new page already in x.
		imageViewer.x = x;
		imageViewer.q();
		imageViewer.getClass();
	}

	@Override
	public final void destroyItem(final ViewPager viewPager, final int n, final Object o) {
		viewPager.removeView((View) o);
	}

	@Override
	public final int getCount() {
		this.imageViewer.getClass();
		return this.imageViewer.w.size();
	}

	@Override
	public final Object instantiateItem(final ViewPager viewPager, final int n) {
		final ImageViewerPopupView imageViewer = this.imageViewer;
		imageViewer.getClass();
		final Context context = viewPager.getContext();
		final FrameLayout frameLayout = new FrameLayout(context);
		// -1 is MATCH_PARENT, so the page fills the pager.
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		final ProgressBar progressBar = new ProgressBar(viewPager.getContext());
		progressBar.setIndeterminate(true);
		final int d = com.lxj.xpopup.util.b.d(imageViewer.p.getContext(), 40.0f);
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(d, d);
		// Gravity 17 centers the spinner, and visibility 8 (GONE) keeps it hidden and out of
		// layout.
		layoutParams.gravity = 17;
		progressBar.setLayoutParams(layoutParams);
		progressBar.setVisibility(8);
		imageViewer.w.get(n);
		throw null;
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object o) {
		final boolean b;
		// Pages are matched by identity, because the object for a page is its view.
		if (b = (o == (Object) view)) {
			return b;
		}
		return b;
	}

}
