package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

/**
 * Posts the sport sync event once the sport records have been saved.
 */
internal val SportSyncNotifier: (Boolean) -> Unit = {
    EventBus.getDefault().post(EventBusBeans.SyncEvent(8))
}
