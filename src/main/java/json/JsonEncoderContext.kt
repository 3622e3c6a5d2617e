package json

import com.google.gson.GsonBuilder
import java.io.Writer

/**
 * Writes objects as JSON to [writer] (through Gson); nulls are written unless ignoreNullValues is
 * set.
 */
class JsonEncoderContext(
    @JvmField val writer: Writer,
    @JvmField val objectEncoders: Map<Class<*>, Any>,
    @JvmField val valueEncoders: Map<Class<*>, Any>,
    @JvmField val fallbackEncoder: Any?,
    @JvmField val ignoreNullValues: Boolean,
) {
    private val gson = GsonBuilder().apply { if (!ignoreNullValues) serializeNulls() }.create()

    fun add(value: Any?): JsonEncoderContext {
        gson.toJson(value, writer)
        return this
    }

    fun close() {
        writer.flush()
    }
}
