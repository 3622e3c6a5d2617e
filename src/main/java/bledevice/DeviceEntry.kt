package bledevice

import model.UpgradeResponse

/**
 * What is cached about one ring, keyed by its Bluetooth address: its flag, its last
 * configuration (whose mtu the session uses) and whether it can change its PHY.
 */
class DeviceEntry {
    var flag: Boolean = false
    var config: UpgradeResponse? = null
    var supportPhyChange: Boolean = false
    /** The MD5 of the firmware the ring reported, null until it answered. */
    var md5: String? = null
}
