// Stand-in for CameraView's (com.otaliastudios) Facing: which camera is used.
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
