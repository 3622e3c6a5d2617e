package app.sync

import app.action.NotificationCompatBuilder
import android.app.NotificationManager
import com.example.test.service.SportService
import app.handler.CallbackHandler

/**
 * kind 0 builds a CallbackHandler, 1 builds NotificationCompatBuilder, and any other value casts
 * the notification service. A null service makes that cast throw.
 */
class SportServiceProvider(val service: SportService, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            CallbackHandler(service)
        }
        1 -> {
            NotificationCompatBuilder(service.applicationContext)
        }
        else -> {
            val ring = service.getSystemService("notification")
            ring as NotificationManager
        }
    }
}
