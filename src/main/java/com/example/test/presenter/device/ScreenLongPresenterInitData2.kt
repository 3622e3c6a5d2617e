package com.example.test.presenter.device

import app.device.presenter.ScreenLongPresenter
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.database.table.DataSetting
import contract.ScreenLongScreen
import json.JsonUtils

class ScreenLongPresenterInitData2 constructor(
    private val presenter: ScreenLongPresenter,
) : (DataSetting?) -> Unit {

    /**
     * A null row means nothing was saved, so applyBrightScreenTimeBean is skipped. The cast requires
     * baseView to implement ScreenLongScreen.
     */
    override fun invoke(data: DataSetting?) {
        if (data != null) {

            val bright: BrightScreenTimeBean = JsonUtils.fromJson(
                data.dataValue,
                BrightScreenTimeToken().b
            )
            (presenter.baseView as ScreenLongScreen).applyBrightScreenTimeBean(bright)
        }
    }
}
