package sport

import com.amap.api.maps.model.LatLng
import com.github.mikephil.charting.data.Entry

/**
 * One sport's figures: what a phone-tracked sport hands over when it ends, what is saved as a
 * DataSport row, and what the record list and detail screens read back. distance is in metres when
 * saved; on reading, the detail converts it to the user's unit. Paces are seconds per km or mile.
 */
class SportDetailBean {
    var id: Long? = null
    var sportType: Int = 0
    /** Start of the sport, seconds since the epoch. */
    var timestamp: Long? = null
    var totalTime: Long? = null
    var totalSteps: Long? = null
    var calories: Double? = null
    var distance: Double? = null
    /** The stored values as read, calories ×1000 and distance in metres. */
    var rawCalories: Long = 0
    var rawDistance: Double = 0.0
    var metricPaces: MutableList<Long>? = null
    var imperialPaces: MutableList<Long>? = null
    /** Steps per minute, one per minute of the sport. */
    var stepDetails: MutableList<Long>? = null
    var latLngs: MutableList<LatLng>? = null
    var hrEntries: MutableList<Entry>? = null
    var avgPace: Long = 0
    var maxPace: Long = 0
    var minPace: Long = 0
    var avgSteps: Long = 0
    var maxSteps: Long = 0
    var minSteps: Long = 0
    var avgHr: Long = 0
    var maxHr: Long = 0
    var minHr: Long = 0
    var from: Int = 0
    var viewType: Int = 0

    override fun toString(): String =
        "SportDetailBean(id=$id, sportType=$sportType, timestamp=$timestamp, totalTime=$totalTime, " +
            "totalSteps=$totalSteps, calories=$calories, distance=$distance, points=${latLngs?.size})"
}
