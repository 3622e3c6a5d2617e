package com.example.blesdk.blering

/** The ring's timed health monitors; [key] reads and writes each one's reminder setting. */
enum class HealthMonitorType(val key: BleKey) {
    HEART_RATE(BleKey.BLE_KEY_HR_MONITORING),
    BLOOD_OXYGEN(BleKey.BLE_KEY_SPO2_MONITORING),
    HRV(BleKey.BLE_KEY_HRV_MONITORING),
    STRESS(BleKey.BLE_KEY_STRESS_MONITORING),
    BLOOD_SUGAR(BleKey.BLE_KEY_BLOOD_SUGAR_MONITORING),
    BLOOD_PRESSURE(BleKey.BLE_KEY_BP_MONITORING),
    BODY_TEMPERATURE(BleKey.BLE_KEY_TEMPERATURE_MONITORING),
}
