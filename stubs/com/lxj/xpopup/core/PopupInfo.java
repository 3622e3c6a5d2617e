// Stand-in for XPopup's popup settings (com.github.li-xiaojun:XPopup, a JitPack AAR).
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public boolean hasShadowBg = true;
}
