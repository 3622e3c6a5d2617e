// Stand-in for CameraView's (com.otaliastudios) Reference: the frames of reference between which angle offsets are taken.
package com.otaliastudios.cameraview.engine.offset;

public enum Reference {
    BASE, SENSOR, VIEW, OUTPUT
}
