/*
 * Callback that takes the drink setting row loaded for DrinkPresenter, parses its JSON value into
 * a DrinkReminderBean using the type from DrinkPresenterInitData2A, and shows it in the outer
 * presenter's view; a null row shows nothing.
 */
package com.example.test.presenter.device

import app.device.presenter.DrinkPresenter
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import json.JsonUtils

private class DrinkPresenterInitData2(private val outer: DrinkPresenter) :
    Function1<DataSetting?, Unit> {
    override fun invoke(p1: DataSetting?) {
        p1?.run {
            val setting: DrinkReminderBean = JsonUtils.fromJson(
                this.dataValue,
                DrinkPresenterInitData2A().type
            )
            outer.baseView.showDrinkReminder(setting)
        }
    }
}
