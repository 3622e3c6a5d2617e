// Stand-in for XPopup's popup states (com.github.li-xiaojun:XPopup, a JitPack AAR).
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Showing, Show, Dismissing, Dismiss
}
