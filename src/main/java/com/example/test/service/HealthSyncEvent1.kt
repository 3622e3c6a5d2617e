package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

/**
 * Posts a SyncEvent carrying 1 on the default EventBus; the progress argument is ignored.
 */
internal object HealthSyncEvent1 : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        val syncEvent = EventBusBeans.SyncEvent(1)
        EventBus.getDefault().post(syncEvent)
    }
}
