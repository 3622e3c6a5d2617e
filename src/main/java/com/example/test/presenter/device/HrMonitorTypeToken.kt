package com.example.test.presenter.device

import com.example.blesdk.bean.function.HrMonitorBean
import com.google.gson.reflect.TypeToken

/** gson TypeToken，用于从 JSON 反序列化心率监测配置 */
internal class HrMonitorTypeToken : TypeToken<HrMonitorBean>()
