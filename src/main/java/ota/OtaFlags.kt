package ota

/** OTA state shared between GATT discovery and the firmware senders. */
object OtaFlags {
    /** Set when service discovery found the Telink OTA characteristic. */
    @JvmField
    var telinkOta = false
}
