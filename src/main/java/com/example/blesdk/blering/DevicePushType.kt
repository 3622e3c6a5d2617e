package com.example.blesdk.blering

/** Values the ring pushes on its own; [code] is the key of the push frame. */
enum class DevicePushType(val code: Int) {
    POWER(BleKey.BLE_KEY_POWER.code),
    RECORD_STATUS(BleKey.BLE_KEY_RECORD_STATUS.code),
    TOUCH_EVENT(BleKey.BLE_KEY_HID_COMMAND.code),
    MUSLIM_COUNT(BleKey.BLE_KEY_APP_REAL_TIME_MUSLIM_COUNT.code),
}
