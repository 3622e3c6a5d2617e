// Stand-in for SmartRefreshLayout's header/footer base (io.github.scwang90:refresh-layout-kernel, an AAR).
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshComponent {
    View getView();

    /** Called when the layout's state changes. */
    default void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
