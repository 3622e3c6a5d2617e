package insetsui

import android.view.View
import edge.EdgeInsetsCallback

/**
 * Ties a content view to the host that dispatches window insets: edgeCallback is the callback
 * this binder has registered in the host's insetCallbacks, if any.
 */
class InsetsBinder(@JvmField val contentView: View, @JvmField val host: Host) {
    @JvmField
    var edgeCallback: EdgeInsetsCallback? = null

    /** Keeps the callbacks that receive the window's insets. */
    class Host {
        @JvmField
        val insetCallbacks: MutableList<EdgeInsetsCallback> = ArrayList()
    }
}
