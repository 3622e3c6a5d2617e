package transport

/** The backend, priority and extras that events are sent with; one row of transport_contexts. */
data class TransportInfo(
    @JvmField val backendName: String,
    @JvmField val priority: Int,
    @JvmField val extras: ByteArray?
) {
    override fun equals(other: Any?): Boolean =
        other is TransportInfo && backendName == other.backendName && priority == other.priority &&
            java.util.Arrays.equals(extras, other.extras)

    companion object {
        @JvmStatic
        fun builder(): support.TransportInfoBuilder = support.TransportInfoBuilder()
    }

    override fun hashCode(): Int = (backendName.hashCode() * 1000003 xor priority) * 1000003 xor java.util.Arrays.hashCode(extras)
}
