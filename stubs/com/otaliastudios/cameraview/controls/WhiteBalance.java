// Stand-in for CameraView's (com.otaliastudios) WhiteBalance: the white balance setting.
package com.otaliastudios.cameraview.controls;

public enum WhiteBalance {
    AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY
}
