// Stand-in for BaseRecyclerViewAdapterHelper's load-more module (com.github.CymChad:BaseRecyclerViewAdapterHelper):
// asks its listener for more items when the list end is shown. a(module) is the name the app's
// code calls to request the next page.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    public enum LoadMoreStatus {
        Complete, Loading, Fail, End
    }

    private OnLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private LoadMoreStatus status = LoadMoreStatus.Complete;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore && listener != null;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return status;
    }

    public boolean isLoading() {
        return status == LoadMoreStatus.Loading;
    }

    /** Starts a load unless one runs, the end was reached or loading is off. */
    public void loadMoreToLoading() {
        if (!isEnableLoadMore() || status == LoadMoreStatus.Loading || status == LoadMoreStatus.End) {
            return;
        }
        status = LoadMoreStatus.Loading;
        listener.onLoadMore();
    }

    public static void a(BaseLoadMoreModule module) {
        module.loadMoreToLoading();
    }

    public void loadMoreComplete() {
        status = LoadMoreStatus.Complete;
    }

    public void loadMoreEnd() {
        status = LoadMoreStatus.End;
    }

    public void loadMoreFail() {
        status = LoadMoreStatus.Fail;
    }
}
