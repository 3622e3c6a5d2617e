/*
 * Holds the enabled flag, side spacing, text size and text color shared by every chart component.
 */
package app.chart.axis;

import android.graphics.Color;

import app.chart.utils.NumberFormatUtils;

public abstract class ComponentBase {
    public boolean enabled = true;
    public float spaceLeft = 5.0f;
    public float spaceRight = 5.0f;
    public float textSize = NumberFormatUtils.convertDpToPixel(10.0f);
    public int textColor = Color.BLACK;
}
