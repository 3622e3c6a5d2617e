package completion

/** Identifies one pending request in a [registry.RequestRegistry]. */
data class RequestKey(val name: String, val id: Any?)
