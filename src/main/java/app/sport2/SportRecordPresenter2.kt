/*
 * Loads and syncs sport records for SportNewRecordActivity along one of two paths chosen by
 * isSportSupported. When the stored ring-device value is 1, the work is delegated to
 * SportRecordPresenter. Otherwise this class drives the BLE layer itself: startSync registers
 * SportSyncCallback2 and sends the sync command. The callback then builds records in currentResult
 * and results, uses hasPending to pair the parts, and calls startSync again for the next record.
 */
package app.sport2

import app.callback2.SportActionHandler
import app.callback2.SportTaskFunction
import app.ble2.BleResultHelper as BleResultHelper2
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceChannel
import app.device.link.DeviceHandler
import app.handler.CallbackHandler
import app.mvp.base.BasePresenter
import app.sport3.SportRecordPresenter
import com.example.blesdk.bean.sync.SportResultBean
import com.example.test.ui.sport.activity.SportNewRecordActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.util.ArrayList

class SportRecordPresenter2(activity: SportNewRecordActivity) : BasePresenter(activity) {
    // Both helpers are created on first use.
    val sportModel: SportRecordPresenter by lazy { SportRecordPresenter(activity) }
    val syncCallback by lazy { SportSyncCallback2(this@SportRecordPresenter2) }

    /**
     * True while currentResult holds a record still waiting for its heart-rate part.
     * SportSyncCallback2 sets and clears this flag, and stopListening clears it.
     */
    var hasPending = false

    var currentResult: SportResultBean = SportResultBean()
    val results: ArrayList<SportResultBean> = ArrayList<SportResultBean>()

    override fun detach() {
        if (isSportSupported()) {
            sportModel.detach()
        }
    }

    /**
     * Unregisters the sync callback from the result helper.
     */
    fun stopListening() {
        // Removes only the first registered DeviceChannel whose callback is this exact instance,
        // compared by identity. startSync adds a new one on each call.
        syncCallback?.let { cb ->
            val helper = BleResultHelper2.getInstance()
            if (helper.hasCallbackOfType(cb)) {
                val entries = helper.callbacks
                var match: DeviceChannel? = null
                for (entry in entries) {
                    if (entry == null) continue
                    if (entry.getCallback() === cb) { match = entry; break }
                }
                if (match != null) entries.remove(match)
            }
        }
        hasPending = false
    }

    fun loadRecords() {
        if (isSportSupported()) {
            subscribeData("", SportTaskFunction(29), SportActionHandler(sportModel, 14))
        } else {
            subscribeData("", SportTaskFunction(15), SportActionHandler(this, 6))
        }
    }

    fun startSync() {
        if (isSportSupported()) {
            sportModel.syncSport()
        } else {
            l6_2.b(
                l6_2.d,
                "SportDetailPresenter syncSport",
                "开始同步运动数据"
            )

            // On every call, a new DeviceHandler wrapping the shared callback is registered before
            // the connection check.
            val callback = syncCallback
            val bleResultHelper = BleResultHelper2.getInstance()
            val deviceHandler = DeviceHandler()
            deviceHandler.handler = CallbackHandler(deviceHandler)
            deviceHandler.callback = callback
            bleResultHelper.addCallback(deviceHandler)

            // Without a GATT connection the command is not sent, and notifyFlag7 receives the same
            // command byte 113 instead.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper2.getInstance().notifyFlag7(113.toByte())
                return
            }
            CommandQueue.getInstance().sendCommand(113.toByte(), byteArrayOf(0x05, 0x1c, 0x10))
        }
    }

    companion object {
        /**
         * Creates the UserSettingsStore singleton if it is missing. Returns true only when
         * getRingDevice() returns 1.
         */
        fun isSportSupported(): Boolean {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val store = UserSettingsStore.instance
            return store != null && store.getRingDevice() == 1
        }
    }
}
