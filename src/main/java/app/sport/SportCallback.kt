package app.sport

import com.amap.api.maps.model.LatLng
import sport.SportDetailBean

/**
 * What a running sport engine (app.sync.SportService2) tells the screens and the notification
 * service that listen to it.
 */
interface SportCallback {
    /** The sport reached its time limit and is about to end. */
    fun onTimeLimit()

    fun onPauseChanged(paused: Boolean)

    /** GPS accuracy of the latest fix, 0 when unknown. */
    fun onAccuracy(status: Int)

    /** The track so far, each accepted fix appended. */
    fun onPath(points: List<LatLng>)

    /** The sport's totals at its end. */
    fun onSummary(summary: SportDetailBean)

    /** Once a second: seconds, kcal, metres and the pace per km and per mile in seconds. */
    fun onSportUpdate(elapsedSeconds: Long, calories: Double, distanceMeters: Double, paceKm: Long, paceMile: Long)
}
