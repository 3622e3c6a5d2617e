package app.ble

import app.device.link.DeviceChannel
import app.device.link.ResponseType
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList
import app.ble2.BleResultHelper as HealthParser

/**
 * Hands the ring's answers to the listeners registered for their key. A stored-health frame goes
 * through the app's health parsers, a read answer is handed on as its value, and any other answer
 * reports the ring's status byte. Also keeps the state of a voice record transfer.
 */
class BleResultHelper private constructor() {

    private val callbacks = CopyOnWriteArrayList<RingDeviceListener>()

    /** The record files listed by the ring during a BLE_KEY_RECORD_FILE_LIST read. */
    @JvmField
    val recordFiles: MutableList<Any> = ArrayList()

    /** Length of the record file being fetched, bytes received and frames in the current window. */
    private var transferLength = 0L
    private var transferReceived = 0L
    private val transferData = java.io.ByteArrayOutputStream()

    @JvmField
    var chunkCount = 0

    @JvmField
    var isTransferRequested = false

    @JvmField
    var isTransferError = false

    fun addCallback(listener: RingDeviceListener) {
        callbacks.addIfAbsent(listener)
    }

    /** Removes [callback], whether given as the listener itself or as the callback it wraps. */
    fun removeCallback(callback: Any?) {
        if (callback == null) return
        callbacks.removeAll { it === callback || it.callback === callback }
    }

    /** The listeners that answer for [code]. */
    fun getCallbacks(code: Int): List<RingDeviceListener> =
        callbacks.filter { listener -> listener.bleKeys.any { it == code } }

    /** Reports a command that could not be sent as timed out (code 5). */
    fun notifyTimeout(code: Int) {
        for (listener in getCallbacks(code)) listener.notifyResult(code, 5)
    }

    fun resetTransfer(length: Long) {
        transferLength = length
        transferReceived = 0L
        transferData.reset()
        chunkCount = 0
        isTransferRequested = false
        isTransferError = false
    }

    fun isTransferComplete(): Boolean = transferLength in 1..transferReceived

    /** Delivers one complete answer frame. */
    internal fun onResponse(frame: BleProtocolFrame) {
        val key = frame.key
        val code = key.code
        val payload = frame.payload
        if (key == BleKey.BLE_KEY_RECORD_TRANSFER_FILE && payload.size > 4) {
            // Bytes 3 and 4 carry the packet index, the rest is file data.
            transferData.write(payload, 5, payload.size - 5)
            transferReceived += payload.size - 5
            chunkCount++
        }
        val listeners = getCallbacks(code)
        if (listeners.isEmpty()) return
        when {
            key.isHealthDataKey() -> parseHealth(key, payload, listeners)
            frame.flag == BleKeyFlag.READ -> {
                val value = parseRead(key, payload)
                for (listener in listeners) listener.handleResponse(value)
            }
            else -> {
                val status: Byte = if (payload.size > 3) payload[3] else 0
                for (listener in listeners) listener.onAnswer(status, code)
            }
        }
    }

    private fun parseRead(key: BleKey, payload: ByteArray): Any {
        return when (key) {
            BleKey.BLE_KEY_POWER -> parsePower(payload)
            BleKey.BLE_KEY_FIRMWARE_VERSION, BleKey.BLE_KEY_RING_BT_NAME ->
                String(payload, 3, (payload.size - 3).coerceAtLeast(0), StandardCharsets.UTF_8).trim()
            BleKey.BLE_KEY_RECORD_FILE_LIST -> {
                if (payload.size > 4) recordFiles.add(payload.copyOfRange(3, payload.size))
                ArrayList(recordFiles)
            }
            BleKey.BLE_KEY_RECORD_TRANSFER_FILE -> transferData.toByteArray()
            else -> if (payload.size == 4) (payload[3].toInt() and 0xff) else payload.copyOfRange(3, payload.size)
        }
    }

    /** Runs the app's health parser for [key]; each listener gets the parsed list. */
    private fun parseHealth(key: BleKey, payload: ByteArray, listeners: List<RingDeviceListener>) {
        val channels = ArrayList<Any?>(listeners.map { ListenerChannel(it) })
        when (key) {
            BleKey.BLE_KEY_ACTIVITY -> HealthParser.parseJlStep(payload, channels)
            BleKey.BLE_KEY_SLEEP -> HealthParser.parseJlSleep(payload, channels)
            BleKey.BLE_KEY_HEART_RATE -> HealthParser.parseHeartRate(payload, channels)
            BleKey.BLE_KEY_HRV -> HealthParser.parseHrv(payload, channels)
            BleKey.BLE_KEY_BLOOD_PRESSURE -> HealthParser.parseBloodPressure(payload, channels)
            BleKey.BLE_KEY_TEMPERATURE -> HealthParser.parseBodyTemp(payload, channels)
            BleKey.BLE_KEY_STRESS -> HealthParser.parsePressure(payload, channels)
            BleKey.BLE_KEY_MUSLIM_COUNT -> HealthParser.parseMuslimCount(payload, channels)
            BleKey.BLE_KEY_BLOOD_OXYGEN -> HealthParser.parseBloodOxy(payload, ArrayList<Any>(channels.filterNotNull()))
            BleKey.BLE_KEY_BLOOD_SUGAR -> HealthParser.parseBloodSugar(payload, ArrayList<Any>(channels.filterNotNull()))
            BleKey.BLE_KEY_WORKOUT3 -> HealthParser.parseSportSync(payload, ArrayList<Any>(channels.filterNotNull()))
            BleKey.BLE_KEY_ACTIVITY_CURRENT_DAY -> HealthParser.getInstance()
                ?.handleStepSync(payload, ArrayList(channels.map { it as DeviceChannel }))
            else -> for (listener in listeners) listener.handleResponse(payload)
        }
    }

    /** Lets the health parsers, which answer DeviceChannels, reach a ring listener. */
    private class ListenerChannel(val listener: RingDeviceListener) : DeviceChannel {
        override fun getCallback(): ResponseType? = null
        override fun getCodes(): ByteArray = ByteArray(0)
        override fun receiveAnswer(code: Byte, status: Byte) = listener.onAnswer(status, code.toInt())
        override fun sendCommand(code: Int, status: Int) = listener.notifyResult(code, status)
        override fun sendResult(result: Any?) = listener.handleResponse(result)
    }

    companion object {
        private val INSTANCE = BleResultHelper()

        @JvmStatic
        fun getInstance(): BleResultHelper = INSTANCE

        /** Battery level in percent, the first data byte of a BLE_KEY_POWER answer. */
        @JvmStatic
        fun parsePower(payload: ByteArray): Int = if (payload.size > 3) payload[3].toInt() and 0xff else 0
    }
}
