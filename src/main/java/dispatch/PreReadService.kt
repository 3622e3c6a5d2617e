package dispatch

import android.os.Handler
import android.os.Looper

/**
 * Shows cascading menus: the ones showing, in order, and the handler that runs the delayed
 * hover tasks (posted with the hovered menu as token).
 */
class PreReadService(@JvmField val handler: Handler = Handler(Looper.getMainLooper())) {
    @JvmField val activeDispatchers = ArrayList<DispatcherEntry>()
}
