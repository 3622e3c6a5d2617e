package com.dh.keeplive

import android.content.Context
import app.keeplive.KeepLiveManager
import com.dh.keeplive.entity.KeepLiveConfig
import com.dh.keeplive.entity.NotificationConfig
import com.example.test.XXApplication

/**
 * The keep-alive module's entry as the screens and the sport tracker use it: its notification
 * settings, starting its services and whether they run. The settings are those of the app's
 * KeepLiveManager and the work is app.keeplive2.KeepLiveManager's.
 */
class KeepLive private constructor() {
    private val manager: KeepLiveManager
        get() = KeepLiveManager.lazyInstance.value as KeepLiveManager

    /** The keep-alive notification's settings. */
    val attribute: NotificationConfig
        get() = manager.notificationConfig

    /** Starts the keep-alive services with the app's settings. */
    fun start(application: XXApplication) {
        app.keeplive2.KeepLiveManager.register(application, KeepLiveConfig(manager.notificationConfig, manager.defaultConfig))
    }

    /** Whether the keep-alive services are running. */
    fun isKeepLiveRunning(context: Context): Boolean = app.keeplive2.KeepLiveManager.isServiceRunning(context)

    companion object {
        @JvmField
        val instance = KeepLive()

        @JvmStatic
        fun getInstance(): KeepLive = instance
    }
}
