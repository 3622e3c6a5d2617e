package app.chart.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/** Screen-unit helpers for the chart axes: dp to pixels and label text measures. */
public final class NumberFormatUtils {

    public static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    private NumberFormatUtils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * metrics.density;
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
