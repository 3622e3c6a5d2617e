package app.ble.cmd

import app.ble.DevicePushDispatcher
import app.ble.RingBleDataManager
import app.ble.SyncListener
import com.example.blesdk.bean.function.BindInfoBean
import com.example.blesdk.bean.function.MsgPushBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType

/**
 * Builds the ring's command frames for pushes from the phone, and registers the listeners of the
 * ring's own pushes.
 */
object CommandHelper {
    /** Hands the ring's pushes (battery, counts, ...) to the listener until it is removed. */
    @JvmStatic
    fun addOnDevicePushListener(listener: SyncListener) = DevicePushDispatcher.addListener(listener)

    @JvmStatic
    fun removeOnDevicePushListener(listener: SyncListener) = DevicePushDispatcher.removeListener(listener)

    /**
     * Sends an app notification to the ring on the notification key, in the slots that the call
     * alert uses (CallRemindHandler): 7 header bytes (the second is the message type), the app id
     * at 7 and the title at 39 in 32-byte slots, the title again at 71 as the sender, then the
     * content from 103.
     */
    @JvmStatic
    fun sendMessage(bean: MsgPushBean) {
        val appBytes = (bean.appId ?: "").toByteArray(Charsets.UTF_8)
        val titleBytes = (bean.title ?: "").toByteArray(Charsets.UTF_8)
        val contentBytes = (bean.content ?: "").toByteArray(Charsets.UTF_8)
        val data = ByteArray(103 + contentBytes.size)
        data[0] = 1
        data[1] = bean.msgType.toByte()
        for (i in 2..6) data[i] = 1
        System.arraycopy(appBytes, 0, data, 7, minOf(appBytes.size, 32))
        System.arraycopy(titleBytes, 0, data, 39, minOf(titleBytes.size, 32))
        System.arraycopy(titleBytes, 0, data, 71, minOf(titleBytes.size, 32))
        System.arraycopy(contentBytes, 0, data, 103, contentBytes.size)
        RingBleDataManager.send(BleKey.BLE_KEY_NOTIFICATION2, BleKeyFlag.UPDATE, data, SendDataType.SET_ACK)
    }

    /**
     * Binds the ring to a user: IDENTITY with CREATE, the bind type as one byte and then the user
     * id in UTF-16LE, the layout of the ring's bind answer after its status byte.
     */
    @JvmStatic
    fun sendBindInfo(bean: BindInfoBean) {
        val id = (bean.userId ?: "").toByteArray(Charsets.UTF_16LE)
        RingBleDataManager.send(BleKey.BLE_KEY_IDENTITY, BleKeyFlag.CREATE, byteArrayOf(bean.bindType.toByte()) + id, SendDataType.SET_ACK)
    }

    /** Reads one voice record file from the ring; its id goes as 4 bytes, most significant first. */
    @JvmStatic
    fun requestRecordFile(fileId: Long, callback: app.ble.BleResultCallback) {
        if (app.ble.SingleSlotCallback.registerCallback(BleKey.BLE_KEY_RECORD_TRANSFER_FILE.code, callback)) {
            RingBleDataManager.send(BleKey.BLE_KEY_RECORD_TRANSFER_FILE, BleKeyFlag.READ, app.config.ByteUtils.longToBytes(fileId), SendDataType.GET_GET)
        }
    }
}
