package k2

/** The device a record came from. */
class b(val model: String?)
