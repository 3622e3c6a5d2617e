/*
 * Keeps a binding from the second keep-alive service to LocalService. Both onBind and
 * onStartCommand go through bindLocal, whose null check on config makes the first call bind and
 * every later call do nothing. Because config then stays set, the connection binds again whenever
 * LocalService disconnects.
 */
package com.dh.keeplive.service

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import app.keeplive2.KeepLiveManager
import com.dh.keeplive.entity.KeepLiveConfig
import com.google.android.gms.internal.mlkit_vision_barcode.ue_2

/**
 * The keep-alive service of the second process: bound by LocalService, it binds LocalService back
 * and starts it again when the main process goes away.
 */
class RemoteService : Service() {
    private var config: KeepLiveConfig? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            KeepLiveManager.log("RemoteService connected to $name")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            config?.let {
                KeepLiveManager.bindKeepLiveService(this@RemoteService, LocalService::class.java, this, it, true)
            }
        }
    }

    /**
     * A bind request also starts the binding back to LocalService before this plain Binder is
     * returned.
     */
    override fun onBind(intent: Intent?): IBinder {
        bindLocal(intent)
        return Binder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The config is read here only to build the notification; bindLocal reads the extra again
        // on its own.
        val config = intent?.getParcelableExtra("keepLiveConfig", KeepLiveConfig::class.java) ?: ue_2.a(this)
        startForeground(KeepLiveJobService.NOTIFICATION_ID, config.notificationConfig.build(this))
        bindLocal(intent)
        return START_STICKY
    }

    private fun bindLocal(intent: Intent?) {
        // After the first bind, config is non-null, so later starts and binds do not bind a second
        // time.
        if (config != null) return
        val config = intent?.getParcelableExtra("keepLiveConfig", KeepLiveConfig::class.java) ?: ue_2.a(this)
        this.config = config
        KeepLiveManager.bindKeepLiveService(this, LocalService::class.java, connection, config, false)
    }

    override fun onDestroy() {
        // Unbinds only if bindLocal ran; any failure to unbind is ignored.
        if (config != null) {
            try {
                unbindService(connection)
            } catch (ignored: Exception) {
            }
        }
        super.onDestroy()
    }
}
