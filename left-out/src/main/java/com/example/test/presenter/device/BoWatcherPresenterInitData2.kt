/*
 * Parses the stored setting as a single DrinkReminderBean, not a list, and passes it to the view's
 * showDrinkReminder; a null setting leaves the view unchanged.
 */
package com.example.test.presenter.device

import reminder.BoWatcherPresenter
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import json.JsonUtils
import contract.BtWatcherView

class BoWatcherPresenterInitData2(private val boWatcherPresenter: BoWatcherPresenter) : Function1<DataSetting?, Unit> {
    override fun invoke(p0: DataSetting?) {
        if (p0 != null){
            (boWatcherPresenter.baseView as BtWatcherView).showDrinkReminder(JsonUtils.fromJson(p0.dataValue, DrinkReminderToken().b) as DrinkReminderBean);
        }
    }
}
