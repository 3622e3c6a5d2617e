// Stand-in for CameraView's (com.otaliastudios) Gesture: the touch gestures the camera view reacts to.
package com.otaliastudios.cameraview.gesture;

public enum Gesture {
    PINCH, TAP, LONG_TAP, SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
