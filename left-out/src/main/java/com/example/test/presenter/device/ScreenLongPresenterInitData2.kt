package com.example.test.presenter.device

import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.database.table.DataSetting
import contract.ScreenLongView
import json.JsonUtils

class ScreenLongPresenterInitData2 constructor(
    private val presenter: ScreenLongPresenter,
) : (DataSetting?) -> Unit {

    /**
     * A null row means nothing was saved, so showBrightScreenTime is skipped. The cast requires
     * baseView to implement ScreenLongView.
     */
    override fun invoke(data: DataSetting?) {
        if (data != null) {

            val bright: BrightScreenTimeBean = JsonUtils.fromJson(
                data.dataValue,
                BrightScreenTimeToken().b
            )
            (presenter.baseView as ScreenLongView).showBrightScreenTime(bright)
        }
    }
}
