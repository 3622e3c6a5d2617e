/*
 * Posts SyncEvent(4) on the default EventBus, whatever the success flag says.
 */
package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

internal object SyncJLSleepSaveCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        EventBus.getDefault().post(EventBusBeans.SyncEvent(4))
    }
}
