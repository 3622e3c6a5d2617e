package persistence

/** One name/value pair stored for an event in event_metadata. */
data class Metadata(val key: String, val value: String)
