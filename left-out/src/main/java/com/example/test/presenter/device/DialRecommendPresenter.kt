/*
 * Requests the recommended dials, grouped by category, for the bound device and the current app
 * language. Each non-empty category becomes a DialTypeModel holding DialModel wrappers, and the
 * resulting list is shown in the view. It also forwards the cached dial info, as the other dial
 * presenters do. Results flow only from the repository call to baseView, and nothing is stored on
 * the presenter.
 */
package com.example.test.presenter.device

import callback.BaseHttpCallback
import com.example.baselibrary.preseneter.BasePresenter
import com.example.network.base.HttpModel
import com.example.network.bean.DialListBean
import com.example.test.ui.device.model.DialModel
import com.example.test.ui.device.model.DialTypeModel
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.LanguageUtils
import com.example.test.utils.RequestHelper
import json.JsonUtils
import repository.FirmwareRepository
import view.DialRecommendView

class DialRecommendPresenter(dialRecommendView: DialRecommendView) :
    BasePresenter<DialRecommendView>(dialRecommendView) {

    /**
     * 加载分类推荐表盘数据
     */
    fun loadRecommendDials() {
        // The language from LanguageUtils is sent alongside the MAC. With no bound device neither
        // value is used and no request is made.
        val language = LanguageUtils.getLanguage()
        val bindDevice = DataCacheUtils.getInstance()?.boundDevice
        if (null != bindDevice) {
            JsonUtils.applySchedulers(
                FirmwareRepository.get().getClassDialList(bindDevice.macAddress, language)
            )
                .subscribe(object : BaseHttpCallback<HttpModel<List<DialListBean>>>(
                    AppHelper.getContext(), RequestHelper.getInstance()
                ) {

                    override fun onSuccess(httpModel: HttpModel<List<DialListBean>>?) {
                        // The view is updated only for a successful, non-empty result; otherwise
                        // showDialTypes is not called.
                        if (null != httpModel && httpModel.isSuccess && null != httpModel.results && httpModel.results.isNotEmpty()) {
                            val dialTypeList = mutableListOf<DialTypeModel>()
                            httpModel.results.forEach {
                                // Categories with a null or empty dial list are dropped. For
                                // example, three categories where one has no dials yield two
                                // DialTypeModels. If every category is empty, an empty list is
                                // still shown.
                                if (null != it.dials && it.dials.isNotEmpty()) {
                                    val dialTypeModel = DialTypeModel()
                                    dialTypeModel.classifyId = it.classifyId
                                    dialTypeModel.type = it.classifyName
                                    val dialModels = mutableListOf<DialModel>()

                                    it.dials.forEach { its ->
                                        dialModels.add(DialModel().apply {
                                            dialBean = its
                                        })
                                    }
                                    dialTypeModel.dials = dialModels
                                    dialTypeList.add(dialTypeModel)
                                }
                            }

                            baseView.showDialTypes(dialTypeList)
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
