package da;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Number text for the chart markers. */
public final class h_2 {
    private h_2() {
    }

    /** The value rounded to a whole number, with its thousands set apart by commas when separateThousands is true. */
    public static String e(float value, boolean separateThousands) {
        DecimalFormat format = new DecimalFormat(separateThousands ? "#,##0" : "0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return format.format(value);
    }
}
