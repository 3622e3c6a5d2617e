package app.velmerix.transport

/** Holds the packet size a transfer may use; setMtu tells whether the new size was taken. */
interface MtuManager {
    val mtu: Int

    fun setMtu(mtu: Int): Boolean
}
