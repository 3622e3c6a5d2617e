/*
 * Runs one task per call, chosen by the integer type fixed at construction, so each instance does
 * the same job every time invoke is called. Most branches move sport records between three forms:
 * the detail bean shown on screen, the DataSport row saved through SportImpl, and the
 * SportResultBean list synced from the device. Reads look rows up by the logged user's id and the
 * bound device's MAC address from the UserSettingsStore singleton, and give empty results when
 * either is missing. Other branches read settings, save users, post unit-change events, total
 * distances by sport type and format a byte as hex.
 */
package app.callback2

import app.config.AppConfig
import location.LatLngPoint
import sport.SportDetailBean
import app.sport2.HeartRateListType
import app.sport2.ImperialPaceListType
import app.sport2.LongListType
import app.sport2.SportItemListType
import app.sport2.MetricPaceListType
import app.sync.RingConnectManager
import app.sync.DeviceConnectService
import com.amap.api.maps.model.LatLng
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.blesdk.bean.sync.SportHrItemBean
import com.example.blesdk.bean.sync.SportResultBean
import com.example.database.db.SportImpl
import com.example.database.db.UserImpl
import com.example.database.table.DataSport
import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.sport.model.SportRecordModel
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.data.Entry
import app.sync.HealthDetailPresenter
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * The type field picks the branch in invoke and is read again on every call. Values 0 to 28 have
 * their own branches. Any other value falls to the else branch, which lists all records with full
 * stored statistics.
 */
