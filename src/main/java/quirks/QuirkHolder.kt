package quirks

import androidx.camera.core.impl.h1_2

/** The camera quirks of the device the app runs on; the app knows of none for any device. */
object QuirkHolder {
    @JvmField
    val quirks: h1_2 = h1_2(emptyList<Any>())
}
