/*
 * Drives paging of DialListActivity's dial list from the refresh layout. A pull resets the page to
 * 1 and a load-more advances it. Each one calls the activity's DialPagePresenter with the type id,
 * page and page size. The page number lives on the activity, so both handlers share and change the
 * same counter.
 */
package app.device.callback

import app.device.presenter.DialPagePresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.example.test.ui.device.activity.DialListActivity
import com.scwang.smart.refresh.layout.constant.RefreshState

class DialListRefreshListener(private val activity: DialListActivity) : OnRefreshListener, OnLoadMoreListener {

    /** A pull reloads the first page; the list is cleared when page 1 arrives. */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.page = 1
        (activity.presenter as DialPagePresenter).loadDialPage(
            (activity.dialTypeIdLazy.value as Number).toInt(),
            activity.page,
            activity.pageSize
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // No next page is requested while k1 equals RefreshState.Refreshing.
        if (activity.binding.refreshLayout.k1 != RefreshState.Refreshing) {
            val dialInfoList = activity.getDialList()
            // 当前数据刚好是整页时才请求下一页
            if (dialInfoList.size % activity.pageSize == 0) {
                // With pageSize 20, a list of 40 asks for page 3 while a list of 35 does nothing.
                // An empty list also passes the check, and a pageSize of 0 would throw
                // ArithmeticException.
                activity.page++
                (activity.presenter as DialPagePresenter).loadDialPage(
                    (activity.dialTypeIdLazy.value as Number).toInt(),
                    activity.page,
                    activity.pageSize
                )
            }
        }
    }
}
