/*
 * Parses a stored DataSetting's JSON dataValue as a JLWomenHealthBean and hands it to the owner's
 * view, which must be a HealthSettingView or the cast throws.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.JLWomenHealthBean
import com.example.database.table.DataSetting
import json.JsonUtils
import view.HealthSettingView

internal class WomenHealthJLApplySetting(private val owner: WomenHealthJLPresenter) :
    (DataSetting?) -> Unit {
    override fun invoke(p1: DataSetting?) {
        p1?.let {
            // A null setting skips both steps, so the view is left unchanged.
            JsonUtils.fromJson(it.dataValue, JLWomenHealthType().b) as JLWomenHealthBean
        }?.let {
            (owner.baseView as HealthSettingView).showJLWomenHealth(it)
        }
    }

}
