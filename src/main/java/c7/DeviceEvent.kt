package c7

/** A real-time answer of a health measurement; [sessionId] is the data type it belongs to. */
class DeviceEvent(@JvmField val sessionId: Int, @JvmField val value: Any?)
