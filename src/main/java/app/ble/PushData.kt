package app.ble

import com.example.blesdk.blering.DevicePushType

/**
 * 已解析的设备推送事件。
 */
data class PushData(
    /** 设备数据 key */
    val type: DevicePushType,
    /** 已解析的数据 */
    val value: Any,
    /** 事件收到的系统时间戳 (ms) */
    val timestamp: Long
)
