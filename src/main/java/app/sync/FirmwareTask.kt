package app.sync

/**
 * A firmware update found by the server check for one device: the version it brings, where to
 * download it, its size in bytes and its release notes.
 */
data class FirmwareTask(
    val device: DeviceInfo,
    val targetVersion: String?,
    val downloadUrl: String?,
    val fileSize: Long,
    val description: String,
)
