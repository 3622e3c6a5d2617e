package camerastate

import androidx.camera.core.CameraState

/** A camera's state as posted to its observers, with the error that caused it, if any. */
data class CameraStateValue(val type: CameraState.Type, val error: Any?)
