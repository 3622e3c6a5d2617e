// Stand-in for XPopup's entry point (com.github.li-xiaojun:XPopup, a JitPack AAR).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean enabled) {
            popupInfo.isDismissOnBackPressed = enabled;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean enabled) {
            popupInfo.isDismissOnTouchOutside = enabled;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean enabled) {
            popupInfo.isDestroyOnDismiss = enabled;
            return this;
        }

        public LoadingPopupView asLoading(CharSequence title, LoadingPopupView.Style style) {
            LoadingPopupView popup = new LoadingPopupView(context, 0).setTitle(title).setStyle(style);
            popup.a = popupInfo;
            return popup;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return asLoading(title, LoadingPopupView.Style.Spinner);
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.a = popupInfo;
            return popupView;
        }
    }
}
