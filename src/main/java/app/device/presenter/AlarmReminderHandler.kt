/*
 * Finishes a presenter's background alarm work on the owner's view, with kind choosing the branch.
 * Kind 0 takes a saved row id and reports success or failure. Any other kind takes the stored
 * DataSetting, passes its value and a List<AlarmRemainderBean> type token to j6_2.b, and copies
 * the returned entries field by field into AlarmModel objects for showAlarms. A null setting
 * leaves the view untouched.
 */
package app.device.presenter

import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.AlarmModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import view.AlarmView

class AlarmReminderHandler : Function1<Any?, Any> {

    @JvmField
    val owner: AlarmPresenter

    @JvmField
    val kind: Int

    constructor(owner: AlarmPresenter, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // value has to be a non-null Long here; anything else makes the cast throw.
                val rowId = value as Long
                // The saved row id tells how the save went: above zero it was stored.
                if (rowId > 0) {
                    (owner.baseView as AlarmView).onSaveSuccess()
                } else {
                    (owner.baseView as AlarmView).onSaveFailed()
                }
                return Unit
            }
            else -> {
                val setting = value as DataSetting?
                if (setting != null) {
                    // The anonymous TypeToken subclass keeps the generic element type that
                    // List::class would lose to erasure.
                    val listType = object : TypeToken<List<AlarmRemainderBean>>() {}.type
                    val list = j6_2.b(setting.getDataValue(), listType) as List<AlarmRemainderBean>
                    val arrayList = ArrayList<AlarmModel>()
                    // An empty stored list still reaches showAlarms, as an empty ArrayList.
                    for (alarmRemainderBean in list) {
                        val alarmModel = AlarmModel()
                        // Only these seven fields are copied, so a bean field not listed here
                        // never reaches the model.
                        alarmModel.setAlarmTag(alarmRemainderBean.getAlarmTag())
                        alarmModel.setRepeatModel(alarmRemainderBean.getRepeatModel())
                        alarmModel.setStartHour(alarmRemainderBean.getStartHour())
                        alarmModel.setStartMin(alarmRemainderBean.getStartMin())
                        alarmModel.setOpen(alarmRemainderBean.isOpen())
                        alarmModel.setAlarmId(alarmRemainderBean.getAlarmId())
                        alarmModel.setDelete(alarmRemainderBean.isDelete())
                        arrayList.add(alarmModel)
                    }
                    (this.owner.baseView as AlarmView).showAlarms(arrayList)
                }
                return Unit
            }
        }
    }
}
