package app.device.callback

import app.device.presenter.DialPagePresenter
import app.refresh.LoadMoreSource
import com.example.test.ui.device.activity.DialListActivity
import com.scwang.smart.refresh.layout.constant.RefreshState

class DialListRefreshListener(private val activity: DialListActivity) {

    fun onLoadMore(refreshLayout: LoadMoreSource) {
        // No page is requested while the layout state is Refreshing.
        if (activity.binding.refreshLayout.k1 != RefreshState.Refreshing) {
            val dialInfoList = activity.getDialList()
            // 当前数据刚好是整页时才请求下一页
            if (dialInfoList.size % activity.pageSize == 0) {
                // page is advanced before the request, whether or not the load succeeds.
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
