package blecallback

/** Hears how setting a health monitor on the device went: ready to send, the result, or a failure. */
interface HealthSettingCallback {
    fun onReady()
    fun onResult(result: Any?)
    fun onFailure(type: Int)
}
