package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

/**
 * Posts a SyncEvent carrying 0 on the default EventBus; the progress argument is ignored.
 */
internal object HealthSyncEvent0 : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        val syncEvent = EventBusBeans.SyncEvent(0)
        EventBus.getDefault().post(syncEvent)
    }
}
