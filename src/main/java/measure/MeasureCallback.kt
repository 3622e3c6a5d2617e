package measure

import bluetooth.HealthMonitorCallback
import c7.DeviceEvent
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.TestResult

/**
 * A health measurement as the measuring screens follow it: its start, each real-time value and
 * how it ended. The ring's measurement session reports these as a HealthMonitorCallback.
 */
interface MeasureCallback : HealthMonitorCallback {
    fun onProgress(data: MeasureData)

    fun onTestResult(result: TestResult)

    override fun onEvent(event: DeviceEvent) {
        val value = event.value
        if (value is Number) onProgress(MeasureData(value.toFloat()))
    }

    override fun onResultState(result: CameraCompatHelper?) = onTestResult(TestResult(result?.isSuccess == true))
}
