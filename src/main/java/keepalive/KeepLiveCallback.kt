package keepalive

/** Told by LocalService when keep-alive works (with how many times it started) and when it stops. */
interface KeepLiveCallback {
    fun onWorking(times: Int)

    fun onStop()
}
