package com.example.test.utils

/**
 * The settings the call reminder reads about the bound device: the user's settings store and the
 * device's function table.
 */
object DeviceSettings {
    @JvmStatic
    fun getUserSettingsStore(): UserSettingsStore? = UserSettingsStore.instance

    @JvmStatic
    fun getSupportMenuChecker(): SupportMenuChecker = SupportMenuChecker.getInstance()
}
