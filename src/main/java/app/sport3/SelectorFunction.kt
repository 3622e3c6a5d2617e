/*
 * Turns synced workout records from the device into stored sport rows, and also serves as a set of
 * small selector callbacks picked by an integer. One class covers every case, and the kind passed
 * to the constructor fixes which branch each call runs. Kind 0 reads the presenter's shared GPS
 * point list and the stored track, and empties both after use. So only the first record of a sync
 * batch carries a route. The other kinds either start side effects or return a Boolean match or a
 * record file field, so one instance can be handed to any single-argument callback.
 */
package app.sport3

import app.ble.DelayedAction
import location.LatLngPoint
import com.amap.api.maps.model.LatLng
import com.example.blesdk.bean.function.RecordFileItemBean
import com.example.blesdk.bean.sync.SportResultBean
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.test.R
import com.example.test.ui.device.model.DeviceOptionModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.UserSettingsStore
import app.sync.HealthDetailPresenter
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The branch is chosen once by kind and reused on every call, so an instance created with one kind
 * always acts the same way.
 */
class SelectorFunction(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts value without checking it, so passing the wrong type for the kind throws
     * ClassCastException instead of returning a result.
     */
    override operator fun invoke(value: Any?): Any? {
        // kind 0 stores synced sport results, 2 starts the photo action,
        // 3..27 match a device option id, 28 and above read a record file field
        when (kind) {
            0 -> {
                // The cast to List is unchecked, so a wrong element type only fails when the loop
                // reads an item.
                val arg = value as List<SportResultBean>
                val sportResults = arg
                var isFirst = true
                val sportList:MutableList<DataSport> = mutableListOf()
                for (item in sportResults) {
                    val sport = DataSport()
                    // The user and device are looked up again for each record, and a null result
                    // leaves userId or mac unset on that row.
                    val user = UserSettingsStore.getInstance()?.getLoggedUser()
                    if (user != null)
                        sport.setUserId(user.getUserId())
                    val device = UserSettingsStore.getInstance()?.getBoundDevice()
                    if (device != null)
                        sport.setMac(device.getMacAddress())
                    sport.setIsUpdate(false)
                    sport.timestamp = item.startTime.toString()
                    // startTime is taken as seconds and multiplied by 1000 to get milliseconds for
                    // SimpleDateFormat.
                    val time = item.startTime * 1000
                    val sdf =SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    // A formatting failure is logged and the row is stored with a null date, so
                    // one bad time does not stop the rest of the batch.
                    val format = try {
                        sdf.format(time)
                    } catch (e: Exception) {
                        l6_2.c(time.toString() + " date translate error " + e.message)
                        null
                    }
                    sport.date = format
                    sport.totalDistances = item.distance.toString()
                    sport.totalSteps = item.step.toString()
                    // The calorie value is divided by ten, so 253 is stored as "25.3". Dividing by
                    // 10 always gives a finite decimal, so no rounding mode is needed.
                    sport.totalCalories =
                        BigDecimal(item.calorie.toString()).divide(BigDecimal("10")).toString()
                    sport.totalTimes = item.exerciseTime.toString()
                    sport.sportType = item.workModel
                    sport.avgSteps = item.cadence.toLong()
                    sport.maxSteps = item.maxCadence.toLong()
                    sport.minSteps = item.minCadence.toLong()
                    sport.speed = item.speed.toLong()
                    sport.avgPace = item.pace.toLong()
                    sport.maxPace = item.maxPace.toLong()
                    sport.minPace = item.minPace.toLong()
                    sport.avgHr = item.averageHr.toLong()
                    sport.maxHr = item.maxHr.toLong()
                    sport.minHr = item.minHr.toLong()
                    sport.from = 1
                    sport.viewType = item.viewType
                    sport.setIsNew(true)
                    sport.newSportHrs = item.newSportHrs
                    // Only the first record of the list gets the GPS route, and isFirst stops
                    // later records from receiving the same points.
                    if (isFirst) {
                        val llPoints =
                            mutableListOf<LatLngPoint>()
                        val points = HealthDetailPresenter.instance.locationPoints
                        if (points != null) {
                            // The presenter's points are cast to LatLng and copied into
                            // LatLngPoint objects before they are serialized into latLng.
                            for (point in points as List<LatLng>) {
                                llPoints.add(
                                    LatLngPoint(
                                        point.latitude,
                                        point.longitude
                                    )
                                )
                            }
                        }
                        sport.latLng = j6_2.c(llPoints)
                        // Both the in-memory points and the stored track are cleared once they
                        // have been used, so the next sync does not reuse this route.
                        HealthDetailPresenter.instance.locationPoints.clear()
                        UserSettingsStore.getInstance()?.clearGpsTrack()
                        // The first record is saved on its own, right away, while all the others
                        // are collected and saved in one batch call.
                        SportImpl.saveData(sport)
                        isFirst = false
                    } else {
                        sportList.add(sport)
                    }
                }
                // An empty list or a single record leaves sportList empty, and then the batch save
                // is skipped.
                if (sportList.isNotEmpty()) {
                    SportImpl.saveDatas(sportList)
                }
            }
            // The synced results are stored: the record list and the sport tab reload on SyncEvent(8).
            1 -> EventBus.getDefault().post(EventBusBeans.SyncEvent(8))
            // A toast is shown, then DelayedAction runs on a new thread, so the caller does not
            // wait for it.
            2 -> {
                ToastUtils.show("拍照")
                Thread(
                    DelayedAction(
                        8
                    )
                ).start()
            }
            // Kinds 3 to 27, except 7, return true only when the option's id equals one fixed view
            // id, so they can be used as a filter over device options.
            3 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_take_photo
            }
            4 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_hr_watcher
            }
            5 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_no_disturb
            }
            6 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_weather
            }
            // Kind 7 does nothing and falls through to return Unit.
            7 -> {}
            8 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_address_book
            }
            9 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_breathe
            }
            10 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_alarm_reminder
            }
            11 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_women
            }
            12 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_qr_code
            }
            13 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_incoming_call
            }
            14 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_video_hid
            }
            15 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_msg
            }
            16 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_led_light
            }
            17 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_sleep_mode
            }
            18 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_screen_light
            }
            19 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_remember
            }
            20 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_led_light
            }
            21 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_vibration
            }
            22 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_wear_direction
            }
            23 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_drink
            }
            24 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_long_sit
            }
            25 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_search_device
            }
            26 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_recover
            }
            27 -> {
                val arg = value as DeviceOptionModel
                return arg.id == R.id.av_power_off
            }
            // Kind 28 returns the record file's timestamp rather than a Boolean.
            28 -> {
                val arg = value as RecordFileItemBean
                return arg.getTimestamp()
            }
            else -> {
                val arg = value as RecordFileItemBean
                return arg.getFileId()
            }
        }
        // Kinds 0, 1, 2 and 7 have no return of their own, so they end here with Unit.
        return Unit
    }
}
