package scan;

import android.graphics.Point;
import android.graphics.Rect;

/** What a detected barcode tells about itself: its text, format, corner points, bounds and angle. */
public interface BarcodeDetails {
    String getLabel();

    Point[] getCorners();

    int getFormat();

    Rect getBounds();

    int getAngle();
}
