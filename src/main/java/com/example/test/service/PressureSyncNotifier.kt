package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import com.google.android.gms.internal.mlkit_common.u_2
import org.greenrobot.eventbus.EventBus

/**
 * Logs the save result and posts the pressure sync event.
 */
internal val PressureSyncNotifier: (Boolean) -> Unit = { insertAll ->
    u_2.h0(u_2.c, arrayOf<Any?>("PRESSURE_DATA $insertAll"))
    EventBus.getDefault().post(EventBusBeans.SyncEvent(6))
}
