// Stand-in for CameraView's (com.otaliastudios) Axis: whether an angle offset is absolute or relative to the sensor.
package com.otaliastudios.cameraview.engine.offset;

public enum Axis {
    ABSOLUTE, RELATIVE_TO_SENSOR
}
