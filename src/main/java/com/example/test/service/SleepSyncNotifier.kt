package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

/**
 * Posts the sleep sync event once the data has been saved.
 */
internal val SleepSyncNotifier: (Boolean) -> Unit = {
    EventBus.getDefault().post(
        EventBusBeans.SyncEvent(4)
    )
}
