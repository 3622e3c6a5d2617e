package menuview

import android.view.MenuItem

/** A submenu: the menu it opens from and the item that opens it. */
interface SubMenuModel : MenuModel {
    val parentMenu: MenuModel

    val item: MenuItem
}
