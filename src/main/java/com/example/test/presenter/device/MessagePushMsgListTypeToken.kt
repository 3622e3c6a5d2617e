package com.example.test.presenter.device

import com.example.test.ui.device.model.MsgDataModel
import com.google.gson.reflect.TypeToken

/** gson TypeToken，用于从 JSON 反序列化消息推送配置列表 */
internal class MessagePushMsgListTypeToken : TypeToken<List<MsgDataModel>>()
