/*
 * Posts SyncEvent(2) on the default EventBus after a blood-pressure save, ignoring the status
 * flag.
 */
package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

internal object BpSavedCallback : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        EventBus.getDefault().post(EventBusBeans.SyncEvent(2))
    }
}
