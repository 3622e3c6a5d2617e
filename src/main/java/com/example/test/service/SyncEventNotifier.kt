/*
 * Ignores its argument and always posts EventBusBeans.SyncEvent(5) on the default EventBus.
 */
package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

object SyncEventNotifier : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        EventBus.getDefault().post(EventBusBeans.SyncEvent(5))
    }
}
