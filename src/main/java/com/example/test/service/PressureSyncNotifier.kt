package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import com.google.android.gms.internal.mlkit_common.u_2
import vg.b_2

/**
 * Logs the save result and posts the pressure sync event.
 */
internal val PressureSyncNotifier: (Boolean) -> Unit = { insertAll ->
    u_2.h0(u_2.c, arrayOf<Any?>("PRESSURE_DATA $insertAll"))
    b_2.b().e(EventBusBeans.SyncEvent(6))
}
