package menuview

/** Told when a presented menu closes or one of its submenus opens (true if it was handled). */
interface MenuPresenterCallback {
    fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean)

    fun onSubMenuOpened(menu: MenuModel): Boolean
}
