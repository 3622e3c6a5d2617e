package sportcallback

import com.amap.api.maps.model.LatLng
import sportrecord.SportRecord

/** What the phone's workout tracker (SportHelper) tells the screens that follow a workout. */
interface DataCallback {
    /** The wearer stopped (true) or started moving again (false). */
    fun onIdleChanged(idle: Boolean)

    /** Once a second: seconds, kcal, metres and the pace per km and per mile in seconds. */
    fun onDataUpdate(totalTime: Long, calories: Double, distance: Double, kmPace: Long, milePace: Long)

    /** The workout reached its time limit and ends. */
    fun onAutoStop()

    /** The workout's totals at its end. */
    fun onSummary(summary: SportRecord)

    /** GPS accuracy of the latest fix, 0 when unknown. */
    fun onGpsAccuracy(accuracy: Int)

    /** The track so far. */
    fun onLineUpdated(points: MutableList<LatLng>)
}
