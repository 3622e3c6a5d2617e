// Stand-in for CameraView's (com.otaliastudios) Flash: the flash setting.
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF, ON, AUTO, TORCH
}
