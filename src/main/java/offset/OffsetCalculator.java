package offset;

import com.otaliastudios.cameraview.engine.offset.Axis;
import com.otaliastudios.cameraview.engine.offset.Reference;

/**
 * Rotation angles, in degrees clockwise from the device's natural orientation (BASE), of the
 * camera sensor, the display and the output. offset gives the rotation from one reference to
 * another; for a front camera, RELATIVE_TO_SENSOR mirrors it.
 */
public final class OffsetCalculator {
    public final int sensorOffset;
    public final int displayOffset;
    public final int deviceOrientation;
    public final boolean frontFacing;

    public OffsetCalculator(int sensorOffset, int displayOffset, int deviceOrientation, boolean frontFacing) {
        this.sensorOffset = sensorOffset;
        this.displayOffset = displayOffset;
        this.deviceOrientation = deviceOrientation;
        this.frontFacing = frontFacing;
    }

    public int offset(Reference from, Reference to, Axis axis) {
        int degrees = (angle(to) - angle(from) + 360) % 360;
        if (axis == Axis.RELATIVE_TO_SENSOR && frontFacing) {
            degrees = (360 - degrees) % 360;
        }
        return degrees;
    }

    private int angle(Reference reference) {
        switch (reference) {
            case SENSOR:
                return sensorOffset;
            case VIEW:
                return displayOffset;
            case OUTPUT:
                return deviceOrientation;
            default:
                return 0;
        }
    }
}
