package app.ui.listener

import androidx.camera.core.impl.q0_2

/**
 * Takes the images a camera reader reports ready: queuedCount counts those told of and not yet
 * taken (guarded by lock); process takes the next image from the reader and hands it to onImage.
 */
class QueuedImageReader(private val onImage: (AutoCloseable) -> Unit) {
    @JvmField
    val lock = Any()

    @JvmField
    var queuedCount = 0

    fun process(reader: q0_2) {
        val image = reader.g() ?: return
        synchronized(lock) { queuedCount-- }
        onImage(image)
    }
}
