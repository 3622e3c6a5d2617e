/*
 * Parses a stored DataSetting's JSON dataValue as a WomenHealthBean and passes it to the owner's
 * view, which must be a HealthSettingView or the cast throws.
 */
package com.example.test.presenter.device

import app.device.presenter.WomenHealthPresenter
import com.example.blesdk.bean.function.WomenHealthBean
import com.example.database.table.DataSetting
import json.JsonUtils
import view.HealthSettingView

internal class WomenHealthApplySetting(private val owner: WomenHealthPresenter) : (DataSetting?) -> Unit {
    override fun invoke(setting: DataSetting?) {
        // A null setting stops the chain, so showWomenHealth is not called.
        setting?.let {
            JsonUtils.fromJson(it.dataValue, WomenHealthType().b) as WomenHealthBean
        }?.let {
            (owner.baseView as HealthSettingView).showWomenHealth(it)
        }
    }

}
