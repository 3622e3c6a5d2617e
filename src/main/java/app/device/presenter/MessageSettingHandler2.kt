/*
 * Turns results for MessagePushPresenter2 into MessageListView calls. Type 0 loads stored message
 * settings from a DataSetting and shows them. Other types treat the data as a saved record id,
 * hide the progress view and report success only for ids above zero.
 */
package app.device.presenter

import view.MessageListView
import com.google.gson.reflect.TypeToken
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.model.MessageModel
import com.example.test.ui.device.model.MsgDataModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class MessageSettingHandler2(val presenter: MessagePushPresenter2, val type: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val setting = when (type) {
            0 -> data as DataSetting? ?: return
            else -> {
                val recordId = data as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
                val view = presenter.baseView as MessageListView
                if (recordId > 0) view.onSaveSuccess() else view.onSaveFailed()
                return
            }
        }
        val type = object : TypeToken<List<MsgDataModel>>() {}.type
        setting.dataValue
        val list = j6_2.b(setting.dataValue, type) as List<MsgDataModel>
        val result = ArrayList<MessageModel>()
        list.forEach {
            // Entries with app id 0 are dropped, so ids 0, 5 and 9 yield two models, 5 and 9, each
            // selected when its isOpen flag is set.
            if (it.getAppId() != 0) {
                result.add(MessageModel().apply {
                    id = it.getAppId()
                    isSelected = it.isOpen
                })
            }
        }

        (presenter.baseView as MessageListView).showMessages(result)
    }
}
