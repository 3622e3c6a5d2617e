/*
 * Builds AlarmModel objects from the stored alarm JSON and shows them on the presenter's view; a
 * null setting leaves the view untouched.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.AlarmModel
import json.JsonUtils
import view.AlarmView

class AlarmPresenterInitData2(private val alarmPresenter: AlarmPresenter) : Function1<DataSetting?, Unit> {
    override fun invoke(p0: DataSetting?) {
        if (p0 != null){
            // An empty stored array still reaches showAlarms, as an empty list.
            val list = JsonUtils.fromJsonArray(p0.dataValue, AlarmRemainderListToken().b) as List<AlarmRemainderBean>;
            val models = mutableListOf<AlarmModel>();
            for (i in list){
                val model = AlarmModel()
                // Only the tag, repeat, start time and on/off state are copied, so alarmId and
                // isDelete keep their AlarmModel defaults.
                model.alarmTag = i.alarmTag;
                model.repeatModel = i.repeatModel;
                model.startHour = i.startHour;
                model.startMin = i.startMin;
                model.isOpen = i.isOpen;
                models.add(model);
            }
            (alarmPresenter.baseView as AlarmView).showAlarms(models);
        }
    }
}
