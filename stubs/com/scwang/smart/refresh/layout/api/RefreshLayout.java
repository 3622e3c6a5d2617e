// Stand-in for SmartRefreshLayout's layout interface (io.github.scwang90:refresh-layout-kernel, an AAR).
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
