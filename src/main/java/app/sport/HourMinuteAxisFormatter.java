/*
 * Turns chart axis values into HH:mm clock labels by adding whole minutes to a start time given in
 * epoch seconds.
 */
package app.sport;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.chart.axis.AxisBase;
import app.chart.formatter.AxisValueFormatter;
import app.device.callback.CommonHelpers;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class HourMinuteAxisFormatter implements AxisValueFormatter {
    public final long startSeconds;

    public HourMinuteAxisFormatter(long startSeconds) {
        this.startSeconds = startSeconds;
    }

    /** The axis value counts minutes from {@link #startSeconds}. */
    @Override
    public String getFormattedValue(float f, AxisBase yAxis) {
        // The float is truncated to whole minutes: start 3600 and f 2.7 give (3600 + 120) * 1000 =
        // 3,720,000 ms.
        final long millis = (startSeconds + (int) f * 60) * 1000;
        // A new formatter is made per call and uses the device's default time zone.
        Format format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            return format.format(Long.valueOf(millis));
        } catch (Exception e) {
            l6_2.c(CommonHelpers.concatLong(millis, " date translate error ", e.getMessage()));
            // On failure the error is logged and the label is null.
            return null;
        }
    }
}
