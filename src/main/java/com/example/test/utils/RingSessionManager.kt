package com.example.test.utils

import app.sync.RingSyncService

/** The ring's session on this phone: its running history sync and the ring it is bound to. */
class RingSessionManager {
    /** Ends the running history sync; a later sync starts afresh. */
    fun stopSync() {
        val sync = RingSyncService.lazyInstance
        sync.syncActive = false
        sync.measuring = false
        sync.activeType = null
    }

    /** Forgets the bound ring of the logged-in user. */
    fun clearData() {
        UserSettingsStore.getInstance().clearBoundDevice()
    }

    companion object {
        /** The shared manager, made by the first caller that needs it. */
        @JvmField
        var instance: RingSessionManager? = null
    }
}
