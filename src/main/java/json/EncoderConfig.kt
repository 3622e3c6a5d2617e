package json

/** How objects are written to JSON: encoders by class, the fallback, and whether nulls are left out. */
class EncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, Any>,
    @JvmField val valueEncoders: Map<Class<*>, Any>,
    @JvmField val fallbackEncoder: Any?,
    @JvmField val ignoreNullValues: Boolean,
)

/** The data encoder a transport backend writes its request bodies with. */
class DataEncoder(@JvmField val config: EncoderConfig)
