// Stand-in for com.google.android.material (NavigationView): the drawer panel; its header is the first child
// and its menu starts empty.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

public class NavigationView extends FrameLayout {
    private Menu menu;
    /** The listener told of a picked menu item. */
    public h_2 h;

    public NavigationView(Context context) {
        super(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Menu getMenu() {
        if (menu == null) menu = new PopupMenu(getContext(), this).getMenu();
        return menu;
    }

    public View getHeaderView(int index) {
        return getChildAt(index);
    }

    /** The listener told of a picked menu item; this stand-in shows no menu rows to pick. */
    public void setNavigationItemSelectedListener(h_2 listener) {
        this.h = listener;
    }

    private android.content.res.ColorStateList itemTextColor;

    /** Text colour of the menu rows. */
    public void setItemTextColor(android.content.res.ColorStateList textColor) {
        this.itemTextColor = textColor;
    }

    public android.content.res.ColorStateList getItemTextColor() {
        return itemTextColor;
    }

    private android.content.res.ColorStateList itemIconTintList;

    /** Tint of the menu rows' icons; null keeps the icons' own colours. */
    public void setItemIconTintList(android.content.res.ColorStateList tint) {
        this.itemIconTintList = tint;
    }

    public android.content.res.ColorStateList getItemIconTintList() {
        return itemIconTintList;
    }

    /** The first header view. */
    public View c() {
        return getHeaderView(0);
    }
}
