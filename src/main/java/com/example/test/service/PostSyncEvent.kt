/*
 * Ignores its Boolean argument and posts EventBusBeans.SyncEvent(0) on the default EventBus.
 */
package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

internal object PostSyncEvent :(Boolean) -> Unit{
    override fun invoke(p1: Boolean) {
        EventBus.getDefault().post(EventBusBeans.SyncEvent(0))
    }


}
