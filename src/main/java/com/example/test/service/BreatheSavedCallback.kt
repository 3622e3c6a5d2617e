/*
 * Posts SyncEvent(7) on the default EventBus after a breathe save, regardless of status.
 */
package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

internal object BreatheSavedCallback : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        EventBus.getDefault().post(EventBusBeans.SyncEvent(7))
    }
}
