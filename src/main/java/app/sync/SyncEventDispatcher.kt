/*
 * Callable that posts an EventBus event carrying the latest reading from one list of the sync
 * bean, chosen by kind. Kinds 0 to 5 each map to one list and one event code. Any other kind posts
 * temperature times ten when that list is present, then posts SyncEvent(5). Every branch uses
 * last(), so the list it reads must be non-empty.
 */
package app.sync

import com.example.blesdk.bean.sync.HealthDataSyncBean
import com.example.test.ui.model.EventBusBeans.SyncDataEvent
import com.example.test.ui.model.EventBusBeans.SyncEvent
import org.greenrobot.eventbus.EventBus

class SyncEventDispatcher(
    val syncBean: HealthDataSyncBean,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> EventBus.getDefault().post(SyncDataEvent(6, syncBean.pressurePartData.last().pressure))
            1 -> {
                @Suppress("UNUSED_VARIABLE")
                val ignored = argument as Int
                EventBus.getDefault().post(
                    SyncDataEvent(
                        2,
                        syncBean.bpPartData.last().sp,
                        syncBean.bpPartData.last().dp
                    )
                )
            }

            2 -> EventBus.getDefault().post(SyncDataEvent(1, syncBean.hrPartData.last().hr))
            // Kinds 2 and 3 send the same heart rate under different codes.
            3 -> EventBus.getDefault().post(SyncDataEvent(13, syncBean.hrPartData.last().hr))
            // The temperature is truncated to an Int here, whereas the fallback branch scales it
            // by ten first, so 36.6 becomes 36 here and 366 there.
            4 -> EventBus.getDefault().post(SyncDataEvent(9, syncBean.tempPartData.last().temp.toInt()))
            5 -> EventBus.getDefault().post(SyncDataEvent(3, syncBean.boPartData.last().bo))
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val ignored = argument as Int
                // Only this branch checks for a null or empty list.
                if (syncBean.tempPartData != null && syncBean.tempPartData.isNotEmpty()) {
                    EventBus.getDefault().post(
                        SyncDataEvent(
                            5,
                            (syncBean.tempPartData.last().temp * 10).toInt()
                        )
                    )
                }
                // This is posted even when no temperature event was sent.
                EventBus.getDefault().post(SyncEvent(5))
            }
        }
    }
}
