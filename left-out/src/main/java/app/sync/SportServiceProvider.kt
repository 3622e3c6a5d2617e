package app.sync

import app.action.s_2
import android.app.NotificationManager
import com.example.test.service.SportService
import app.handler2.MessageHandler

/**
 * kind 0 builds a MessageHandler, 1 builds s_2, and any other value casts the notification
 * service. A null service makes that cast throw.
 */
class SportServiceProvider(val service: SportService, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            MessageHandler(service)
        }
        1 -> {
            s_2(service.applicationContext, null)
        }
        else -> {
            val ring = service.getSystemService("notification")
            ring as NotificationManager
        }
    }
}
