// Stand-in for XPopup's image viewer popup (com.github.li-xiaojun:XPopup, a JitPack AAR): a list of
// images and the one shown. Names the app's code uses: w = the images, x = the shown position,
// p = the pager, q() = refresh the position indicator.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    public List<Object> w = new ArrayList<>();
    public int x;
    public View p;
    protected TextView indicator;

    public ImageViewerPopupView(Context context) {
        super(context);
        p = this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        w = urls == null ? new ArrayList<>() : urls;
        return this;
    }

    /** Shows "position/count" in the indicator, when there is more than one image. */
    public void q() {
        if (indicator != null) {
            indicator.setVisibility(w.size() > 1 ? VISIBLE : GONE);
            indicator.setText((x + 1) + "/" + w.size());
        }
    }
}
