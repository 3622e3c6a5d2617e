package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

/**
 * Posts a SyncEvent carrying 3 on the default EventBus; the progress argument is ignored.
 */
internal object HealthSyncEvent3 : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        val syncEvent = EventBusBeans.SyncEvent(3)
        EventBus.getDefault().post(syncEvent)
    }
}
