/*
 * Turns a stored heart-rate monitor setting row into an HrMonitorBean by parsing its JSON value
 * through a gson TypeToken, and hands the bean to the presenter's view.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.HrMonitorBean
import com.example.database.table.DataSetting
import json.JsonUtils

/** 持有 HrWatcherPresenter 引用，设置加载完成后更新 View */
internal class HrWatcherSettingApplier(private val hrPresenter: HrWatcherPresenter) : (DataSetting?) -> Unit {
    override fun invoke(dbItem: DataSetting?) {
        // A null row means nothing is stored yet, so the view is left untouched and nothing is
        // parsed.
        if (dbItem != null) {
            with(hrPresenter) {
                val typeToken = HrMonitorTypeToken()
                val hrMonitor: HrMonitorBean = JsonUtils.fromJson(dbItem.dataValue, typeToken.type)
                baseView.setHrMonitor(hrMonitor)
            }
        }
    }
}
