// Stand-in for XPopup's centred popup (com.github.li-xiaojun:XPopup, a JitPack AAR).
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
