/*
 * Hands the results of a RingMessagePushPresenter's background work to its MessageListView,
 * branching on kind. Kind 0 turns a stored DataSetting into MessageModel entries, one per entry
 * that j6_2.b returns for a List<MsgDataModel> token. It shows them only while the owner's
 * pushEnabled flag is false. Any other kind is a save result: the progress indicator is hidden,
 * then the row id decides success or failure.
 */
package app.device.presenter

import app.sync.RingConnectManager
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.model.MessageModel
import com.example.test.ui.device.model.MsgDataModel
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import view.MessageListView

class MessageSettingHandler : Function1<Any?, Any> {

    @JvmField
    val owner: RingMessagePushPresenter

    @JvmField
    val kind: Int

    constructor(owner: RingMessagePushPresenter, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val setting = value as DataSetting?
                if (setting != null) {
                    val listType = object : TypeToken<List<MsgDataModel>>() {}.type
                    val msgDataModels = j6_2.b(setting.getDataValue(), listType) as List<MsgDataModel>
                    val arrayList = ArrayList<MessageModel>()
                    for (msgDataModel in msgDataModels) {
                        // An app id of 0 is treated apart: its selected state comes not from the
                        // stored isOpen but from UserSettingsStore's incoming-call setting for the
                        // device from RingConnectManager.copyCurrentDevice().
                        if (msgDataModel.getAppId() != 0) {
                            val messageModel = MessageModel()
                            messageModel.setId(msgDataModel.getAppId())
                            messageModel.setSelected(msgDataModel.isOpen())
                            arrayList.add(messageModel)
                        } else {
                            // The shared store is created on first use before it is read.
                            if (UserSettingsStore.instance == null) {
                                synchronized(UserSettingsStore::class.java) {
                                    UserSettingsStore.instance = UserSettingsStore()
                                }
                            }
                            var userSettingsStore = UserSettingsStore.instance
                            val isChecked = userSettingsStore?.isIncomingCall(
                                RingConnectManager.copyCurrentDevice().bleMac
                            )
                            val messageModel2 = MessageModel()
                            messageModel2.setId(msgDataModel.getAppId())
                            // The cast needs a non-null result, so a missing store or setting
                            // makes it throw.
                            messageModel2.setSelected(isChecked as Boolean)
                            arrayList.add(messageModel2)
                        }
                    }
                    // While pushEnabled is set, the list built above is discarded and the view is
                    // not updated.
                    if (!this.owner.pushEnabled) {
                        val messageListView = this.owner.baseView as MessageListView
                        messageListView.showMessages(arrayList)
                    }
                }
                return Unit
            }
            else -> {
                val rowId = value as Long
                // The view must also be an XXBaseActivity, because hideProgress is reached through
                // that cast.
                val view = this.owner.baseView as MessageListView
                (view as XXBaseActivity<*, *>).hideProgress()
                // After the progress indicator is dismissed, the saved row id tells how the
                // save went: above zero it was stored.
                if (rowId > 0) {
                    view.onSaveSuccess()
                } else {
                    view.onSaveFailed()
                }
                return Unit
            }
        }
    }
}
