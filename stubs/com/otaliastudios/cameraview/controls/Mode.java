// Stand-in for CameraView's (com.otaliastudios) Mode: whether the camera takes pictures or videos.
package com.otaliastudios.cameraview.controls;

public enum Mode {
    PICTURE, VIDEO
}
