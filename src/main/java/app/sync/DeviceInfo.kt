package app.sync

/**
 * The bound device as the firmware check sees it: its owner, MAC, model and firmware version.
 * Two infos are equal when all four are, which is how a check tells that the device changed.
 */
data class DeviceInfo(
    val userId: String?,
    val mac: String,
    val model: String,
    val version: String,
)
