/*
 * Sends each parsed device push to the registered SyncListeners as a PushData stamped with the
 * receive time. The copy-on-write list lets listeners be added or removed while a dispatch is
 * iterating.
 */
package app.ble

import com.example.blesdk.blering.DevicePushType
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.util.concurrent.CopyOnWriteArrayList

internal object DevicePushDispatcher {

    private val listeners = CopyOnWriteArrayList<SyncListener>()

    fun dispatch(type: DevicePushType, value: Any) {
        // With no listeners the push is logged and dropped, and no PushData is created.
        if (listeners.isEmpty()) {
            l6_2.b(
                l6_2.d,
                "DevicePushDispatcher",
                "notify key=${type.code} 已解析但无监听者, 忽略"
            )
            return
        }
        val data = PushData(type, value, System.currentTimeMillis())
        listeners.forEach {
            // A listener that throws is logged and skipped, so later listeners still receive the
            // event.
            try {
                it.deliver(data)
            } catch (e: Exception) {
                l6_2.b(
                    l6_2.d,
                    "DevicePushDispatcher",
                    "notify key=${type.code} 业务监听器异常, 忽略: " +
                            "${e.javaClass.simpleName}: ${e.message}"
                )
            }
        }
    }

    fun addListener(listener: SyncListener) {
        // Registering the same listener twice still delivers each event to it once.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: SyncListener) {
        listeners.remove(listener)
    }
}
