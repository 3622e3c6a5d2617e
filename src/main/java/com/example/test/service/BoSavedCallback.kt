/*
 * Passes the save status to u_2.h0, then posts SyncEvent(3) on the default EventBus whether or not
 * the save succeeded.
 */
package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import com.google.android.gms.internal.mlkit_common.u_2
import org.greenrobot.eventbus.EventBus

internal object BoSavedCallback : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        u_2.h0(u_2.c, "BO_DATA $status")
        EventBus.getDefault().post(EventBusBeans.SyncEvent(3))
    }
}
