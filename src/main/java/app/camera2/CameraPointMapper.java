/*
 * Converts view-space points into the camera's -1000 to 1000 metering grid: each point is scaled
 * to the frame size, then rotated back by the sensor-to-view offset. Float rectangles are rounded
 * and wrapped as Camera.Area with a weight.
 */
package app.camera2;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.otaliastudios.cameraview.engine.offset.Axis;
import com.otaliastudios.cameraview.engine.offset.Reference;

import camera.CameraLogger;
import metering.MeteringTransform;
import offset.OffsetCalculator;
import size.Size;

/**
 * 将视图坐标系中的点转换为摄像头坐标系中的点，
 * 并将矩形区域转换为 Camera.Area
 */
@SuppressWarnings("SuspiciousNameCombination")
public final class CameraPointMapper implements MeteringTransform {

    public static final CameraLogger LOG = CameraLogger.create(CameraPointMapper.class.getSimpleName());

    /**
     * In degrees; transformPoint converts it to radians.
     */
    public final int rotation;
    public final Size frameSize;

    public CameraPointMapper(OffsetCalculator offsetCalculator,
                      Size frameSize) {
        // Reverse rotation of the sensor-to-view offset
        this.rotation = -offsetCalculator.offset(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE);
        this.frameSize = frameSize;
    }

    @Override
    public Object transformRegion(RectF rect, int weight) {
        // Edges are rounded to the nearest integers, because Camera.Area takes an integer Rect.
        Rect rounded = new Rect();
        rect.round(rounded);
        return new Camera.Area(rounded, weight);
    }

    @Override
    public PointF transformPoint(PointF point) {
        // Move the point from 0...width, 0...height to -1000...1000,-1000...1000
        PointF temp = new PointF();
        // With a 1000x500 frame and rotation -90, point (250, 125) scales to (-500, -500) and
        // rotates to about (-500, 500). The frame's center always maps to (0, 0), whatever the
        // rotation.
        temp.x = ((point.x / frameSize.width) * 2000) - 1000;
        temp.y = ((point.y / frameSize.height) * 2000) - 1000;

        // Counter-rotate by the offset.
        PointF result = new PointF();
        double radians = (rotation * Math.PI / 180);
        result.x = (float) (Math.cos(radians) * temp.x - Math.sin(radians) * temp.y);
        result.y = (float) (Math.sin(radians) * temp.x + Math.cos(radians) * temp.y);
        LOG.log(1, "scaled:", temp, "rotated:", result);
        return result;
    }
}
