package app.sync

/**
 * Work handed to RingConnectManager: kind 0 resumes the connection for the reason given, kind 1
 * asks the system to pair with the ring at the given address once a sync is done.
 */
class BluetoothActionTask(private val value: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) {
            RingConnectManager.resume(value, false)
        } else {
            RingConnectManager.requestBond(value)
        }
        return Unit
    }
}
