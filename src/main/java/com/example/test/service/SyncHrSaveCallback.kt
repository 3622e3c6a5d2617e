/*
 * Posts SyncEvent(1) on the default EventBus, whatever the success flag says.
 */
package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

internal object SyncHrSaveCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        EventBus.getDefault().post(EventBusBeans.SyncEvent(1))
    }
}
