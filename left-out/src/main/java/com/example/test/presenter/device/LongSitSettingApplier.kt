/*
 * Parses the stored long-sit row's JSON value into a SedentaryReminderBean through a gson
 * TypeToken and passes the bean to the presenter's view.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.database.table.DataSetting
import json.JsonUtils

/** 持有 presenter 引用，设置加载完成后更新 View */
internal class LongSitSettingApplier(private val longSitPresenter: LongSitPresenter) : (DataSetting?) -> Unit {
    override fun invoke(dbItem: DataSetting?) {
        // With no row for this user and device, nothing is parsed and the view keeps what it
        // already shows.
        if (dbItem != null) {
            with(longSitPresenter) {
                val typeToken = SedentaryReminderTypeToken()
                val sedentaryReminder: SedentaryReminderBean = JsonUtils.fromJson(dbItem.dataValue, typeToken.type)
                baseView.setSedentaryReminder(sedentaryReminder)
            }
        }
    }
}
