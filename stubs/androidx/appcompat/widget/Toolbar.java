// Stand-in for androidx.appcompat:appcompat (Toolbar): a bar with a navigation button and a title.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Children sit in one horizontal row, so the subtitle appears beside the title rather than below
 * it as in the library.
 */
public class Toolbar extends LinearLayout {
    private ImageButton navButton;
    private TextView titleView;
    private TextView subtitleView;
    /** Its menu view, the menu providers' host, the menu callback and the item click listener. */
    public ActionMenuView a;
    public final androidx.core.view.MenuHostHelper G = new androidx.core.view.MenuHostHelper();
    public j.i_2 O;
    public Object I;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Shows the overflow menu; false, as this stand-in shows none. */
    public boolean u() {
        return false;
    }

    private ImageButton navButton() {
        if (navButton == null) {
            navButton = new ImageButton(getContext());
            addView(navButton, 0);
        }
        return navButton;
    }

    public void setNavigationIcon(Drawable icon) {
        navButton().setImageDrawable(icon);
    }

    public void setNavigationIcon(int resId) {
        navButton().setImageResource(resId);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton().setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            addView(titleView, navButton == null ? 0 : 1);
        }
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public CharSequence getTitle() {
        return titleView == null ? null : titleView.getText();
    }

    public void setTitleTextColor(int color) {
        // Creates an empty title view here, while the library only stores the colour until a title
        // is set.
        if (titleView == null) setTitle("");
        titleView.setTextColor(color);
    }

    public void setSubtitle(CharSequence subtitle) {
        if (subtitleView == null) {
            subtitleView = new TextView(getContext());
            addView(subtitleView);
        }
        subtitleView.setText(subtitle);
    }

    public CharSequence getSubtitle() {
        return subtitleView == null ? null : subtitleView.getText();
    }
}
