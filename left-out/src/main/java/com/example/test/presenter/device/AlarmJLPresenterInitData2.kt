/*
 * Turns the stored alarm setting into models for the alarm screen. The JSON in dataValue is parsed
 * as a list of AlarmRemainderBean, each entry is copied into a new AlarmModel, and the list goes
 * to the presenter's view through showAlarms. A null setting updates nothing.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.AlarmModel
import json.JsonUtils
import view.AlarmView

class AlarmJLPresenterInitData2(val alarmJLPresenter: AlarmJLPresenter) : Function1<DataSetting?, Unit> {
    override fun invoke(setting: DataSetting?) {
        if (setting != null) {
            val list = JsonUtils.fromJsonArray(setting.dataValue, AlarmJLRemainderListToken().b) as List<AlarmRemainderBean>;
            val models = mutableListOf<AlarmModel>();
            for (i in list){
                val alarmModel = AlarmModel();
                alarmModel.alarmTag = i.alarmTag;
                alarmModel.repeatModel = i.repeatModel;
                alarmModel.startHour = i.startHour;
                alarmModel.startMin = i.startMin;
                alarmModel.isOpen = i.isOpen;
                // alarmId and isDelete are copied too, which AlarmPresenterInitData2 does not do.
                alarmModel.alarmId = i.alarmId;
                alarmModel.isDelete = i.isDelete;
                models.add(alarmModel);
            }
            (alarmJLPresenter.baseView as AlarmView).showAlarms(models);
        }
    }
}
