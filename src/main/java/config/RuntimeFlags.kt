package config

/** Switches read while the app runs; current holds the ones in force. */
class RuntimeFlags(@JvmField var enabled: Boolean) {
    companion object {
        /** The primary bridge stays off unless something turns it on. */
        @JvmField
        var current = RuntimeFlags(false)
    }
}
