package app.list

import android.view.View

/** Shows or hides the layer drawn over the image viewer's pages. */
class OverlayController {
    var overlay: View? = null

    fun toggle(visible: Boolean) {
        overlay?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
