/*
 * Shows the stored no-disturb model. A null setting does nothing; otherwise its JSON value is
 * parsed with the DndModelTypeToken type, cast to DNDModelBean and passed to the view.
 */
package com.example.test.presenter.device

import app.device.presenter.NoDisturbPresenter
import com.example.blesdk.bean.function.DNDModelBean
import com.example.database.table.DataSetting
import json.JsonUtils

class NoDisturbSettingHandler(private val presenter: NoDisturbPresenter): (DataSetting?) -> Unit {
    override fun invoke(setting: DataSetting?) {
        setting?.run {
            val json: String = dataValue
            val obj: DNDModelBean? = JsonUtils.fromJson(json, DndModelTypeToken().b) as DNDModelBean
            presenter.baseView.showDndModel(obj)
        }
    }
}
