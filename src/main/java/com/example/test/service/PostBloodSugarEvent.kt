/*
 * Ignores its Boolean argument and posts EventBusBeans.SyncEvent(9) on the default EventBus.
 */
package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

internal object PostBloodSugarEvent :(Boolean) -> Unit{
    override fun invoke(p1: Boolean) {
        EventBus.getDefault().post(EventBusBeans.SyncEvent(9))
    }


}
