// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only from JitPack as an AAR):
// the state every chart component shares. The one-letter public fields are the names the app's code
// writes directly (a = enabled, e = text colour).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.util.TypedValue;
import android.content.res.Resources;

public abstract class ComponentBase {
    public boolean a = true;
    public int e = Color.BLACK;
    protected float textSize = dp(10f);
    protected float xOffset = dp(5f);
    protected float yOffset = dp(5f);

    static float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    public boolean isEnabled() {
        return a;
    }

    public void setEnabled(boolean enabled) {
        a = enabled;
    }

    public int getTextColor() {
        return e;
    }

    public void setTextColor(int color) {
        e = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float sizeDp) {
        textSize = dp(Math.max(6f, Math.min(24f, sizeDp)));
    }
}
