/*
 * Reads the dial info cached in DataCacheUtils through startAsyncTask and passes it to the view,
 * skipping the call when the cache or its value is null.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.utils.DataCacheUtils
import view.DialMineView

class DialMinePresenter(dialMineView: DialMineView) : BasePresenter<DialMineView>(dialMineView) {

    /**
     * 获取设备表盘信息
     */
    fun getLocalDialInfo() {
        startAsyncTask("", {
            DataCacheUtils.getInstance()?.dialInfo
        }) {
            it?.let {
                baseView.showDialInfo(it)
            }

        }
    }

    override fun release() {
    }

}
