// Stand-in for SmartRefreshLayout's load-more listener (io.github.scwang90:refresh-layout-kernel, an AAR).
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
