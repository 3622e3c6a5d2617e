// Stand-in for XPopup's bubble popup attached to a view (com.github.li-xiaojun:XPopup, a JitPack AAR).
package com.lxj.xpopup.core;

import android.content.Context;

public class BubbleAttachPopupView extends AttachPopupView {
    public BubbleAttachPopupView(Context context) {
        super(context);
    }
}
