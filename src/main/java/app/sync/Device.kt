/*
 * A data class for a bound device's user id, MAC, model and version. Equality is by value over all
 * four.
 */
package app.sync

internal data class Device(
    private val userId: String,
    private val mac: String,
    private val model: String,
    private val version: String
) {
}
