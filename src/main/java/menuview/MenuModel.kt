package menuview

import android.view.Menu

/** A menu that knows the root of its submenu chain and closes along it. */
interface MenuModel : Menu {
    fun getRootMenu(): MenuModel

    fun close(allMenusAreClosing: Boolean)
}
