/*
 * Wraps a view's context in a ThemedContext when the attributes, default style attribute or
 * default style name a material theme overlay. The overlay is read first, and a wrapper is built
 * only if one is needed. Any android:theme or theme attribute is then applied on top of that
 * wrapper, so the view's explicit theme still wins over the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;

import com.google.android.material.R;

import themes.ThemedContext;

public abstract class ThemeUtils {

    public static final int[] THEME_ATTRS = {
        android.R.attr.theme, R.attr.theme
    };
    public static final int[] THEME_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    public static Context createThemedContext(
            Context context,
            AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // Zero means no overlay was found in the attributes, the default style attribute or the
        // default style.
        int themeOverlayResourceId = a.getResourceId(0, 0);
        a.recycle();

        // Injection is skipped when there is no overlay, or when the context is already a
        // ThemedContext built for this same overlay, which avoids wrapping twice.
        boolean needsInjection =
                themeOverlayResourceId != 0
                        && !((context instanceof ThemedContext)
                                && ((ThemedContext) context).themeResId == themeOverlayResourceId);

        if (needsInjection) {
            ThemedContext themedContext = new ThemedContext(context, themeOverlayResourceId);

            // Index 0 is android:theme and index 1 is the material theme attribute, matching the
            // order of THEME_ATTRS.
            a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int macThemeResourceId = a.getResourceId(0, 0);
            int themeResourceId = a.getResourceId(1, 0);
            a.recycle();

            // android:theme takes precedence over the theme attribute
            if (macThemeResourceId != 0
                    || themeResourceId != 0) {

                int themeToAttach =
                        macThemeResourceId == 0 ? themeResourceId : macThemeResourceId;
                // Applying with force set lets the view's own theme replace values that the
                // overlay already set in the wrapped theme.
                themedContext.getTheme().applyStyle(themeToAttach, true);
            }
            return themedContext;
        }

        return context;
    }
}
