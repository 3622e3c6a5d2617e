/*
 * Drives a live sport session over one of two device paths, chosen by isBleConnected. When the
 * stored ring device is 1, work goes through the lazily built SportNewDetailPresenter and
 * RingBleDataManager; otherwise it goes through CommandQueue and BleResultHelper. The callback
 * objects each hold this presenter and read or write its shared state: commandPending,
 * hasPendingResult, currentResult and resultList. On the second path, syncSportData registers
 * SportResultCallback, which answers each record by calling syncSportData again, so records are
 * fetched one after another. The collected list is handed on for saving in that callback's onCode.
 */
package app.sport2

import app.ble.BleResultCallback
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceHandler
import app.events.SeekListener
import app.mvp.base.BasePresenter
import app.sport3.SportNewDetailPresenter
import app.sport3.SportCommands
import com.example.blesdk.bean.sync.SportResultBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.sport.activity.SportNewDetailJLActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.handler.CallbackHandler
import app.sport.SportCallback2
import java.util.ArrayList
import java.util.Timer

class SportDetailPresenter2(activity: SportNewDetailJLActivity) : BasePresenter(activity),
    SportCallback2 {
    /**
     * Gives the lazy property's JVM getter a separate name so it does not clash with the explicit
     * getBleSportHelper() below.
     */
    @get:JvmName("getBleSportHelperProperty")
    private val bleSportHelper: SportNewDetailPresenter by lazy {
        SportNewDetailPresenter(activity)
    }

    /**
     * Each callback is created on first use; detach passes three of them to w6_2.c on the second
     * path.
     */
    val resultCallback by lazy { SportResultCallback(this) }
    val dataCallback by lazy { SportNewDetailControlCallback(this) }
    val controlCallback by lazy { SportControlCallback(this) }
    val pushCallback by lazy { SportDataPushCallback(this) }
    /**
     * Set when a control command or a sync request goes out on the second path; while it is true,
     * onTick does not count.
     */
    var commandPending = false
    var timer: Timer?=null
    /**
     * True while currentResult holds a plain record still waiting for its newSportHrs record;
     * SportResultCallback uses it to decide whether currentResult goes into resultList.
     */
    var hasPendingResult =false
    var elapsedSeconds = 0L
    /**
     * Example: with elapsedSeconds 59 and no pending command, 60 is shown; with a command pending,
     * 59 is shown again.
     */
    override fun onTick() {
        l6_2.c("SportDetailPresenter","")
        if (!commandPending) {
            elapsedSeconds ++
            (baseView as SportNewDetailJLActivity).setElapsedTime(elapsedSeconds)
        }else{
            (baseView as SportNewDetailJLActivity).setElapsedTime(elapsedSeconds)
        }
    }
    /**
     * Record being assembled from consecutive results; finished records are collected in
     * resultList.
     */
    var currentResult= SportResultBean()
    val resultList=ArrayList<SportResultBean>()

    /**
     * On the first path, teardown is left to the helper. Otherwise the timer is cancelled and
     * cleared, and hasPendingResult is reset so a half-built record is not carried into the next
     * session.
     */
    override fun detach() {
        if (isBleConnected()) {
            getBleSportHelper().detach()
        } else {
            w6_2.c(dataCallback as SportNewDetailControlCallback)
            w6_2.c(controlCallback as SportControlCallback)
            w6_2.c(pushCallback as SportDataPushCallback)
            timer?.cancel()
            timer=null
            hasPendingResult=false
        }
    }

    /**
     * On the first path, the helper is marked paused before command 4 is sent with the index. On
     * the second path, commandPending stops onTick from counting.
     */
    fun sendSportCommand(index: Int) {
        if (isBleConnected()) {
            getBleSportHelper().paused = true
            SportCommands.sendCommand(4.toByte(), index)
        } else {
            commandPending=true
            SportDetailPresenter.sendControlCmd(4.toByte(),index)
        }
    }

    fun getBleSportHelper(): SportNewDetailPresenter {
        return bleSportHelper
    }

    /**
     * Status travels as a single byte, so only its low 8 bits are kept; for example, 258 is sent
     * as 2.
     */
    fun sendWorkoutStatus(status: Int) {
        if (isBleConnected()) {
            // Creates the helper if it does not exist yet
            getBleSportHelper()
            l6_2.b(l6_2.d, "CmdHelper", "$status")
            RingBleDataManager.send(
                BleKey.BLE_KEY_ENTER_OR_EXIT_WORKOUT,
                BleKeyFlag.UPDATE,
                byteArrayOf(status.toByte()),
                SendDataType.SET_ACK
            )
        } else {
            // Without a GATT link nothing is queued; BleResultHelper is instead notified with the
            // same command byte 57.
            if (BleGattManager.getInstance().isConnected == false) {
                BleResultHelper.getInstance().notifyFlag7(
                    57.toByte()
                )
            } else {
                val queue = CommandQueue.getInstance()
                l6_2.b(l6_2.d, "CmdHelper", "$status")
                queue.sendCommand(57.toByte(), byteArrayOf(2, 116, 0, status.toByte()))
            }
        }
    }

    /**
     * Requests the next sport record. The first path registers the helper's firstCallback, reads
     * BLE_KEY_WORKOUT3 and pauses the helper. The second path registers a DeviceHandler carrying
     * resultCallback before sending 113, so the reply has a listener. A new handler is added on
     * every call.
     */
    fun syncSportData() {


        if (isBleConnected()) {
            getBleSportHelper().let {
                l6_2.c("SportDetailPresenter syncSport","开始同步运动数据")
                // `firstCallback$delegate` is the Lazy behind the helper's firstCallback property,
                // and .value creates it if needed.
                BleResultHelper.getInstance().addCallback(CommandHandler(it.`firstCallback$delegate`.value as BleResultCallback))
                RingBleDataManager.send(BleKey.BLE_KEY_WORKOUT3, BleKeyFlag.READ, byteArrayOf(), SendDataType.GET_GET_DEL)
                it.paused=true
            }
        } else {
            l6_2.b(l6_2.d, "SportDetailPresenter syncSport","开始同步运动数据")
            val handler = DeviceHandler()
            handler.handler = CallbackHandler(handler)
            handler.callback = resultCallback as SportResultCallback
            BleResultHelper.getInstance().addCallback(handler)

            if (BleGattManager.getInstance().isConnected == false) {
                BleResultHelper.getInstance().notifyFlag7(
                    113.toByte()
                )
            } else {
                CommandQueue.getInstance()
                    .sendCommand(113.toByte(), byteArrayOf())
            }
            // Stops onTick counting while the sync runs.
            commandPending=true

        }
    }

    companion object {
        /**
         * Creates the UserSettingsStore instance if it is absent. The result is true only when
         * getRingDevice() returns 1.
         */
        fun isBleConnected(): Boolean {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }

            return UserSettingsStore.instance?.getRingDevice() == 1
        }
    }


}
