/*
 * Derives a stored event with added metadata: toBuilder seeds a Builder from an event, and build
 * returns a new event with the source's other fields and the Builder's metadata.
 */
package transport

import app.transport.event.Encoding

/** A stored event: what was sent, when, how it is encoded, and the metadata attached to it. */
class EventPayload(
    @JvmField val transportName: String,
    @JvmField val eventMillis: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val encoding: Encoding,
    @JvmField val payload: ByteArray,
    @JvmField val code: Int?,
    @JvmField val metadata: Map<String, String>
) {
    fun toBuilder(): Builder = Builder(this)

    class Builder(private val source: EventPayload) {
        // A new map, so added keys leave the source event unchanged; adding a key twice keeps the
        // last value.
        private val metadata = LinkedHashMap(source.metadata)

        fun addMetadata(key: String, value: String): Builder {
            metadata[key] = value
            return this
        }

        fun build(): EventPayload = EventPayload(
            source.transportName, source.eventMillis, source.uptimeMillis, source.encoding,
            source.payload, source.code, metadata
        )
    }
}
