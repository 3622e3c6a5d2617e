package com.dh.keeplive.service

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import app.keeplive2.KeepLiveManager
import com.dh.keeplive.entity.KeepLiveConfig
import com.dh.keeplive.entity.KeepLiveConstant
import com.dh.keeplive.receiver.StopReceiver
import com.google.android.gms.internal.mlkit_vision_barcode.ue_2
import function.ObjectProvider

/**
 * The keep-alive service of the main process: runs in the foreground, tells the registered
 * callbacks that it works, and binds RemoteService, binding it again whenever the other process
 * goes away. A stop broadcast ends it.
 */
class LocalService : Service() {
    private var config: KeepLiveConfig? = null
    private var stopReceiver: StopReceiver? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            KeepLiveManager.log("LocalService connected to $name")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // The remote process died: start and bind it again, unless keep-alive was stopped.
            config?.let { KeepLiveManager.bindRemoteService(this@LocalService, this, it) }
        }
    }

    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val config = intent?.getParcelableExtra("keepLiveConfig", KeepLiveConfig::class.java) ?: ue_2.a(this)
        startForeground(KeepLiveJobService.NOTIFICATION_ID, config.notificationConfig.build(this))
        if (this.config == null) {
            this.config = config
            stopReceiver = StopReceiver(this).also {
                it.stopCallback = object : ObjectProvider {
                    override fun invoke(): Any? {
                        stopSelf()
                        return null
                    }
                }
            }
            KeepLiveManager.bindRemoteService(this, connection, config)
        }
        j++
        for (callback in KeepLiveConstant.CALLBACKS) {
            callback.onWorking(j)
        }
        return START_STICKY
    }

    override fun onDestroy() {
        if (config != null) {
            try {
                unbindService(connection)
            } catch (ignored: Exception) {
            }
        }
        for (callback in KeepLiveConstant.CALLBACKS) {
            callback.onStop()
        }
        super.onDestroy()
    }

    companion object {
        /** How many times the service was started in this process. */
        @JvmField
        var j = 0
    }
}
