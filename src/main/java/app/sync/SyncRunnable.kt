package app.sync

import app.ble.MessageDispatcher

/**
 * Description:同步回调
 */
class SyncRunnable(private val type: Int, private val entity: RingSyncCallback, private val mService: RingSyncService) :
    Runnable {
    override fun run() {
        when (type) {
            0 ->{
                MessageDispatcher.sharedSlot.value.apply {
                    // Both branches remove entity only if it is registered, so it is detached
                    // before any service state changes.
                    if (this.listeners.contains(entity)) {
                        this.listeners.remove(entity)
                    }
                }
                // measuring is set before finishSync runs.
                mService.measuring = true
                mService.finishSync()
            }
            else ->{
                MessageDispatcher.sharedSlot.value.apply {
                    if (this.listeners.contains(entity)) {
                        this.listeners.remove(entity)
                    }
                }
                // Every type other than 0 ends the sync here. activeType is cleared and syncActive
                // set false before DeviceSyncSession is notified.
                mService.activeType = null
                mService.syncActive = false//同步完成
                DeviceSyncSession.notifyChanged()
            }
        }

    }
}
