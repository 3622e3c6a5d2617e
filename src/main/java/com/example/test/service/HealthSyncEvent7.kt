package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

/**
 * Posts a SyncEvent carrying 7 on the default EventBus; the progress argument is ignored.
 */
internal object HealthSyncEvent7 : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        val syncEvent = EventBusBeans.SyncEvent(7)
        EventBus.getDefault().post(syncEvent)
    }
}
