/*
 * Parses a stored DataSetting's JSON dataValue as a DrinkReminderBean and shows it through the
 * owner's view with showDrinkReminder.
 */
package com.example.test.presenter.device

import app.device.presenter.WashHandPresenter
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import json.JsonUtils
import contract.BtWatcherView

internal class WashHandApplySetting(private val owner: WashHandPresenter) : (DataSetting?) -> Unit {
    override fun invoke(setting: DataSetting?) {
        setting?.let {
            // A null setting shows nothing; baseView must implement BtWatcherView, otherwise
            // the cast throws.
            JsonUtils.fromJson(it.dataValue, DrinkReminderType().b) as DrinkReminderBean
        }?.let {
            (owner.baseView as BtWatcherView).showDrinkReminder(it)
        }
    }

}
