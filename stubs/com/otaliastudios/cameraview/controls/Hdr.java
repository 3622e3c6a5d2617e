// Stand-in for CameraView's (com.otaliastudios) Hdr: whether HDR capture is on.
package com.otaliastudios.cameraview.controls;

public enum Hdr {
    OFF, ON
}
