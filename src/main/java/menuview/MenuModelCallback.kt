package menuview

import android.view.MenuItem

/** Told when an item of a menu is picked (true if consumed) and when the menu changes its mode. */
interface MenuModelCallback {
    fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean

    fun onModeChanged(menu: MenuModel)
}
