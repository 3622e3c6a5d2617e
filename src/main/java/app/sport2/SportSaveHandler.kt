/*
 * Depending on mode, either turns a list of sport results synced from a device into DataSport rows
 * and stores them, or passes a string on to a location or weather saving call. In the save path
 * each result is copied field by field, tagged with the current user id and bound device MAC when
 * present, and marked as new and not updated. Only the first result receives the stored GPS track,
 * and it is saved alone so that its id comes back. The remaining results go to the database in one
 * batch. With a positive id, the detail screen opens for that first record and a sync event
 * carrying the id is built and handed on.
 */
package app.sport2

import android.content.Context
import android.content.Intent
import com.amap.api.maps.model.LatLng
import com.example.blesdk.bean.sync.SportResultBean
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity
import com.example.test.utils.UserSettingsStore
import app.sync.HealthDetailPresenter
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.xkmultimodal.LocationManagerClient
import com.belsara.xkllmagent.xkmultimodal.plugins.WeatherTool
import app.device.callback.CommonHelpers
import location.LatLngPoint
import pl.d_2
import java.math.BigDecimal
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Dispatches on [mode]:
 *   1 = forwards the string argument to [LocationManagerClient]
 *   2 = forwards the string argument to [WeatherTool]
 *   any other value = saves the synced sport results and opens the detail of the first one.
 */
class SportSaveHandler(
    val context: Context,
    val mode: Int,
) : Function1<Any?, Any?> {

    /**
     * arg must match mode: a List of SportResultBean for 0 and any unlisted value, and a String
     * for 1 and 2. The unchecked casts throw on any other type. The value returned is whatever the
     * chosen call returns.
     */
    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            0 -> saveSports(arg as List<SportResultBean>)
            1 -> LocationManagerClient.saveLocation(context, arg as String)
            2 -> WeatherTool.saveLocationAddress(context, arg as String)
            else -> saveSports(arg as List<SportResultBean>)
        }
    }

    private fun saveSports(sportResults: List<SportResultBean>) {
        val savedResults = CommonHelpers.emptyArrayList("sportResults", sportResults)
        // i marks whether the first result has been handled. sportId keeps the id from that first
        // save and stays 0 when the list is empty.
        var i = 0
        var sportId: Long = 0
        for (result in sportResults) {
            val sport = DataSport()
            // set userId from logged user
            UserSettingsStore.getInstance()?.loggedUser?.let {
                sport.userId = it.userId
            }
            // set mac
            UserSettingsStore.getInstance()?.boundDevice?.let {
                sport.mac = it.macAddress
            }
            sport.setIsUpdate(false)
            // startTime is in seconds. The timestamp stores it unchanged, while the date uses it
            // multiplied by 1000 as milliseconds.
            sport.timestamp = "${result.startTime}"
            val date = run {
                // SimpleDateFormat applies the default time zone, so the same startTime can yield
                // a different yyyyMMdd day on a device set to another zone.
                val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                try {
                    format.format(result.startTime * 1000L)
                } catch (e: Exception) {
                    l6_2.c("${result.startTime * 1000L} date translate error ${e.message}")
                    null
                }
            }
            sport.date = date
            sport.totalDistances = result.distance.toString()
            sport.totalSteps = result.step.toString()
            // calorie is divided by 10 in exact decimal arithmetic, so 1234 becomes "123.4".
            // Dividing by 10 always terminates, so BigDecimal.divide has no non-terminating result
            // to throw on.
            sport.totalCalories = BigDecimal("${result.calorie}").divide(BigDecimal("10")).toString()
            sport.totalTimes = result.exerciseTime.toString()
            sport.sportType = result.workModel
            sport.avgSteps = result.cadence.toLong()
            sport.maxSteps = result.maxCadence.toLong()
            sport.minSteps = result.minCadence.toLong()
            sport.speed = result.speed.toLong()
            sport.avgPace = result.pace.toLong()
            sport.maxPace = result.maxPace.toLong()
            sport.minPace = result.minPace.toLong()
            sport.avgHr = result.averageHr.toLong()
            sport.maxHr = result.maxHr.toLong()
            sport.minHr = result.minHr.toLong()
            sport.from = 1
            sport.viewType = result.viewType
            sport.setIsNew(true)
            sport.newSportHrs = result.newSportHrs
            // The first record gets the recorded GPS track; the rest are saved in one batch
            if (i == 0) {
                val latLngs = ArrayList<LatLngPoint>()
                // locationPoints is read as a list of LatLng and copied point by point into
                // LatLngPoint before being encoded with j6_2.c.
                val points = HealthDetailPresenter.instance.locationPoints
                if (points != null) {
                    for (point in points as List<LatLng>) {
                        latLngs.add(LatLngPoint(point.latitude, point.longitude))
                    }
                }
                val encoded = j6_2.c(latLngs)
                sport.latLng = encoded
                // Once encoded, the stored points and the saved GPS track are cleared, so later
                // results in this loop and any later save start without this track.
                HealthDetailPresenter.instance.locationPoints.clear()
                UserSettingsStore.getInstance()?.clearGpsTrack()

                // saveData is the only call here that returns an id, which is why the first record
                // is saved on its own rather than in the batch.
                sportId = SportImpl.saveData(sport)
                i = 1
            } else {
                savedResults.add(sport)
            }
        }
        if (savedResults.isNotEmpty()) {
            SportImpl.saveDatas(savedResults as List<DataSport>)
        }
        // A zero or negative id, such as when the list was empty, opens no screen and builds no
        // event.
        if (sportId > 0L) {
            // The id passed under "sport_id" is the row just saved by saveData, so the detail
            // screen opens on the first result of this sync.
            val intent = Intent(context, SportNewRecordDetailActivity::class.java)
            intent.putExtra("sport_id", sportId)
            context.startActivity(intent)
            EventBusBeans.SyncSportEvent(sportId).let { event ->
                d_2.b().e(event)
            }
        }
    }
}
