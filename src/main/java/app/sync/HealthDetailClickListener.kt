/*
 * Merges one batch of synced health samples into the stored daily row for the logged-in user and
 * bound device, then saves it: kinds 0 and 2 blood pressure, 1 steps, 3 body temperature, any
 * other kind breathing. Each branch loads the row by bound MAC, user id and a yyyyMMdd date or
 * starts an empty one, decodes its item list with j6_2.b, merges the payload, recomputes summary
 * fields from every item and writes the list back with j6_2.c before saving. Every path returns 1,
 * including the early exits.
 */
package app.sync

import com.example.blesdk.bean.sync.BpPartData
import com.example.blesdk.bean.sync.BreathPartData
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.blesdk.bean.sync.StepPartData
import com.example.blesdk.bean.sync.TempPartData
import com.example.database.db.BloodPressImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataBloodPress
import com.example.database.table.DataBodyTemp
import com.example.database.table.DataBreathe
import com.example.database.table.DataStep
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import java.util.Calendar
import com.example.test.utils.BreatheItemListToken
import com.example.test.utils.TempDataListToken
import com.example.test.utils.StepItemDataListToken
import com.example.test.utils.BpDataListToken as BloodPressListToken

/**
 * calendar gives the day stamped on rows created here, and for kind 0 also the day looked up; kind
 * picks the data type and never changes.
 */
