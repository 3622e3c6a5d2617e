package app.config

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.graphics.Bitmap
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.io.File
import java.io.FileOutputStream

/**
 * The app's build and device switches, and the byte, bond and bitmap helpers beside them.
 * Nothing in the app turns a switch on, so each keeps its build value: off.
 */
object AppConfig {
    @JvmField
    var ackStatusIgnored = false

    @JvmField
    var alternateMessageApps = false

    @JvmField
    var bindEnabled = false

    @JvmField
    var debugEnabled = false

    @JvmField
    var delayedConnect = false

    @JvmField
    var detailedMode = false

    @JvmField
    var enabled = false

    @JvmField
    var extendedSyncFlow = false

    @JvmField
    var featureEnabled = false

    @JvmField
    var flag = false

    @JvmField
    var hidEnabled = false

    @JvmField
    var hidSupported = false

    @JvmField
    var inBackground = false

    @JvmField
    var isActive = false

    @JvmField
    var isAltDevice = false

    @JvmField
    var isAltDuration = false

    @JvmField
    var isAlternateMode = false

    @JvmField
    var isBleEnabled = false

    @JvmField
    var isDeviceCheckEnabled = false

    @JvmField
    var isJlDevice = false

    @JvmField
    var isJlLayout = false

    @JvmField
    var isJlVersion = false

    @JvmField
    var isLegacyMode = false

    @JvmField
    var isMatrixDevice = false

    @JvmField
    var isNewProtocol = false

    @JvmField
    var isRingDevice = false

    /** Sleep time also counts the wake-ups. */
    @JvmField
    var ISC12 = false

    @JvmField
    var isShowWakeTimes = false

    @JvmField
    var limitChunk = false

    @JvmField
    var mergeDayData = false

    @JvmField
    var mergeStepData = false

    @JvmField
    var mergeStoredData = false

    @JvmField
    var newProtocol = false

    @JvmField
    var offlineMode = false

    @JvmField
    var sdkMode = false

    @JvmField
    var shortChunk = false

    @JvmField
    var simpleMode = false

    @JvmField
    var sportDetailsEnabled = false

    @JvmField
    var sportSyncDisabled = false

    @JvmField
    var supportsOta = false

    @JvmField
    var unitCommandSplit = false

    @JvmField
    var useBleManagerOta = false

    @JvmField
    var useFahrenheitHackUnbind = false

    @JvmField
    var useFwOta = false

    @JvmField
    var useJlProtocol = false

    @JvmField
    var useLongInterval = false

    @JvmField
    var useNewBind = false

    @JvmField
    var useRawData = false

    @JvmField
    var useSportDataProtocol = false

    @JvmField
    var useSportDetail = false

    @JvmField
    var useSportResult = false

    @JvmField
    var useSystemBond = false

    @JvmField
    var useTelinkOta = false

    /** The CRC-16 (reflected polynomial 0xA001) table, one entry per byte value. */
    @JvmField
    val crcTable = crc16Table()

    // Built in a function: kotlinc leaves the index unset when this array constructor stands
    // in the object's initializer, and the class then fails to verify.
    private fun crc16Table() = IntArray(256) { index ->
        var crc = index
        repeat(8) {
            crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1
        }
        crc
    }

    /** The bytes as upper-case hex, two digits each. */
    @JvmStatic
    fun toHexString(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(String.format("%02X", b.toInt() and 0xFF))
        }
        return sb.toString()
    }

    /** The value's low `size` bytes, most significant first. */
    @JvmStatic
    fun intToBytes(value: Int, size: Int): ByteArray {
        val bytes = ByteArray(size)
        for (i in 0 until size) {
            bytes[size - 1 - i] = (value shr (8 * i)).toByte()
        }
        return bytes
    }

    /** Writes the bitmap as PNG to the path. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        return FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun device(mac: String): BluetoothDevice? {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        return if (BluetoothAdapter.checkBluetoothAddress(mac)) adapter.getRemoteDevice(mac) else null
    }

    /** Whether the phone is bonded to the device. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun isBonded(mac: String): Boolean = device(mac)?.bondState == BluetoothDevice.BOND_BONDED

    /** Starts bonding with the device; false when it could not start. source names the caller. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun createBond(source: Int, mac: String): Boolean {
        val device = device(mac) ?: return false
        if (device.bondState == BluetoothDevice.BOND_BONDED) return true
        return device.createBond()
    }

    @JvmStatic
    fun requestBond(source: Int, mac: String): Boolean = createBond(source, mac)

    /** Asks the system to forget the bond (its hidden removeBond); false when it could not. */
    @JvmStatic
    fun requestRemoveBond(source: Int, mac: String): Boolean {
        val device = device(mac) ?: return false
        return try {
            device.javaClass.getMethod("removeBond").invoke(device) as Boolean
        } catch (e: ReflectiveOperationException) {
            l6_2.c("AppConfig", "removeBond failed $e")
            false
        }
    }

    /** The app language chosen in the settings ("" follows the system); logout clears it. */
    private var languageType = ""

    /** The temperature unit chosen in the settings (-1 unset); logout clears it. */
    private var tempUnit = -1

    @JvmStatic
    fun getInstance(): AppConfig = this

    @JvmStatic
    fun setLanguageType(type: String) {
        languageType = type
    }

    @JvmStatic
    fun setTempUnit(unit: Int) {
        tempUnit = unit
    }
}
