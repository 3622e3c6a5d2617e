/*
 * Loads the message push switches saved for the logged-in user and current device, converts them
 * to MessageModel rows and shows them. The load runs as an async task: the first lambda fetches
 * the setting row and the second receives it and updates the view. The lazily created switch
 * callback shares this presenter's view and mac list, and release unregisters it.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.SettingImpl
import com.example.test.ui.device.model.MessageModel
import com.example.test.ui.device.model.MsgDataModel
import com.example.test.utils.DataCacheUtils
import com.example.test.service.DeviceManager
import json.JsonUtils
import request.RequestManager
import view.MessageListView

/**
 * 消息推送设置 Presenter
 * 管理消息推送开关和数据保存
 */
class MessagePushPresenter(messagePushView: MessageListView) : BasePresenter<MessageListView>(messagePushView) {

    /**
     * Holds the list that the switch callback serializes as the saved push setting; it starts
     * null.
     */
    var mac: ArrayList<*>? = null
    private val switchStatusCallback by lazy { MessagePushSwitchStatusCallback(this) }

    fun initData() {
        startAsyncTask(
            "",
            { DataCacheUtils.getInstance()?.loggedUser?.let { user -> 
                SettingImpl.getData(user.userId, DeviceManager.getService().currentDevice.bleMac, "setting_message") }},  // 加载用户消息推送配置信息
            { dbItem ->  // 成功获取配置信息
                dbItem?.let {
                    with(this) {
                        val typeToken = MessagePushMsgListTypeToken()
                        val listType = typeToken.type
                        val data: List<MsgDataModel> = JsonUtils.fromJsonArray(dbItem.dataValue, listType)
                        val list = ArrayList<MessageModel>()
                        for (msgDataModel in data) {
                            // Entries with appId 0 are dropped; for example, stored ids [0, 5]
                            // show only the entry with id 5.
                            if (msgDataModel.appId != 0) {
                                val messageModel = MessageModel().apply {  // 转换MessageModel
                                    id = msgDataModel.appId
                                    isSelected = msgDataModel.isOpen
                                }
                                list.add(messageModel)
                            }
                        }
                        baseView.showMessages(list)
                    }
                }
            }
        )
    }

    override fun release() {
        // 移除已注册的开关状态回调
        val callback = switchStatusCallback
        val manager = RequestManager.getInstance()
        // Only a registered callback is removed. The matching holder is found by identity, and if
        // none matches, release simply returns.
        if (manager.hasCallback(callback)) {
            val holders = manager.callbacks
            val holder = holders.firstOrNull { it != null && it.callback === callback } ?: return
            holders.remove(holder)
        }
    }
}
