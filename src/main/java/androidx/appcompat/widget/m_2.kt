package androidx.appcompat.widget

import menuview.MenuModel
import menuview.MenuPresenterCallback

/**
 * The app's short-named menu presenter: c is the menu it shows, e the callback told of menus
 * closing and submenus opening, y the item id of the submenu that opened last.
 */
open class m_2 {
    @JvmField
    var c: MenuModel? = null

    @JvmField
    var e: MenuPresenterCallback? = null

    @JvmField
    var y: Int = 0
}
