package com.example.blesdk.blering

/**
 * The health values the ring measures on request. [code] is the data type that
 * BLE_KEY_APP_DATA_CONTROL starts or stops, and the session id its real-time answers carry.
 */
enum class HealthDataType(val code: Int) {
    HEART_RATE(1),
    BLOOD_OXYGEN(2),
    HRV(3),
    STRESS(4),
    BLOOD_SUGAR(5),
    BLOOD_PRESSURE(6),
    BODY_TEMPERATURE(7),
}
