package notifications

/** A stream item carrying one non-null value to a consumer. */
class ValueNotification(@JvmField val value: Any?)
