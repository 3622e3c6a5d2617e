package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import vg.b_2

/**
 * Posts the sport sync event once the sport records have been saved.
 */
internal val SportSyncNotifier: (Boolean) -> Unit = {
    b_2.b().e(EventBusBeans.SyncEvent(8))
}
