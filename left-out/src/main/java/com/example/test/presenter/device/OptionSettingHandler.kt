/*
 * Shows the saved reminder mode. When the setting is non-null, its JSON value is parsed via
 * ReminderModeTypeToken into a ReminderModeBean and given to the view; a null setting is ignored.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.ReminderModeBean
import com.example.database.table.DataSetting
import json.JsonUtils

class OptionSettingHandler(private val presenter: OptionPresenter):
    (DataSetting?) -> Unit {
    override fun invoke(dataSetting: DataSetting?) {
        dataSetting?.run {
            val json: String = dataValue
            val obj: ReminderModeBean = JsonUtils.fromJson(json, ReminderModeTypeToken().b) as ReminderModeBean
            presenter.baseView.showReminderMode(obj)
        }
    }
}
