/*
 * Runs after a ring counting record for one hour has been saved. It checks that the logged-in user
 * id and the bound device's MAC still match the values captured when the task was created. If
 * either has changed, it returns silently. Otherwise it logs the hour and total and passes
 * EventBusBeans.SyncEvent(10) to d_2.b().e.
 */
package app.sync

import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import pl.d_2
import java.lang.Runnable

class RingMuslimSaveTask(
    private val session: UserSettingsStore,
    private val userId: String,
    private val macAddress: String,
    private val hour: Int,
    private val total: Int,
) : Runnable {
    override fun run() {
        val currentUser = session.getLoggedUser()
        if (currentUser?.userId != userId || session.getBoundDevice()?.macAddress != macAddress) {
            return
        }
        l6_2.c("RingDeviceConnectService", "[RingMuslim] saved hour=$hour total=$total")
        d_2.b().e(EventBusBeans.SyncEvent(10))
    }
}
