package com.example.test.presenter.device

import com.example.blesdk.bean.function.SedentaryReminderBean
import com.google.gson.reflect.TypeToken

/** gson TypeToken，用于从 JSON 反序列化久坐提醒配置 */
internal class SedentaryReminderTypeToken : TypeToken<SedentaryReminderBean>()
