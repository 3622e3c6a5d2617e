package completion

/** Identifies one pending request in a [registry.RequestRegistry]. */
class RequestKey
