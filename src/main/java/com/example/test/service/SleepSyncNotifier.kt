package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import vg.b_2

/**
 * Posts the sleep sync event once the data has been saved.
 */
internal val SleepSyncNotifier: (Boolean) -> Unit = {
    b_2.b().e(
        EventBusBeans.SyncEvent(4)
    )
}
