// Stand-in for com.google.android.material (NavigationView): the drawer panel, opaque in the theme's background colour; its header is the first child,
// its menu is the one app:menu names, shown as a row of text per item under the header; a tapped row goes to
// the item-selected listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    private Menu menu;
    private final int menuRes;
    /** The listener told of a picked menu item. */
    public h_2 h;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int res = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) res = attrs.getAttributeResourceValue(i, 0);
        }
        menuRes = res;
        // as the library's panel, an opaque surface of the theme's background colour unless the
        // layout gives one, so the drawer hides the screen under it
        if (getBackground() == null) {
            android.util.TypedValue surface = new android.util.TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, surface, true)) {
                setBackgroundColor(surface.data);
            }
        }
    }

    /** After the header is inflated: the menu's items become rows below it. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (menuRes == 0) return;
        new MenuInflater(getContext()).inflate(menuRes, getMenu());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (h != null) h.a(item);
            });
            addView(row);
        }
    }

    public Menu getMenu() {
        if (menu == null) menu = new PopupMenu(getContext(), this).getMenu();
        return menu;
    }

    public View getHeaderView(int index) {
        return getChildAt(index);
    }

    /** The listener told of a picked menu item. */
    public void setNavigationItemSelectedListener(h_2 listener) {
        this.h = listener;
    }

    private android.content.res.ColorStateList itemTextColor;

    /** Text colour of the menu rows. */
    public void setItemTextColor(android.content.res.ColorStateList textColor) {
        this.itemTextColor = textColor;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) ((TextView) getChildAt(i)).setTextColor(textColor);
        }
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
