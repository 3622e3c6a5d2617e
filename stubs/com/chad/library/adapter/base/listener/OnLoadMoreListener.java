// Stand-in for BaseRecyclerViewAdapterHelper's load-more listener (com.github.CymChad:BaseRecyclerViewAdapterHelper).
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
