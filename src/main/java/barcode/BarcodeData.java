package barcode;

import android.graphics.Point;
import android.graphics.Rect;

/** One decoded barcode: its text, format and value type, and where it lies in the image. */
public interface BarcodeData {
    String getText();

    Point[] getCornerPoints();

    Rect getBoundingBox();

    int getFormat();

    int getType();
}
