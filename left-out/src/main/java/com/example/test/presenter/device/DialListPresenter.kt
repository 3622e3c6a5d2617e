/*
 * Fetches one page of dials in a given category for the bound device from FirmwareRepository,
 * wraps each returned row in a DialModel and hands the list to the view. It also forwards the dial
 * info cached in DataCacheUtils. Both requests report only through baseView, and the presenter
 * keeps no state between calls.
 */
package com.example.test.presenter.device

import callback.BaseHttpCallback
import com.example.baselibrary.preseneter.BasePresenter
import com.example.network.base.HttpModel
import com.example.network.bean.DialPageBean
import com.example.test.ui.device.model.DialModel
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.RequestHelper
import json.JsonUtils
import repository.FirmwareRepository
import view.DialListView

class DialListPresenter(dialListView: DialListView) : BasePresenter<DialListView>(dialListView) {

    /**
     * 加载对应分页的表盘数据
     * @param type 分类
     * @param page 页码
     * @param size 每页大小
     */
    fun loadDialPage(type: Int, page: Int, size: Int) {
        // With no bound device the method returns without making a request, because the device's
        // MAC address is part of the query.
        val bindDevice = DataCacheUtils.getInstance()?.boundDevice
        if (null != bindDevice) {
            JsonUtils.applySchedulers(
                FirmwareRepository.get().getDialPage(type, bindDevice.macAddress, page, size)
            )
                .subscribe(object : BaseHttpCallback<HttpModel<DialPageBean>>(
                    AppHelper.getContext(), RequestHelper.getInstance()
                ) {
                    override fun onSuccess(httpModel: HttpModel<DialPageBean>?) {
                        // The view is updated only when the call succeeded and returned at least
                        // one row. A failed or empty page does not call showDialList, so asking
                        // for a page past the end changes nothing in the view.
                        if (null != httpModel && httpModel.isSuccess && null != httpModel.results && !httpModel.results.rows.isNullOrEmpty()) {
                            val dialModels = mutableListOf<DialModel>()
                            httpModel.results.rows?.forEach {
                                dialModels.add(
                                    DialModel().apply {
                                        dialBean = it
                                    }
                                )
                            }

                            // The whole page is passed at once, in the order the server returned
                            // the rows.
                            baseView.showDialList(dialModels)
                        }
                    }

                    override fun onFailure(errorCode: Int, error: Throwable?) {
                        "errorCode:$errorCode error ${error?.message}"
                    }
                })

        }

    }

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
