package handlers

/**
 * A listener built with a kind for one caller: kind 24 is the listener a photo page of the image
 * viewer sets on its PhotoView2, tying the view to the viewer's adapter callback and the page's
 * holder.
 */
class ModeSwitchRequest(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val holder: Any?,
)