class SportTaskFunction(
    @JvmField val type: Int
) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to the type it expects, so an argument of the wrong type, or null where
     * the cast is non-null, makes the call throw. The result is returned as Any? and the caller
     * must cast it to the branch's own result type.
     */
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // The safe call yields null when the store instance is null, and the caller
                // receives that null.
                return UserSettingsStore.getInstance()?.getPrivacySettings()
            }

            1 -> {
                val user = p1 as User
                // The stored user is read before the new one is saved, so the caller gets the
                // previous user back. Reading it after the save could return the user just saved
                // instead.
                val oldUser = UserSettingsStore.getInstance()?.loggedUser
                UserSettingsStore.getInstance()?.saveUserInfo(user)
                return  oldUser
            }

            2 -> {
                // A null argument is allowed here; with no user, or no stored user, nothing is
                // posted and Unit is returned.
                val user = p1 as User?
                val oldUser = UserSettingsStore.getInstance()?.loggedUser
                // The argument is compared with the stored logged user, so a change is seen only
                // while the store still holds the old settings. A meterUnit change posts
                // UnitEvent(0) and a tempUnit change posts UnitEvent(1); if both differ, both
                // events are posted.
                if (oldUser != null && user != null){
                    if (user.meterUnit != oldUser.meterUnit) {
                        EventBus.getDefault().post(EventBusBeans.UnitEvent(0))
                     }
                    if (user.tempUnit != oldUser.tempUnit) {
                        EventBus.getDefault().post(EventBusBeans.UnitEvent(1))
                    }
                }
                return Unit
            }

            3 -> {
                // This branch and the others like it accept only Unit as the argument, throw on
                // anything else including null, and return Unit.
                p1 as Unit
                return Unit
            }
            4 -> {
                p1 as Unit
                return Unit
            }
            5 -> {
                val isMetric = p1 as Boolean
                return Unit
            }
            6 -> {
                p1 as Unit
                return Unit
            }

            7 -> {
                p1 as Unit
                return Unit
            }

            8 -> {
                val isMetric = p1 as Boolean
                return Unit
            }
            9 -> {
                // Cases 9, 12 and 22 return the same stored sport target, or null when the store
                // instance is null.
                return UserSettingsStore.getInstance()?.getSportTarget()
            }
            10 -> {
                // Converts an on-screen detail bean to a database row and returns what
                // SportImpl.saveData returns. Case 11 repeats these steps exactly, and case 27
                // repeats them with a different MAC source.
                val bean = p1 as SportDetailBean
                val sportBean = DataSport()
                // The timestamp is treated as seconds, and multiplying by 1000 gives the
                // milliseconds that SimpleDateFormat.format takes; for example 1700000000 becomes
                // 1700000000000. A null timestamp throws here, before anything is saved.
                val date = bean.timestamp!! * 1000
                // If formatting fails, the message is passed to l6_2.c and the row keeps its
                // default date. The rest of the row is still built and saved.
                try {
                    // yyyyMMdd gives an eight-digit day key, computed in the device's default time
                    // zone.
                    sportBean.date =
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
                } catch (e: Exception) {
                    l6_2.c("$date date translate error ${e.message}")
                }
                val user = UserSettingsStore.getInstance()?.loggedUser
                // With no logged user, the row keeps its default userId.
                if (user != null) {
                    sportBean.userId = user.userId
                }
                sportBean.mac =
                    DeviceConnectService.getInstance().getCurrentDevice().bleMac
                // On a null value, toString() produces the text "null". This is why the readers in
                // cases 14 and 18 check each stored field against "null" as well as against empty.
                sportBean.timestamp = bean.timestamp.toString()

                // Each metric split keeps its index and pace. Every split except the last is
                // marked as a whole kilometre. The last one is marked whole only when the distance
                // divides evenly by 1000: for example 5000.0 with 5 splits marks all five, while
                // 5300.0 with 6 splits leaves the sixth partial.
                val metricList = ArrayList<MetricPaceItemBean>()
                if (bean.metricPaces != null) {
                    for ((index, pace) in bean.metricPaces!!.withIndex()) {
                        val metricPaceBean = MetricPaceItemBean()
                        metricPaceBean.paceIndex = index
                        metricPaceBean.pace = pace
                        if (index < bean.metricPaces!!.size - 1) {
                            metricPaceBean.isKm = true
                        } else {
                            // The distance is dereferenced only for the last split, so a null
                            // distance throws only when there is at least one split.
                            metricPaceBean.isKm = bean.distance!! % 1000 == 0.0
                        }
                        metricList.add(metricPaceBean)
                    }
                }
                // When the bean has no splits, an empty list is still handed to j6_2.c, so this
                // field is set in both cases.
                sportBean.paceMetrics = j6_2.c(metricList)

                // Imperial splits follow the same rule, but the last split is whole only when
                // AppUtils.kmToMiles of the distance has no fractional part. If kmToMiles returned
                // 3.0, the last split would count as whole; 3.2 would leave it partial.
                val imperialList = ArrayList<ImperialPaceItemBean>()
                if (bean.imperialPaces != null) {
                    for ((index, pace) in bean.imperialPaces!!.withIndex()) {
                        val paceBean = ImperialPaceItemBean()
                        paceBean.paceIndex = index
                        paceBean.pace = pace
                        if (index < bean.imperialPaces!!.size - 1) {
                            paceBean.isMi = true
                        } else {
                            paceBean.isMi = AppUtils.kmToMiles(bean.distance!!.toFloat()) % 1 == 0f
                        }
                        imperialList.add(paceBean)
                    }
                }

                sportBean.paceImperials = j6_2.c(imperialList)
                // The step details are passed on as they are, and may be null.
                sportBean.stepDetails = j6_2.c(bean.stepDetails)
                sportBean.sportType = bean.sportType
                sportBean.totalTimes = bean.totalTime.toString()
                // Calories are multiplied by 1000 for storage, and case 14 divides by 1000 to read
                // them back. For example 12.5 is stored as "12500.0". A null calories value
                // throws.
                sportBean.totalCalories = (bean.calories!!*1000).toString()
                sportBean.totalSteps = bean.totalSteps.toString()
                // The distance is stored without scaling. Case 14 divides the stored value by 1000
                // to get the metric distance.
                sportBean.totalDistances = bean.distance.toString()
                // Rows built from a detail bean get from 9, while rows from a device sync (cases
                // 16 and 20) get from 1. The readers copy this value back into the bean unchanged.
                sportBean.from = 9
                val latLngList = ArrayList<LatLngPoint>()
                // Without a track, an empty point list is stored, in the same way as the empty
                // split lists.
                if (bean.latLngs != null) {
                    for (latLng in bean.latLngs!!) {
                        val latLngPoint = LatLngPoint(latLng.latitude, latLng.longitude)
                        latLngList.add(latLngPoint)
                    }
                }
                sportBean.latLng = j6_2.c(latLngList)
                // The result of saveData is returned as it is; this branch adds no handling of its
                // own around the save.
                return SportImpl.saveData(sportBean)
            }

            11 -> {
                // Same conversion and save as case 10, step for step, including the MAC source and
                // from 9.
                val bean = p1 as SportDetailBean
                val sportBean = DataSport()
                val date = bean.timestamp!! * 1000
                try {
                    sportBean.date =
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
                } catch (e: Exception) {
                    l6_2.c("$date date translate error ${e.message}")
                }
                val user = UserSettingsStore.getInstance()?.loggedUser
                if (user != null) {
                    sportBean.userId = user.userId
                }
                sportBean.mac =
                    DeviceConnectService.getInstance().getCurrentDevice().bleMac
                sportBean.timestamp = bean.timestamp.toString()

                val metricList = ArrayList<MetricPaceItemBean>()
                if (bean.metricPaces != null) {
                    for ((index, pace) in bean.metricPaces!!.withIndex()) {
                        val metricPaceBean = MetricPaceItemBean()
                        metricPaceBean.paceIndex = index
                        metricPaceBean.pace = pace
                        if (index < bean.metricPaces!!.size - 1) {
                            metricPaceBean.isKm = true
                        } else {
                            metricPaceBean.isKm = bean.distance!! % 1000 == 0.0
                        }
                        metricList.add(metricPaceBean)
                    }
                }
                sportBean.paceMetrics = j6_2.c(metricList)

                val imperialList = ArrayList<ImperialPaceItemBean>()
                if (bean.imperialPaces != null) {
                    for ((index, pace) in bean.imperialPaces!!.withIndex()) {
                        val paceBean = ImperialPaceItemBean()
                        paceBean.paceIndex = index
                        paceBean.pace = pace
                        if (index < bean.imperialPaces!!.size - 1) {
                            paceBean.isMi = true
                        } else {
                            paceBean.isMi = AppUtils.kmToMiles(bean.distance!!.toFloat()) % 1 == 0f
                        }
                        imperialList.add(paceBean)
                    }
                }

                sportBean.paceImperials = j6_2.c(imperialList)
                sportBean.stepDetails = j6_2.c(bean.stepDetails)
                sportBean.sportType = bean.sportType
                sportBean.totalTimes = bean.totalTime.toString()
                sportBean.totalCalories = (bean.calories!!*1000).toString()
                sportBean.totalSteps = bean.totalSteps.toString()
                sportBean.totalDistances = bean.distance.toString()
                sportBean.from = 9
                val latLngList = ArrayList<LatLngPoint>()
                if (bean.latLngs != null) {
                    for (latLng in bean.latLngs!!) {
                        val latLngPoint = LatLngPoint(latLng.latitude, latLng.longitude)
                        latLngList.add(latLngPoint)
                    }
                }
                sportBean.latLng = j6_2.c(latLngList)
                return SportImpl.saveData(sportBean)
            }

            12 -> {
                return UserSettingsStore.getInstance()?.getSportTarget()
            }

            13 -> {
                p1 as Unit
                return Unit
            }

            14 -> {
                // Loads the row for the given timestamp and rebuilds a detail bean, deriving
                // distance and statistics in the user's unit system. A blank bean is returned when
                // the user, the bound device or the row is missing.
                val date = p1 as Long
                val user = UserSettingsStore.getInstance()?.loggedUser
                val bean = SportDetailBean()
                if (user != null) {
                    val device = UserSettingsStore.getInstance()?.boundDevice
                    if (device != null) {
                        // The argument goes to SportImpl.getData unchanged, together with the user
                        // id and the bound device's MAC address.
                        val dataSource = SportImpl.getData(user.userId,date,device.macAddress)
                        if (dataSource != null) {
                            // Each stored text field is parsed only when it is non-empty and is
                            // not the text "null", which is what a null becomes when written
                            // through toString().
                            if (!dataSource.paceMetrics.isNullOrEmpty() && !"null".equals(dataSource.paceMetrics, ignoreCase = true)) {
                                // j6_2.b is given the matching list type. Only the pace of each
                                // split is kept, and a split with a null pace throws.
                                val metricList = j6_2.b(
                                    dataSource.paceMetrics,
                                    MetricPaceListType().type
                                ) as MutableList<MetricPaceItemBean>
                                val paceList = ArrayList<Long>()
                                for (metric in metricList) {
                                    paceList.add(metric.pace!!)
                                }
                                bean.metricPaces = paceList
                            }

                            if (!dataSource.paceImperials.isNullOrEmpty() && !"null".equals(dataSource.paceImperials, ignoreCase = true)) {
                                val imperialList = j6_2.b(
                                    dataSource.paceImperials,
                                    ImperialPaceListType().type
                                ) as MutableList<ImperialPaceItemBean>
                                val paceList = ArrayList<Long>()
                                for (imperial in imperialList) {
                                    paceList.add(imperial.pace!!)
                                }
                                bean.imperialPaces = paceList
                            }

                            // The step list is kept whole; when the field is absent it stays null,
                            // and the max and min steps fall back to 0.
                            if (!dataSource.stepDetails.isNullOrEmpty() && !"null".equals(dataSource.stepDetails, ignoreCase = true)) {
                                bean.stepDetails = j6_2.b(
                                    dataSource.stepDetails,
                                    LongListType().type
                                ) as MutableList<Long>?
                            }

                            if (!dataSource.latLng.isNullOrEmpty() && !"null".equals(dataSource.latLng, ignoreCase = true)) {
                                // Stored points are turned into map LatLng values; a point with a
                                // null latitude or longitude throws.
                                val latLngPointList = j6_2.b(
                                    dataSource.latLng, SportItemListType().type
                                ) as MutableList<LatLngPoint>
                                val latLngList = ArrayList<LatLng>()
                                for (latLngPoint in latLngPointList) {
                                    val latLng =
                                        LatLng(latLngPoint.latitude!!, latLngPoint.longitude!!)
                                    latLngList.add(latLng)
                                }
                                bean.latLngs = latLngList
                            }

                            // Total time, sport type, total steps and timestamp are required: a
                            // null throws, and text that is not a whole number (including "null")
                            // throws NumberFormatException from toLong.
                            bean.totalTime = dataSource.totalTimes!!.toLong()
                            bean.sportType = dataSource.sportType!!
                            if (!dataSource.totalCalories.isNullOrEmpty() && !"null".equals(dataSource.totalCalories, ignoreCase = true)) {
                                // rawCalories keeps the stored value cut to a whole number.
                                // calories divides by 1000 and cuts to two decimals: "12345.0"
                                // gives rawCalories 12345, and 12345/1000*100 = 1234.5 is cut to
                                // 1234, which gives calories of about 12.34.
                                bean.rawCalories = dataSource.totalCalories!!.toDouble().toLong()
                                bean.calories =
                                    ((dataSource.totalCalories!!.toFloat() / 1000 * 100).toInt() / 100f).toDouble()
                            }
                            bean.totalSteps = dataSource.totalSteps!!.toLong()
                            bean.timestamp = dataSource.timestamp!!.toLong()
                            if (!dataSource.totalDistances.isNullOrEmpty() && !"null".equals(dataSource.totalDistances, ignoreCase = true)) {
                                // rawDistance keeps the stored figure; the distance below is
                                // converted for display and, unlike rawDistance, is read without
                                // the empty or "null" check.
                                bean.rawDistance = dataSource.totalDistances!!.toDouble()
                            }
                            // Case 14 uses the stored pace and step statistics when the sport data
                            // mode is 1 or detailed mode is on. Case 18 checks only detailed mode.
                            if (user.meterUnit == 0) {
                                // Metric distance is the stored value divided by 1000, so 5230.0
                                // becomes 5.23.
                                bean.distance = dataSource.totalDistances!!.toDouble() / 1000
                                // Stored device statistics are used as they are; otherwise they are derived from the splits
                                if (UserSettingsStore.getInstance()?.getSportDataMode() == 1
                                    || AppConfig.detailedMode
                                ) {
                                    bean.avgPace = dataSource.avgPace
                                    bean.maxPace = dataSource.maxPace
                                    bean.minPace = dataSource.minPace
                                } else {
                                    // This is time per unit of the converted distance. For
                                    // example, 1800 s over 5.0 km gives 360. A zero distance gives
                                    // 0.
                                    bean.avgPace = if (bean.distance!! != 0.0) (bean.totalTime!! / bean.distance!!).toLong() else 0
                                    // The smallest split value goes to maxPace and the largest to
                                    // minPace. For example, splits [350, 330, 372] give maxPace
                                    // 330 and minPace 372. A missing or empty split list gives 0
                                    // for both.
                                    bean.maxPace = bean.metricPaces?.minOrNull() ?: 0
                                    bean.minPace = bean.metricPaces?.maxOrNull() ?: 0
                                }
                            } else {
                                // Imperial distance is AppUtils.kmToMiles applied to the stored
                                // value, passed as a Float.
                                bean.distance = AppUtils.kmToMiles(dataSource.totalDistances!!.toFloat())
                                    .toDouble()
                                if (UserSettingsStore.getInstance()?.getSportDataMode() == 1
                                    || AppConfig.detailedMode
                                ) {
                                    bean.avgPace = dataSource.avgPace
                                    bean.maxPace = dataSource.maxPace
                                    bean.minPace = dataSource.minPace
                                } else {
                                    bean.avgPace = if (bean.distance!! != 0.0) (bean.totalTime!! / bean.distance!!).toLong() else 0

                                    // Same as the metric case, but over the imperial splits, which
                                    // may be null even when the metric ones exist.
                                    bean.maxPace = bean.imperialPaces?.minOrNull() ?: 0
                                    bean.minPace = bean.imperialPaces?.maxOrNull() ?: 0
                                }
                            }

                            // avgSteps is steps per minute. The second test skips sessions shorter
                            // than 60 s, because integer division by 60 gives 0 for them. For
                            // example, 3000 steps over 1200 s gives 3000 / 20.0 = 150, and over 90
                            // s gives 3000 / 1.5 = 2000.
                            if (bean.totalTime!! > 0 && bean.totalTime!! / 60 > 0) {
                                bean.avgSteps = (bean.totalSteps!! / (bean.totalTime!! / 60f)).toLong()
                            }

                            // The max and min steps follow the same mode switch as the paces. When
                            // derived, they are the largest and smallest values in the step list,
                            // or 0 when there is no list.
                            if (UserSettingsStore.getInstance()?.getSportDataMode() == 1
                                || AppConfig.detailedMode
                            ) {
                                bean.maxSteps = dataSource.maxSteps
                                bean.minSteps = dataSource.minSteps
                            } else {
                                bean.maxSteps = bean.stepDetails?.maxOrNull() ?: 0
                                bean.minSteps = bean.stepDetails?.minOrNull() ?: 0
                            }
                            // The heart rate has no splits to come from: the stored figures in either mode.
                            bean.avgHr = dataSource.avgHr
                            bean.maxHr = dataSource.maxHr
                            bean.minHr = dataSource.minHr
                            // from and viewType are copied as stored, so a row saved by case 10
                            // comes back with from 9.
                            bean.from = dataSource.from
                            bean.viewType = dataSource.viewType
                            // newSportHrs is comma-separated text. Empty pieces at the end are
                            // dropped, and each value becomes a chart point whose x is its
                            // position. For example "72,80,95," gives (0,72), (1,80) and (2,95). A
                            // piece that is not an integer throws NumberFormatException.
                            if (!dataSource.newSportHrs.isNullOrEmpty() && !"null".equals(dataSource.newSportHrs, ignoreCase = true)) {
                                val hrDataList = dataSource.newSportHrs!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                val hrList = listOf(*hrDataList.toTypedArray())
                                val list = ArrayList<Entry>()
                                for ((index, hrData) in hrList.withIndex()) {
                                    val entry = Entry()
                                    entry.setX(index.toFloat())
                                    entry.setY(hrData.toInt().toFloat())
                                    list.add(entry)
                                }
                                bean.hrEntries = list
                            }
                        }
                    }
                }
                // The same bean object is returned whether or not a row was found, so callers
                // cannot tell a missing row apart except by its default fields.
                return bean
            }
            15 -> {
                // Lists every row for the logged user and bound device as SportRecordModel items
                // in the order SportImpl.getAllData returns them. An empty list is returned when
                // the user or device is missing.
                val sportList = ArrayList<SportRecordModel>()
                val user = UserSettingsStore.getInstance()?.loggedUser
                if (user != null) {
                    val device = UserSettingsStore.getInstance()?.boundDevice
                    if (device != null) {
                        val dataSource = SportImpl.getAllData(user.userId,device.macAddress)
                        if (dataSource != null ){
                            for (sportItem in dataSource) {
                                var month: String? = null
                                // The stored timestamp is in seconds, like the one written by case
                                // 10. A null timestamp or non-numeric text throws, which ends the
                                // whole listing.
                                val date = sportItem.timestamp!!.toLong() * 1000
                                try {
                                    month =
                                        SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(date)
                                } catch (e: Exception) {
                                    l6_2.c("$date date translate error ${e.message}")
                                }
                                // A month header row starts each new month
                                if (!AppConfig.detailedMode) {
                                    // The first item is always a header of kind 0, even when its
                                    // month is null because formatting failed. A later header is
                                    // added only for a non-empty month that differs from the date
                                    // of the last item. For example, months A, A, B give header A,
                                    // row, row, header B, row. A month that appears again after
                                    // another month gets a second header.
                                    if (sportList.isEmpty()) {
                                        sportList.add(SportRecordModel(0, month))
                                    } else if (!month.isNullOrEmpty() && month != sportList.last().date) {
                                        sportList.add(SportRecordModel(0, month))
                                    }
                                }
                                val bean = SportDetailBean()
                                bean.id = sportItem.id
                                bean.sportType = sportItem.sportType!!
                                // Calories and distance are copied as stored, without the /1000
                                // scaling that case 14 applies.
                                bean.calories = sportItem.totalCalories!!.toDouble()
                                bean.distance = sportItem.totalDistances!!.toDouble()
                                bean.totalSteps = sportItem.totalSteps!!.toLong()
                                bean.totalTime = sportItem.totalTimes!!.toLong()
                                bean.timestamp = sportItem.timestamp!!.toLong()
                                // Stored averages and extremes are copied only in detailed mode.
                                // Otherwise they keep the bean's defaults, and the header rows are
                                // added instead.
                                if (AppConfig.detailedMode) {
                                    bean.avgSteps = sportItem.avgSteps
                                    bean.maxSteps = sportItem.maxSteps
                                    bean.minSteps = sportItem.minSteps
                                    sportItem.speed
                                    bean.avgPace = sportItem.avgPace
                                    bean.maxPace = sportItem.maxPace
                                    bean.minPace = sportItem.minPace
                                    bean.avgHr = sportItem.avgHr
                                    bean.maxHr = sportItem.maxHr
                                    bean.minHr = sportItem.minHr
                                    bean.viewType = sportItem.viewType
                                }
                                bean.from = sportItem.from
                                // Each record becomes an item of kind 1 carrying the same month
                                // text. The header check above compares against this month, so
                                // consecutive rows of one month share a single header.
                                val model = SportRecordModel(1,month)
                                model.detailBean = bean
                                model.id = sportItem.id
                                sportList.add(model)
                            }
                        }
                    }
                }
                return sportList
            }
            16 -> {
                // Saves a list of device sport results. The first element gets the recorded GPS
                // track and is saved on its own; the rest are saved together in one batch. Unit is
                // returned whatever the saves return.
                val list = p1 as MutableList<SportResultBean>
                // isFirst becomes true once the first element is handled, so at most one record
                // per call gets the track.
                var isFirst = false
                val sportList = ArrayList<DataSport>()
                for (bean in list) {
                    val item = DataSport()
                    // The user and device are looked up for each element. When either is missing,
                    // its field keeps the default.
                    val user = UserSettingsStore.getInstance()?.loggedUser
                    if (user != null) {
                        item.userId = user.userId
                    }
                    val device = UserSettingsStore.getInstance()?.boundDevice
                    if (device != null) {
                        item.mac = device.macAddress
                    }
                    item.isUpdate = false
                    // startTime is stored as text and, multiplied by 1000, is formatted into the
                    // same yyyyMMdd key as case 10.
                    item.timestamp = bean.startTime.toString()
                    val date = bean.startTime * 1000
                    try {
                        item.date =
                            SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
                    } catch (e: Exception) {
                        l6_2.c("$date date translate error ${e.message}")
                    }

                    item.totalDistances = bean.distance.toString()
                    item.totalSteps = bean.step.toString()
                    // Calories are divided by 10 in decimal, working on their text form; a calorie
                    // value of 1234 is stored as "123.4". Case 20 stores the value without this
                    // division.
                    item.totalCalories =
                        BigDecimal(bean.calorie.toString()).divide(BigDecimal("10"))
                            .toString()
                    item.totalTimes = bean.exerciseTime.toString()
                    item.sportType = bean.workModel
                    item.avgSteps = bean.cadence.toLong()
                    item.maxSteps = bean.maxCadence.toLong()
                    item.minSteps = bean.minCadence.toLong()
                    item.speed = bean.speed.toLong()
                    item.avgPace = bean.pace.toLong()
                    item.maxPace = bean.maxPace.toLong()
                    item.minPace = bean.minPace.toLong()
                    item.avgHr = bean.averageHr.toLong()
                    item.maxHr = bean.maxHr.toLong()
                    item.minHr = bean.minHr.toLong()
                    // Synced rows get from 1 and isNew true, and they carry the device's own
                    // averages and extremes, which the readers use in detailed mode.
                    item.from = 1
                    item.viewType = bean.viewType
                    item.isNew = true
                    item.newSportHrs = bean.newSportHrs
                    // The first record takes the recorded track and is saved on its own
                    if (!isFirst) {
                        isFirst = true
                        val trackPoints = ArrayList<LatLngPoint>()
                        // The track comes from the shared HealthDetailPresenter instance, not from
                        // the synced result.
                        val points = HealthDetailPresenter.instance.locationPoints
                        if (points != null) {
                            for (trackPoint in points) {
                                val point = LatLngPoint(
                                    trackPoint.latitude,
                                    trackPoint.longitude
                                )
                                trackPoints.add(point)
                            }
                        }
                        item.latLng = j6_2.c(trackPoints)
                        // Both the in-memory points and the stored GPS track are cleared after
                        // copying, so a later sync starts with no track and attaches none.
                        HealthDetailPresenter.instance.locationPoints.clear()
                        UserSettingsStore.getInstance()?.clearGpsTrack()
                        SportImpl.saveData(item)
                    } else {
                        sportList.add(item)
                    }
                }
                // The batch save is skipped when the list held only the first element or nothing.
                if (!sportList.isEmpty()) {
                    SportImpl.saveDatas(sportList)
                }
                return Unit
            }
            17 -> {
                p1 as Unit
                return Unit
            }
            18 -> {
                val date = p1 as Long
                val user = UserSettingsStore.getInstance()?.loggedUser
                val bean = SportDetailBean()
                if (user != null) {
                    val device = UserSettingsStore.getInstance()?.boundDevice
                    if (device != null) {
                        val dataSource = SportImpl.getData(user.userId,date,device.macAddress)
                        if (dataSource != null) {
                            if (!dataSource.paceMetrics.isNullOrEmpty() && !"null".equals(dataSource.paceMetrics, ignoreCase = true)) {
                                val metricList = j6_2.b(
                                    dataSource.paceMetrics,
                                    MetricPaceListType().type
                                ) as MutableList<MetricPaceItemBean>
                                val paceList = ArrayList<Long>()
                                for (metric in metricList) {
                                    paceList.add(metric.pace!!)
                                }
                                bean.metricPaces = paceList
                            }

                            if (!dataSource.paceImperials.isNullOrEmpty() && !"null".equals(dataSource.paceImperials, ignoreCase = true)) {
                                val imperialList = j6_2.b(
                                    dataSource.paceImperials,
                                    ImperialPaceListType().type
                                ) as MutableList<ImperialPaceItemBean>
                                val paceList = ArrayList<Long>()
                                for (imperial in imperialList) {
                                    paceList.add(imperial.pace!!)
                                }
                                bean.imperialPaces = paceList
                            }

                            if (!dataSource.stepDetails.isNullOrEmpty() && !"null".equals(dataSource.stepDetails, ignoreCase = true)) {
                                bean.stepDetails = j6_2.b(
                                    dataSource.stepDetails,
                                    LongListType().type
                                ) as MutableList<Long>?
                            }

                            if (!dataSource.latLng.isNullOrEmpty() && !"null".equals(dataSource.latLng, ignoreCase = true)) {
                                val latLngPointList = j6_2.b(
                                    dataSource.latLng, SportItemListType().type
                                ) as MutableList<LatLngPoint>
                                val latLngList = ArrayList<LatLng>()
                                for (latLngPoint in latLngPointList) {
                                    val latLng =
                                        LatLng(latLngPoint.latitude!!, latLngPoint.longitude!!)
                                    latLngList.add(latLng)
                                }
                                bean.latLngs = latLngList
                            }

                            bean.totalTime = dataSource.totalTimes!!.toLong()
                            bean.sportType = dataSource.sportType!!
                            if (!dataSource.totalCalories.isNullOrEmpty() && !"null".equals(dataSource.totalCalories, ignoreCase = true)) {
                                bean.rawCalories = dataSource.totalCalories!!.toDouble().toLong()
                                bean.calories =
                                    ((dataSource.totalCalories!!.toFloat() / 1000 * 100).toInt() / 100f).toDouble()
                            }
                            bean.totalSteps = dataSource.totalSteps!!.toLong()
                            bean.timestamp = dataSource.timestamp!!.toLong()
                            if (!dataSource.totalDistances.isNullOrEmpty() && !"null".equals(dataSource.totalDistances, ignoreCase = true)) {
                                bean.rawDistance = dataSource.totalDistances!!.toDouble()
                            }
                            if (user.meterUnit == 0) {
                                bean.distance = dataSource.totalDistances!!.toDouble() / 1000
                                if (AppConfig.detailedMode) {
                                    bean.avgPace = dataSource.avgPace
                                    bean.maxPace = dataSource.maxPace
                                    bean.minPace = dataSource.minPace
                                } else {
                                    bean.avgPace = if (bean.distance!! != 0.0) (bean.totalTime!! / bean.distance!!).toLong() else 0
                                    bean.maxPace = bean.metricPaces?.minOrNull() ?: 0
                                    bean.minPace = bean.metricPaces?.maxOrNull() ?: 0
                                }
                            } else {
                                bean.distance = AppUtils.kmToMiles(dataSource.totalDistances!!.toFloat())
                                    .toDouble()
                                if (AppConfig.detailedMode) {
                                    bean.avgPace = dataSource.avgPace
                                    bean.maxPace = dataSource.maxPace
                                    bean.minPace = dataSource.minPace
                                } else {
                                    bean.avgPace = if (bean.distance!! != 0.0) (bean.totalTime!! / bean.distance!!).toLong() else 0

                                    bean.maxPace = bean.imperialPaces?.minOrNull() ?: 0
                                    bean.minPace = bean.imperialPaces?.maxOrNull() ?: 0
                                }
                            }

                            if (bean.totalTime!! > 0 && bean.totalTime!! / 60 > 0) {
                                bean.avgSteps = (bean.totalSteps!! / (bean.totalTime!! / 60f)).toLong()
                            }

                            if (AppConfig.detailedMode) {
                                bean.maxSteps = dataSource.maxSteps
                                bean.minSteps = dataSource.minSteps
                                bean.avgHr = dataSource.avgHr
                                bean.maxHr = dataSource.maxHr
                                bean.minHr = dataSource.minHr
                            } else {
                                bean.maxSteps = bean.stepDetails?.maxOrNull() ?: 0
                                bean.minSteps = bean.stepDetails?.minOrNull() ?: 0
                            }
                            bean.from = dataSource.from
                            bean.viewType = dataSource.viewType
                            if (!dataSource.hrData.isNullOrEmpty() && !"null".equals(dataSource.hrData, ignoreCase = true)) {
                                val hrDataList = j6_2.b(
                                    dataSource.hrData, HeartRateListType().type
                                ) as MutableList<SportHrItemBean>?
                                val list = ArrayList<Entry>()
                                if (hrDataList != null) {
                                    for (k in hrDataList.withIndex()) {
                                        list.add(
                                            Entry(
                                                k.index.toFloat(),
                                                k.value.hr!!.toFloat()
                                            )
                                        )
                                    }
                                }
                                bean.hrEntries = list
                            }
                        }
                    }
                }
                return bean
            }

            19 -> {
                val sportList = ArrayList<SportRecordModel>()
                val user = UserSettingsStore.getInstance()?.loggedUser
                if (user != null) {
                    val device = UserSettingsStore.getInstance()?.boundDevice
                    if (device != null) {
                        val dataSource = SportImpl.getAllData(user.userId,device.macAddress)
                        if (dataSource != null) {
                            for (sportItem in dataSource) {
                                var month: String? = null
                                val date = sportItem.timestamp!!.toLong() * 1000
                                try {
                                    month =
                                        SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(date)
                                } catch (e: Exception) {
                                    l6_2.c("$date date translate error ${e.message}")
                                }
                                if (!AppConfig.detailedMode) {
                                    if (sportList.isEmpty()) {
                                        sportList.add(SportRecordModel(0, month))
                                    } else if (!month.isNullOrEmpty() && month != sportList.last().date) {
                                        sportList.add(SportRecordModel(0, month))
                                    }
                                }
                                val bean = SportDetailBean()
                                bean.id = sportItem.id
                                bean.sportType = sportItem.sportType!!
                                bean.calories = sportItem.totalCalories!!.toDouble()
                                bean.distance = sportItem.totalDistances!!.toDouble()
                                bean.totalSteps = sportItem.totalSteps!!.toLong()
                                bean.totalTime = sportItem.totalTimes!!.toLong()
                                bean.timestamp = sportItem.timestamp!!.toLong()
                                if (AppConfig.detailedMode) {
                                    bean.avgSteps = sportItem.avgSteps
                                    bean.maxSteps = sportItem.maxSteps
                                    bean.minSteps = sportItem.minSteps
                                    sportItem.speed
                                    bean.avgPace = sportItem.avgPace
                                    bean.maxPace = sportItem.maxPace
                                    bean.minPace = sportItem.minPace
                                    bean.avgHr = sportItem.avgHr
                                    bean.maxHr = sportItem.maxHr
                                    bean.minHr = sportItem.minHr
                                    bean.viewType = sportItem.viewType
                                }
                                bean.from = sportItem.from
                                val model = SportRecordModel(1,month)
                                model.detailBean = bean
                                model.id = sportItem.id
                                sportList.add(model)
                            }
                        }
                    }
                }
                return sportList
            }
            20 -> {
                // Maps each result the same way as case 16, but without the track, isNew or
                // newSportHrs, and with calories stored unscaled. All rows go to one saveDatas
                // call, whose result is returned, even for an empty list.
                val list = p1 as MutableList<SportResultBean>
                val sportList = ArrayList<DataSport>()
                for (bean in list) {
                    val item = DataSport()
                    val user = UserSettingsStore.getInstance()?.loggedUser
                    if (user != null) {
                        item.userId = user.userId
                    }
                    val device = UserSettingsStore.getInstance()?.boundDevice
                    if (device != null) {
                        item.mac = device.macAddress
                    }
                    item.isUpdate = false
                    item.timestamp = bean.startTime.toString()
                    val date = bean.startTime * 1000
                    try {
                        item.date =
                            SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
                    } catch (e: Exception) {
                        l6_2.c("$date date translate error ${e.message}")
                    }

                    item.totalDistances = bean.distance.toString()
                    item.totalSteps = bean.step.toString()
                    item.totalCalories = bean.calorie.toString()
                    item.totalTimes = bean.exerciseTime.toString()
                    item.sportType = bean.workModel
                    item.avgSteps = bean.cadence.toLong()
                    item.maxSteps = bean.maxCadence.toLong()
                    item.minSteps = bean.minCadence.toLong()
                    item.speed = bean.speed.toLong()
                    item.avgPace = bean.pace.toLong()
                    item.maxPace = bean.maxPace.toLong()
                    item.minPace = bean.minPace.toLong()
                    item.avgHr = bean.averageHr.toLong()
                    item.maxHr = bean.maxHr.toLong()
                    item.minHr = bean.minHr.toLong()
                    item.from = 1
                    item.viewType = bean.viewType
                    sportList.add(item)
                }
                return SportImpl.saveDatas(sportList)
            }
            21 -> {
                p1 as Boolean
                return Unit
            }
            22 -> {
                return UserSettingsStore.getInstance()?.getSportTarget()
            }
            23 -> {
                // p1 is the sport type. This local shadows the class field inside this branch, so
                // the SportImpl.getSportByType call receives the argument.
                val type = p1 as Int
                var totalDistance = 0.0
                val sportList = ArrayList<DataSport>()
                val user = UserSettingsStore.getInstance()?.loggedUser
                if (user != null) {
                    val device = UserSettingsStore.getInstance()?.boundDevice
                    if (device != null) {
                        val dataSource = SportImpl.getSportByType(user.userId, type, device.macAddress)
                        if (!dataSource.isNullOrEmpty()) {
                            sportList.addAll(dataSource)
                        }
                    }
                    // Sums the stored distances as text; a null or non-numeric value throws. With
                    // no logged user, 0.0 is returned without conversion.
                    for (sportItem in sportList) {
                        totalDistance += sportItem.totalDistances!!.toDouble()
                    }
                    // A metric sum is divided by 1000: rows of 3000.0 and 2500.0 give 5.5. An
                    // imperial sum goes through kmToMiles as a Float, which keeps about seven
                    // significant digits.
                    totalDistance = if (user.meterUnit == 0) {
                        totalDistance / 1000
                    } else {
                        AppUtils.kmToMiles(totalDistance.toFloat()).toDouble()
                    }
                }
                return totalDistance
            }
            24 -> {
                val value = p1 as Byte
                // %02x on a Byte prints two lowercase hex digits and treats a negative byte as
                // unsigned, so 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", value)
            }

            25 -> {
                val user = p1 as User
                // Returns whatever UserImpl.saveUser returns. Unlike case 1, this branch neither
                // touches UserSettingsStore nor returns the previous user.
                return UserImpl.saveUser(user)
            }
            26 -> {
                j6_2.c(p1 as Throwable)
                return Unit
            }
            27 -> {
                val bean = p1 as SportDetailBean
                val sportBean = DataSport()
                val date = bean.timestamp!! * 1000
                try {
                    sportBean.date =
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
                } catch (e: Exception) {
                    l6_2.c("$date date translate error ${e.message}")
                }
                val user = UserSettingsStore.getInstance()?.loggedUser
                if (user != null) {
                    sportBean.userId = user.userId
                }
                // This matches case 10 except that the MAC is taken from
                // RingConnectManager.copyCurrentDevice() instead of DeviceConnectService.
                sportBean.mac =
                    RingConnectManager.copyCurrentDevice().bleMac
                sportBean.timestamp = bean.timestamp.toString()

                val metricList = ArrayList<MetricPaceItemBean>()
                if (bean.metricPaces != null) {
                    for ((index, pace) in bean.metricPaces!!.withIndex()) {
                        val metricPaceBean = MetricPaceItemBean()
                        metricPaceBean.paceIndex = index
                        metricPaceBean.pace = pace
                        if (index < bean.metricPaces!!.size - 1) {
                            metricPaceBean.isKm = true
                        } else {
                            metricPaceBean.isKm = bean.distance!! % 1000 == 0.0
                        }
                        metricList.add(metricPaceBean)
                    }
                }
                sportBean.paceMetrics = j6_2.c(metricList)

                val imperialList = ArrayList<ImperialPaceItemBean>()
                if (bean.imperialPaces != null) {
                    for ((index, pace) in bean.imperialPaces!!.withIndex()) {
                        val paceBean = ImperialPaceItemBean()
                        paceBean.paceIndex = index
                        paceBean.pace = pace
                        if (index < bean.imperialPaces!!.size - 1) {
                            paceBean.isMi = true
                        } else {
                            paceBean.isMi = AppUtils.kmToMiles(bean.distance!!.toFloat()) % 1 == 0f
                        }
                        imperialList.add(paceBean)
                    }
                }

                sportBean.paceImperials = j6_2.c(imperialList)
                sportBean.stepDetails = j6_2.c(bean.stepDetails)
                sportBean.sportType = bean.sportType
                sportBean.totalTimes = bean.totalTime.toString()
                sportBean.totalCalories = (bean.calories!!*1000).toString()
                sportBean.totalSteps = bean.totalSteps.toString()
                sportBean.totalDistances = bean.distance.toString()
                sportBean.from = 9
                val latLngList = ArrayList<LatLngPoint>()
                if (bean.latLngs != null) {
                    for (latLng in bean.latLngs!!) {
                        val latLngPoint = LatLngPoint(latLng.latitude, latLng.longitude)
                        latLngList.add(latLngPoint)
                    }
                }
                sportBean.latLng = j6_2.c(latLngList)
                return SportImpl.saveData(sportBean)
            }
            28 -> {
                p1 as Unit
                return Unit
            }
            else -> {
                // Any type not listed above lists all rows with their full stored statistics and
                // no month headers, whatever the detailed mode. The month is still computed and
                // attached to each row model.
                val sportList = ArrayList<SportRecordModel>()
                val user = UserSettingsStore.getInstance()?.loggedUser
                if (user != null) {
                    val device = UserSettingsStore.getInstance()?.boundDevice
                    if (device != null) {
                        val dataSource = SportImpl.getAllData(user.userId,device.macAddress)
                        if (dataSource != null) {
                            for (sportItem in dataSource) {
                                var month: String? = null
                                // A failed format leaves the month null on that row's model.
                                val date = sportItem.timestamp!!.toLong() * 1000
                                try {
                                    month =
                                        SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(date)
                                } catch (e: Exception) {
                                    l6_2.c("$date date translate error ${e.message}")
                                }
                                val bean = SportDetailBean()
                                bean.id = sportItem.id
                                bean.sportType = sportItem.sportType!!
                                bean.calories = sportItem.totalCalories!!.toDouble()
                                bean.distance = sportItem.totalDistances!!.toDouble()
                                bean.totalSteps = sportItem.totalSteps!!.toLong()
                                bean.totalTime = sportItem.totalTimes!!.toLong()
                                bean.timestamp = sportItem.timestamp!!.toLong()
                                bean.avgSteps = sportItem.avgSteps
                                bean.maxSteps = sportItem.maxSteps
                                bean.minSteps = sportItem.minSteps
                                sportItem.speed
                                bean.avgPace = sportItem.avgPace
                                bean.maxPace = sportItem.maxPace
                                bean.minPace = sportItem.minPace
                                bean.avgHr = sportItem.avgHr
                                bean.maxHr = sportItem.maxHr
                                bean.minHr = sportItem.minHr
                                bean.viewType = sportItem.viewType
                                bean.from = sportItem.from
                                val model = SportRecordModel(1,month)
                                model.detailBean = bean
                                model.id = sportItem.id
                                sportList.add(model)
                            }
                        }
                    }
                }
                return sportList
            }
        }
    }
}
