package otaoptions

/** How an OTA request is sent: its timeout in ms (-1 for the default) and option flags. */
class RequestOptions(@JvmField val timeout: Int) {
    @JvmField
    var flags = 0
}
