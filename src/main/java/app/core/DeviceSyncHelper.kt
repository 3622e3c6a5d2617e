package app.core

/** Keeps the latest camera images for a zero-shutter-lag capture. */
class DeviceSyncHelper(capacity: Int = 3) {
    @JvmField
    val imageBuffer = ImageBuffer(capacity)

    /** A ring of images: once it is full, submitting one closes and drops the oldest. */
    class ImageBuffer(private val capacity: Int) {
        private val images = ArrayDeque<AutoCloseable>()

        fun submit(image: AutoCloseable) {
            synchronized(images) {
                images.addLast(image)
                while (images.size > capacity) {
                    images.removeFirst().close()
                }
            }
        }
    }
}
