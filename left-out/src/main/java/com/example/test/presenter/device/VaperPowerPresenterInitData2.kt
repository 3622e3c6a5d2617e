/*
 * Reads the stored power-level row as one VaperPowerBean and shows it on the view; a null row is
 * ignored. The cast throws ClassCastException unless baseView is a VaperPowerView.
 */
package com.example.test.presenter.device

import app.device.presenter.VaperPowerPresenter
import com.example.blesdk.bean.function.VaperPowerBean
import com.example.database.table.DataSetting
import view.VaperPowerView
import json.JsonUtils

class VaperPowerPresenterInitData2 constructor(
    private val presenter: VaperPowerPresenter,
) : (DataSetting?) -> Unit {

    override fun invoke(data: DataSetting?) {
        if (data != null) {
            val vaper: VaperPowerBean = JsonUtils.fromJson(
                data.dataValue,
                VaperPowerToken().b
            )
            (presenter.baseView as VaperPowerView).showVaperPower(vaper)
        }
    }
}
