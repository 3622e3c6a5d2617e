/*
 * Reads the stored bright-screen row as one BrightScreenBean and hands it to the view; a null row
 * does nothing. The cast throws ClassCastException unless baseView is a ScreenLightView.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.BrightScreenBean
import com.example.database.table.DataSetting
import contract.ScreenLightView
import json.JsonUtils

class ScreenLightPresenterInitData2 constructor(
    private val presenter: ScreenLightPresenter,
) : (DataSetting?) -> Unit {

    override fun invoke(data: DataSetting?) {
        if (data != null) {
            val bright: BrightScreenBean = JsonUtils.fromJson(
                data.dataValue,
                BrightScreenToken().b
            )
            (presenter.baseView as ScreenLightView).showBrightScreen(bright)
        }
    }
}
