package androidx.appcompat.app

import android.view.Window
import menuview.MenuModel

/**
 * The app's short-named appcompat delegate of a window ([l]): s tells the window's callback that
 * the action menu panel (feature 108) closed.
 */
open class e0_2(@JvmField val l: Window) {
    /** The context the delegate was made for. */
    @JvmField var k: android.content.Context? = null

    fun s(menu: MenuModel) {
        l.callback?.onPanelClosed(108, menu)
    }
}
