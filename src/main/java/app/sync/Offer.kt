/*
 * Groups a DeviceInfo with version, url, Int size and summary, compared by value.
 */
package app.sync

data class Offer(
    val device: DeviceInfo,
    val version: String,
    val url: String,
    val size: Int,
    val summary: String
)
