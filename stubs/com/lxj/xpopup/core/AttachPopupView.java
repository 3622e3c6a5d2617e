// Stand-in for XPopup's popup attached to a view (com.github.li-xiaojun:XPopup, a JitPack AAR).
// q() places the content next to the anchor view (the name the app's code calls).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

public class AttachPopupView extends BasePopupView {
    protected View atView;

    public AttachPopupView(Context context) {
        super(context);
    }

    public void setAtView(View view) {
        atView = view;
    }

    /** Moves the content just below the anchor view, or keeps it centred without one. */
    public void q() {
        if (atView == null || getChildCount() == 0) {
            return;
        }
        int[] anchor = new int[2];
        atView.getLocationOnScreen(anchor);
        int[] self = new int[2];
        getLocationOnScreen(self);
        View content = getChildAt(0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, anchor[0] - self[0]);
        lp.topMargin = Math.max(0, anchor[1] - self[1] + atView.getHeight());
        content.setLayoutParams(lp);
    }
}
