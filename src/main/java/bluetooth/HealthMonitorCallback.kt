package bluetooth

import c7.DeviceEvent
import com.example.test.utils.CameraCompatHelper

/** Hears one health measurement session: its start, each real-time answer and the end result. */
interface HealthMonitorCallback {
    fun onStarted()

    fun onEvent(event: DeviceEvent) {}

    fun onResultState(result: CameraCompatHelper?)
}
