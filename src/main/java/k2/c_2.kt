package k2

/** A record's metadata: the app's own id and version for the record, and the device it came from. */
class c_2(val clientRecordId: String, val clientRecordVersion: Long, val device: b)
