package metering;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Turns points and regions of the preview into the camera's metering coordinates.
 */
public interface MeteringTransform {
    PointF transformPoint(PointF point);

    Object transformRegion(RectF rect, int weight);
}
