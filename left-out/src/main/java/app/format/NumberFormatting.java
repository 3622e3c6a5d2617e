/*
 * Holds one shared US-locale number format set to print exactly two fraction digits without
 * grouping separators, so 1234.5 prints as 1234.50.
 */
package app.format;

import java.text.NumberFormat;
import java.util.Locale;

import formats.Formatter;

public final class NumberFormatting implements Formatter {
    public static final NumberFormat formatter;

    static {
        formatter = NumberFormat.getInstance(Locale.US);
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        formatter.setGroupingUsed(false);
    }
}
