package bytes

/** Switches that choose how settings reach the device. */
object DeviceFlags {
    /** When set, message switches go out through the alternate command path. */
    @JvmField
    var altSwitchMode = false
}
