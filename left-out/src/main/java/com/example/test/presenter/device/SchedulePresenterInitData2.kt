/*
 * Loads a stored schedule row into the presenter and the view; a null row changes nothing. The
 * dataValue JSON is read as a list of ScheduleBean and copied into presenter.scheduleList. Each
 * bean is then mapped, in order, to a ScheduleModel for showScheduleList.
 */
package com.example.test.presenter.device

import app.device.presenter.SchedulePresenter
import com.example.blesdk.bean.function.ScheduleBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.ScheduleModel
import json.JsonUtils

class SchedulePresenterInitData2 constructor(private val presenter: SchedulePresenter) :
    (DataSetting?) -> Unit {
    override fun invoke(data: DataSetting?) {
        if (data != null) {
            val scheduleList: List<ScheduleBean> = JsonUtils.fromJsonArray(
                data.dataValue,
                ScheduleListToken().b
            )

            // Clear then addAll keeps the same list object, and its contents end up matching the
            // stored row exactly.
            presenter.scheduleList.clear()
            presenter.scheduleList.addAll(scheduleList)

            val mList = mutableListOf<ScheduleModel>()
            // Two stored beans give two models in the same order; title goes to scheduleTitle and
            // message to scheduleMsg.
            scheduleList.forEach {
                val scheduleModel = ScheduleModel()
                scheduleModel.time = it.time
                scheduleModel.advance = it.advance
                scheduleModel.advanceIndex = it.advanceIndex
                scheduleModel.scheduleId = it.scheduleId
                scheduleModel.scheduleTitle = it.title
                scheduleModel.scheduleMsg = it.message
                mList.add(scheduleModel)
            }
            presenter.baseView.showScheduleList(mList)
        }
    }
}
