package app.velmerix.upload

import app.velmerix.transport.MtuManager
import sl.Logger
import sl.LoggerFactory

/**
 * Uploads a firmware image in packets of at most [mtu] bytes. A smaller MTU is taken for a retry
 * (23, the BLE minimum, is the lowest); notifyFailure ends the upload and tells its listener.
 */
open class ImageUploader(private var currentMtu: Int) : MtuManager {
    @JvmField var failed = false
    @JvmField var failureListener: ((ImageUploader) -> Unit)? = null

    override val mtu: Int
        get() = currentMtu

    override fun setMtu(mtu: Int): Boolean {
        if (mtu < 23 || mtu == currentMtu) return false
        currentMtu = mtu
        return true
    }

    companion object {
        @JvmField val LOG: Logger = LoggerFactory.getLogger(ImageUploader::class.java)

        @JvmStatic
        fun notifyFailure(uploader: ImageUploader) {
            uploader.failed = true
            uploader.failureListener?.invoke(uploader)
        }
    }
}
