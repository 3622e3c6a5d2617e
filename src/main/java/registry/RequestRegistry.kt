package registry

import completion.RequestKey

/** The requests still waiting for their result, by key. */
class RequestRegistry {
    @JvmField
    val pending: MutableMap<RequestKey, Any?> = HashMap()
}
