package com.dh.keeplive.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Service of the keep-alive module that app.sync.DispatchTask stops: it leaves the foreground
 * (removing its notification) and then stops itself. It offers no binding.
 */
class HideForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