class HealthDetailClickListener(
    val calendar: Calendar,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * payload must be a non-null list of the part type for kind; the generic cast is unchecked, so
     * a list of the wrong element type only fails when an element is read.
     */
    override fun invoke(payload: Any?): Any? {
        when (kind) {
            0 -> {
                // With no logged-in user or no formatted date nothing is read or saved.
                val user = AppUtils.getSharedInstance()?.loggedUser ?: return 1
                val dateTag = AppUtils.formatDateWithPattern(
                    calendar.timeInMillis,
                    "yyyyMMdd"
                ) ?: return 1
                // The row is looked up by bound MAC, user id and the synced day's date. When none exists, a
                // new empty row is used.
                var row = BloodPressImpl.getDataByDate(
                    AppUtils.getSharedInstance()?.boundMacAddress,
                    user.userId,
                    dateTag
                ) ?: DataBloodPress()
                // Only a row with a null or empty date gets its identity filled: user id, MAC when
                // a device is bound, timestamp in whole seconds and date; a loaded row keeps its
                // own. E.g. timeInMillis 12,345 gives timestamp "12".
                val existingDate = row.date
                if (existingDate == null || existingDate.isEmpty()) {
                    row.userId = user.userId
                    val device = AppUtils.getSharedInstance()?.boundDevice
                    if (device != null) {
                        row.mac = device.macAddress
                    }
                    row.timestamp = (calendar.timeInMillis / 1000L).toString()
                    row.date = AppUtils.formatDateWithPattern(
                        calendar.timeInMillis,
                        "yyyyMMdd"
                    )
                }
                // isUpdate is cleared on every merge, for new and loaded rows alike.
                row.isUpdate = false
                val parts = payload as List<BpPartData>
                // A row without stored items starts from an empty list. New samples are appended
                // with no duplicate check, so a batch sent twice adds its points twice.
                val items = (j6_2.b(row.items, BloodPressListToken().type) as MutableList<BpData>? ?: ArrayList())

                for (part in parts) {
                    val point = BpData()
                    point.sp = part.sp
                    point.dp = part.dp
                    point.currentTime = part.time
                    // Points are added in the payload's order and the list is never sorted.
                    items.add(point)
                }

                var countSp = 0
                var countDp = 0
                var totalSp = 0
                var totalDp = 0
                // Mins start at the largest Int (2147483647 equals Integer.MAX_VALUE) so the first
                // positive reading replaces them; maxes start at 0.
                var minDp = 2147483647
                var minSp = Integer.MAX_VALUE
                var maxDp = 0
                var maxSp = 0

                // Readings of 0 or less are left out of min, total and count but still reach the
                // max checks, where they can't raise max above 0. E.g. sp 120, 0, 110 gives minSp
                // 110, avgSp 115, maxSp 120.
                for (point in items) {
                    if (point.dp > 0) {
                        if (point.dp < minDp) {
                            minDp = point.dp
                        }
                        totalDp += point.dp
                        countDp++
                    }
                    if (point.sp > 0) {
                        if (point.sp < minSp) {
                            minSp = point.sp
                        }
                        totalSp += point.sp
                        countSp++
                    }
                    if (point.dp > maxDp) {
                        maxDp = point.dp
                    }
                    if (point.sp > maxSp) {
                        maxSp = point.sp
                    }
                }

                // Integer division truncates, e.g. dp 80 and 85 give avgDp 82. With no positive
                // reading the stored average and min keep their old values while max is written as
                // 0.
                if (countDp > 0) {
                    row.avgDp = totalDp / countDp
                }
                if (countSp > 0) {
                    row.avgSp = totalSp / countSp
                }
                row.maxDp = maxDp
                row.maxSp = maxSp
                row.minSp = if (countSp > 0) minSp else row.minSp
                row.minDp = if (countDp > 0) minDp else row.minDp
                // The list is re-encoded with every merged point, old and new, so the summary and
                // the stored items describe the same set.
                row.items = j6_2.c(items)
                BloodPressImpl.saveData(row)
                return 1
            }
            1 -> {
                val user = AppUtils.getSharedInstance()?.loggedUser ?: return 1
                // Unlike kind 0, the row is looked up by today's date from a fresh Calendar, while
                // a row created here takes its date and timestamp from calendar.
                val dateTag = AppUtils.formatDateWithPattern(
                    Calendar.getInstance().timeInMillis,
                    "yyyyMMdd"
                ) ?: return 1
                var row = StepsImpl.getStepByDate(
                    AppUtils.getSharedInstance()?.boundMacAddress,
                    user.userId,
                    dateTag
                ) ?: DataStep()
                val existingDate = row.date
                if (existingDate == null || existingDate.isEmpty()) {
                    row.date = AppUtils.formatDateWithPattern(
                        calendar.timeInMillis,
                        "yyyyMMdd"
                    )
                    row.timestamp = (calendar.timeInMillis / 1000L).toString()
                    val device = AppUtils.getSharedInstance()?.boundDevice
                    if (device != null) {
                        row.mac = device.macAddress
                    }
                    row.userId = user.userId
                }
                row.isUpdate = false
                val parts = payload as List<StepPartData>
                val rows = (j6_2.b(row.items, StepItemDataListToken().type) as MutableList<StepItemData>? ?: ArrayList())

                // Update the entry with the same index, or append a new one
                for (part in parts) {
                    // Step entries are keyed by part.index as text: a part with index 5 overwrites
                    // steps, distance and calorie of the first entry whose time is "5", otherwise
                    // it becomes a new entry.
                    val match = rows.firstOrNull { it.time == part.index.toString() }
                    if (match != null) {
                        match.steps = part.steps
                        match.distance = part.distance
                        match.calorie = part.cal
                    } else {
                        val newRow = StepItemData()
                        newRow.time = part.index.toString()
                        newRow.calorie = part.cal
                        newRow.distance = part.distance
                        newRow.steps = part.steps
                        rows.add(newRow)
                    }
                }

                // Totals are reset and summed over the whole merged list, so an overwritten entry
                // isn't counted twice. E.g. entries of 100 and 250 steps give totalStep 350.
                row.calorie = 0.0f
                row.distance = 0.0f
                row.totalStep = 0

                for (item in rows) {
                    row.calorie = row.calorie + item.calorie
                    row.distance = row.distance + item.distance
                    row.totalStep = row.totalStep + item.steps
                }

                // Encoded after the totals so both reflect the same merged entries.
                row.items = j6_2.c(rows)
                StepsImpl.saveStep(row)
                return 1
            }
            // Same merge as kind 0, except the row is looked up by today's date rather than by
            // calendar.
            2 -> {
                val user = AppUtils.getSharedInstance()?.loggedUser ?: return 1
                val dateTag = AppUtils.formatDateWithPattern(
                    Calendar.getInstance().timeInMillis,
                    "yyyyMMdd"
                ) ?: return 1
                var row = BloodPressImpl.getDataByDate(
                    AppUtils.getSharedInstance()?.boundMacAddress,
                    user.userId,
                    dateTag
                ) ?: DataBloodPress()
                val existingDate = row.date
                if (existingDate == null || existingDate.isEmpty()) {
                    row.userId = user.userId
                    val device = AppUtils.getSharedInstance()?.boundDevice
                    if (device != null) {
                        row.mac = device.macAddress
                    }
                    row.timestamp = (calendar.timeInMillis / 1000L).toString()
                    row.date = AppUtils.formatDateWithPattern(
                        calendar.timeInMillis,
                        "yyyyMMdd"
                    )
                }
                row.isUpdate = false
                val parts = payload as List<BpPartData>
                val items = (j6_2.b(row.items, BloodPressListToken().type) as MutableList<BpData>? ?: ArrayList())

                for (part in parts) {
                    val point = BpData()
                    point.sp = part.sp
                    point.dp = part.dp
                    point.currentTime = part.time
                    items.add(point)
                }

                var countSp = 0
                var countDp = 0
                var totalSp = 0
                var totalDp = 0
                var minDp = 2147483647
                var minSp = Integer.MAX_VALUE
                var maxDp = 0
                var maxSp = 0

                for (point in items) {
                    if (point.dp > 0) {
                        if (point.dp < minDp) {
                            minDp = point.dp
                        }
                        totalDp += point.dp
                        countDp++
                    }
                    if (point.sp > 0) {
                        if (point.sp < minSp) {
                            minSp = point.sp
                        }
                        totalSp += point.sp
                        countSp++
                    }
                    if (point.dp > maxDp) {
                        maxDp = point.dp
                    }
                    if (point.sp > maxSp) {
                        maxSp = point.sp
                    }
                }

                if (countDp > 0) {
                    row.avgDp = totalDp / countDp
                }
                if (countSp > 0) {
                    row.avgSp = totalSp / countSp
                }
                row.maxDp = maxDp
                row.maxSp = maxSp
                row.minSp = if (countSp > 0) minSp else row.minSp
                row.minDp = if (countDp > 0) minDp else row.minDp
                row.items = j6_2.c(items)
                BloodPressImpl.saveData(row)
                return 1
            }
            3 -> {
                val user = AppUtils.getSharedInstance()?.loggedUser ?: return 1
                val dateTag = AppUtils.formatDateWithPattern(
                    Calendar.getInstance().timeInMillis,
                    "yyyyMMdd"
                ) ?: return 1
                // Looked up by today's date like kinds 1 and 2; the payload holds body temperature
                // parts.
                var row = BodyTempImpl.getDataByDate(
                    AppUtils.getSharedInstance()?.boundMacAddress,
                    user.userId,
                    dateTag
                ) ?: DataBodyTemp()
                val existingDate = row.date
                if (existingDate == null || existingDate.isEmpty()) {
                    row.userId = user.userId
                    val device = AppUtils.getSharedInstance()?.boundDevice
                    if (device != null) {
                        row.mac = device.macAddress
                    }
                    row.timestamp = (calendar.timeInMillis / 1000L).toString()
                    row.date = AppUtils.formatDateWithPattern(
                        calendar.timeInMillis,
                        "yyyyMMdd"
                    )
                }
                row.isUpdate = false
                val parts = payload as List<TempPartData>
                val items = (j6_2.b(row.items, TempDataListToken().type) as MutableList<TempData>? ?: ArrayList())

                for (part in parts) {
                    val point = TempData()
                    point.temp = part.temp
                    point.currentTime = part.time
                    items.add(point)
                }

                var count = 0
                // minTemp starts at Float.MAX_VALUE and, unlike the blood pressure mins, is
                // written unconditionally, so with no reading above 0 the row stores
                // Float.MAX_VALUE as its minimum.
                var minTemp = Float.MAX_VALUE
                var maxTemp = 0.0f
                var totalTemp = 0.0f

                for (point in items) {
                    if (point.temp > 0.0f) {
                        if (point.temp < minTemp) {
                            minTemp = point.temp
                        }
                        totalTemp += point.temp
                        count++
                    }
                    if (point.temp > maxTemp) {
                        maxTemp = point.temp
                    }
                }

                // count is an Int but totalTemp a Float, so this divides as floats: 36.5 and 37.0
                // give avgTemp 36.75.
                if (count > 0) {
                    row.avgTemp = totalTemp / count
                }
                // maxTemp starts at 0, so with no positive reading it is stored as 0.
                row.minTemp = minTemp
                row.maxTemp = maxTemp
                row.items = j6_2.c(items)
                BodyTempImpl.saveData(row)
                return 1
            }
            else -> {
                // Any kind outside 0 to 3 lands here and merges breathing parts, again looked up
                // by today's date.
                val user = AppUtils.getSharedInstance()?.loggedUser ?: return 1
                val dateTag = AppUtils.formatDateWithPattern(
                    Calendar.getInstance().timeInMillis,
                    "yyyyMMdd"
                ) ?: return 1
                var row = BreatheImpl.getDataByDate(
                    AppUtils.getSharedInstance()?.boundMacAddress,
                    user.userId,
                    dateTag
                ) ?: DataBreathe()
                val existingDate = row.date
                if (existingDate == null || existingDate.isEmpty()) {
                    row.userId = user.userId
                    val device = AppUtils.getSharedInstance()?.boundDevice
                    if (device != null) {
                        row.mac = device.macAddress
                    }
                    row.timestamp = (calendar.timeInMillis / 1000L).toString()
                    row.date = AppUtils.formatDateWithPattern(
                        calendar.timeInMillis,
                        "yyyyMMdd"
                    )
                }
                row.isUpdate = false
                val parts = payload as List<BreathPartData>
                val items = (j6_2.b(row.items, BreatheItemListToken().type) as MutableList<BreatheItemBean>? ?: ArrayList())

                // breathTime becomes the item length and time its timestamp; like the other lists,
                // new items are appended without matching existing ones.
                for (part in parts) {
                    val item = BreatheItemBean()
                    item.timeLen = part.breathTime
                    item.timeMills = part.time
                    items.add(item)
                }

                // totalTime is summed over all stored and new items, e.g. lengths 30 and 45 give
                // 75.
                var totalTime = 0
                for (item in items) {
                    totalTime += item.timeLen
                }

                // The stored total is replaced, not added to, since the sum already covers every
                // item.
                row.totalTime = totalTime
                row.items = j6_2.c(items)
                BreatheImpl.saveData(row)
                return 1
            }
        }
    }
}
