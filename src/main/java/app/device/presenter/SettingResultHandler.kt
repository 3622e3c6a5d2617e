/*
 * Turns AlarmPresenter2 results into AlarmView calls. Unlike the other setting handlers here, type
 * 0 is the save result, and a Long above zero reports success while anything else reports failure.
 * Other types load the stored alarms from a DataSetting. They copy tag, repeat mode, start time
 * and open flag into AlarmModel objects and show them.
 */
package app.device.presenter

import view.AlarmView
import com.google.gson.reflect.TypeToken
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.AlarmModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class SettingResultHandler(val target: AlarmPresenter2, val type: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val reminder = when (type) {
            0 -> {
                if (data as Long > 0) (target.baseView as AlarmView).onSaveSuccess() else (target.baseView as AlarmView).onSaveFailed()
                return
            }
            else -> data as DataSetting? ?: return
        }
        val type = object : TypeToken<List<AlarmRemainderBean>>() {}.type
        val list = j6_2.b(reminder.dataValue, type) as List<AlarmRemainderBean>
        val result = ArrayList<AlarmModel>()
        list.forEach {
            result.add(AlarmModel().apply {
                alarmTag = it.alarmTag
                repeatModel = it.repeatModel
                startHour = it.startHour
                startMin = it.startMin
                isOpen = it.isOpen
            })
        }
        (target.baseView as AlarmView).showAlarms(result)
    }
}
