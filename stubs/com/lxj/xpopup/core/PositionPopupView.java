// Stand-in for XPopup's popup at a fixed offset (com.github.li-xiaojun:XPopup, a JitPack AAR).
// q(popup) applies the offset (the name the app's code calls).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

public class PositionPopupView extends BasePopupView {
    public int offsetX;
    public int offsetY;

    public PositionPopupView(Context context) {
        super(context);
    }

    public static void q(PositionPopupView popup) {
        if (popup.getChildCount() == 0) {
            return;
        }
        View content = popup.getChildAt(0);
        content.setTranslationX(popup.offsetX);
        content.setTranslationY(popup.offsetY);
    }
}
