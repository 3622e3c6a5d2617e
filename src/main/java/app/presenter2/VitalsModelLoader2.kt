/*
 * Turns one day of stored readings for a single vital sign into a home screen model, choosing the
 * sign by the kind given at construction: 0 stress, 1 blood oxygen, 2 blood pressure, 3
 * temperature, 4 blood sugar, and anything else heart rate. invoke takes the device MAC as its
 * only argument and makes sure UserSettingsStore has an instance. It then fetches the day's record
 * through the matching Impl class, passing the bound MAC, the date and that argument. Each branch
 * drops invalid readings, takes the last kept one as the current value, and turns up to 24 of the
 * latest into chart entries for a6_2, along with the presenter's ring score and a k6_2 result for
 * the view's context. The oxygen and heart rate branches also build an uncapped timed series with
 * start and end clock times, and every call builds a fresh model with nothing kept between calls.
 */
package app.presenter2

import app.ui.contract.HomeDataView
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BloodSugarImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.HrImpl
import com.example.database.db.PressureImpl
import com.example.test.ui.main.model.HomeBSModel
import com.example.test.ui.main.model.HomeBoModel
import com.example.test.ui.main.model.HomeBpModel
import com.example.test.ui.main.model.HomeBtModel
import com.example.test.ui.main.model.HomeHrModel
import com.example.test.ui.main.model.HomeSugarModel
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.LineEntry
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.a6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * Builds the home screen model of one vital sign, selected by [kind], from the stored data of a day.
 * The last 24 valid readings are shown newest first and padded to 24 chart points.
 */
class VitalsModelLoader2(
    private val date: String,
    private val context: HealthDataPresenter,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Returns the model as Any? to fit Function1, so callers must cast it to the model type that
     * matches kind. Each branch casts the argument to String, so a null or non-String argument
     * makes that cast throw. An unknown kind such as 5 or -1 falls to the heart rate branch and
     * yields a HomeHrModel.
     */
    override fun invoke(deviceMac: Any?): Any? {
        when (kind) {
            0 -> { // pressure
                val deviceMac = deviceMac as String
                val homeBSModel = HomeBSModel()
                // Creates the shared store if it is still null, so the bound MAC can be read from
                // an instance below; every branch repeats this same guard before its fetch.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // A null record, or a record whose items are null, returns the model as created,
                // with no current value and no chart items set.
                val deviceSettingsBean =
                    PressureImpl.getDataByDate(UserSettingsStore.instance?.getBoundMacAddress(), date, deviceMac)
                if (deviceSettingsBean?.items != null) {
                    // j6_2.b receives the stored items and the type from PressureHistoryType; a
                    // null result leaves itemsList null, which the emptiness check below treats
                    // the same as no readings.
                    val pressure: List<PressureData>? =
                        j6_2.b(deviceSettingsBean.items, PressureHistoryType().type)
                    var itemsList: MutableList<PressureData>? = null
                    if (pressure != null) {
                        itemsList = mutableListOf<PressureData>()
                        pressure.forEach {
                            // Only positive values are kept, so stored values [0, 35, -1, 42]
                            // leave [35, 42].
                            if (it.pressure > 0) {
                                itemsList.add(it)
                            }
                        }
                    }
                    if (!itemsList.isNullOrEmpty()) {
                        // The last kept element becomes the current value; with kept values [35,
                        // 42], currentStress is 42.
                        homeBSModel.currentStress = itemsList[itemsList.size - 1].pressure
                        val itemsLineEntry: MutableList<LineEntry> = ArrayList()
                        // Walks the kept list from its end, so index 0 goes to the last element
                        // and only indices 0 to 23 produce entries. The last 24 readings are used
                        // and any older ones are skipped: with 30 kept readings, the first 6 in
                        // list order never reach the chart.
                        val iter = itemsList.asReversed().iterator()
                        var index = 0
                        while (iter.hasNext()) {
                            val data = iter.next()
                            val idx = index
                            index++
                            if (idx < 24) {
                                val entry = LineEntry()
                                entry.setX(idx.toFloat())
                                entry.setY(data.pressure.toFloat())
                                itemsLineEntry.add(entry)
                            }
                        }
                        // asReversed gives a mutable view backed by itemsLineEntry, so the points
                        // read from the oldest kept reading first while their x values count down
                        // to 0. For kept readings a, b, c with c last, the view is a at x 2, b at
                        // x 1 and c at x 0.
                        val lineEntries = itemsLineEntry.asReversed()
                        if (lineEntries.size < 24) {
                            // Pads the chart to exactly 24 points with zero values whose x counts
                            // up from 0. Adding to the end of the reversed view inserts at the
                            // front of the backing list, so these points follow the readings in
                            // view order; with 3 readings, 21 padding points are added with x from
                            // 0 to 20.
                            val end = 24 - lineEntries.size
                            for (j in 0 until end) {
                                val entry = LineEntry()
                                entry.setX(j.toFloat())
                                entry.setY(0f)
                                lineEntries.add(entry)
                            }
                        }
                        // The first argument differs per branch: 10 here and for heart rate, 60
                        // for oxygen, 30 for temperature and 3 for sugar. The view must be a
                        // HomeDataView or this cast throws.
                        homeBSModel.items = a6_2.a(
                            10f, lineEntries, context.calculateRingScore(),
                            k6_2.a((context.view as HomeDataView).getContext2(), 64f)
                        )
                    }
                }
                // Returned whether or not data was found, so the caller receives a HomeBSModel in
                // every case.
                return homeBSModel
            }

            1 -> { // blood oxygen
                val deviceMac = deviceMac as String
                val homeBoModel = HomeBoModel()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // Unlike the stress branch, a null record here skips both series, and dataItems is
                // still set to an empty list at the end.
                val deviceSettingsBean =
                    BloodOxygenImpl.getDataByDate(
                        UserSettingsStore.instance?.getBoundMacAddress(), date, deviceMac
                    )
                // Passes a tag string and j6_2.c of the record to l6_2.c before any null check, so
                // this runs even when no record was found.
                l6_2.c("BO_DATA 刷新血氧数据 " + j6_2.c(deviceSettingsBean))
                // Starts empty and is assigned to dataItems at the end of the branch on every
                // path, so the timed series is never left unset.
                val dataItems: MutableList<Entry> = ArrayList()
                if (deviceSettingsBean != null) {
                    if (deviceSettingsBean.items != null) {
                        val bo: List<BoData>? = j6_2.b(deviceSettingsBean.items, BoDataHistoryTypeC().type)
                        var itemsList: MutableList<BoData>? = null
                        if (bo != null) {
                            itemsList = mutableListOf<BoData>()
                            bo.forEach {
                                // The chart and current value keep only values from 1 to 100
                                // inclusive: 98 is kept, while 0, negatives and 101 are dropped.
                                if (it.bo in 1..100) {
                                    itemsList.add(it)
                                }
                            }
                        }
                        if (!itemsList.isNullOrEmpty()) {
                            // The last kept reading becomes currentBo.
                            homeBoModel.currentBo = itemsList[itemsList.size - 1].bo
                            val lineEntry: MutableList<LineEntry> = ArrayList()
                            // Same walk as the stress branch: index 0 is the last kept reading,
                            // and only the last 24 readings make chart points.
                            val iter = itemsList.asReversed().iterator()
                            var index = 0
                            while (iter.hasNext()) {
                                val boData = iter.next()
                                val idx = index
                                index++
                                if (idx < 24) {
                                    val entry = LineEntry()
                                    entry.setX(idx.toFloat())
                                    entry.setY(boData.bo.toFloat())
                                    lineEntry.add(entry)
                                }
                            }
                            val lineEntries = lineEntry.asReversed()
                            // Zero points pad the chart to 24, added through the reversed view
                            // exactly as in the stress branch.
                            if (lineEntries.size < 24) {
                                val end = 24 - lineEntries.size
                                for (j in 0 until end) {
                                    val entry = LineEntry()
                                    entry.setX(j.toFloat())
                                    entry.setY(0f)
                                    lineEntries.add(entry)
                                }
                            }
                            homeBoModel.items = a6_2.a(
                                60f, lineEntries, context.calculateRingScore(),
                                k6_2.a((context.view as HomeDataView).getContext2(), 64f)
                            )
                        }
                    }
                    // This runs outside the items check above and parses the same items again with
                    // another history type. A null result from the parse leaves the timed
                    // series empty.
                    val itemsList: List<BoData>? =
                        j6_2.b(deviceSettingsBean.items, BoDataHistoryTypeD().type)
                    // The timed series uses a looser filter than the chart and keeps any positive
                    // value, so a stored 101 appears here but not in currentBo or items.
                    val filtered = mutableListOf<BoData>()
                    itemsList?.forEach {
                        if (it.bo > 0) {
                            filtered.add(it)
                        }
                    }
                    if (filtered.isNotEmpty()) {
                        // The first kept reading gives startTime and the last gives endTime, both
                        // as HH:mm text. currentTime is scaled by 1000 as a Long, so 3600 becomes
                        // 3,600,000 before formatting, and the Long math avoids Int overflow.
                        homeBoModel.startTime = AppUtils.formatDateWithPattern(
                            filtered[0].currentTime * 1000L, "HH:mm"
                        )
                        homeBoModel.endTime = AppUtils.formatDateWithPattern(
                            filtered[filtered.size - 1].currentTime * 1000L, "HH:mm"
                        )
                        // This series is not capped at 24 and keeps list order; x is the position
                        // among the kept readings (0, 1, 2 and so on), not the time.
                        var index = 0
                        for (boData in filtered) {
                            val idx = index
                            index++
                            dataItems.add(Entry(idx.toFloat(), boData.bo.toFloat()))
                        }
                    }
                }
                // Set last, so it holds the timed series or an empty list when the record, its
                // items or the filtered readings were missing.
                homeBoModel.dataItems = dataItems
                return homeBoModel
            }

            2 -> { // blood pressure
                val deviceMac = deviceMac as String
                val homeBpModel = HomeBpModel()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // A null record or null items returns the model with no current values or series
                // set.
                val deviceSettingsBean =
                    BloodPressImpl.getDataByDate(UserSettingsStore.instance?.getBoundMacAddress(), date, deviceMac)
                if (deviceSettingsBean?.items != null) {
                    val bp: List<BpData>? = j6_2.b(deviceSettingsBean.items, BpDataHistoryTypeC().type)
                    var itemsList: MutableList<BpData>? = null
                    if (bp != null) {
                        itemsList = mutableListOf<BpData>()
                        bp.forEach {
                            // Keeps a reading only when dp is at least 1 and not above sp: 120 and
                            // 80 are kept, 120 and 0 are dropped, and 70 and 90 are dropped. sp
                            // has no bound of its own beyond this.
                            if (it.dp >= 1 && it.dp <= it.sp) {
                                itemsList.add(it)
                            }
                        }
                    }
                    if (!itemsList.isNullOrEmpty()) {
                        // Both current values come from the same last kept reading, so they always
                        // belong together.
                        homeBpModel.currentSp = itemsList[itemsList.size - 1].sp
                        homeBpModel.currentDp = itemsList[itemsList.size - 1].dp
                        val lineEntryHigh: MutableList<LineEntry> = ArrayList()
                        val lineEntryLow: MutableList<LineEntry> = ArrayList()
                        val iter = itemsList.asReversed().iterator()
                        var index = 0
                        // One walk fills both series, and each reading gives an sp point and a dp
                        // point at the same x, so the two lists stay the same length.
                        while (iter.hasNext()) {
                            val bpData = iter.next()
                            val idx = index
                            index++
                            if (idx < 24) {
                                val entry = LineEntry()
                                entry.setX(idx.toFloat())
                                entry.setY(bpData.sp.toFloat())
                                lineEntryHigh.add(entry)
                                val entry2 = LineEntry()
                                entry2.setX(idx.toFloat())
                                entry2.setY(bpData.dp.toFloat())
                                lineEntryLow.add(entry2)
                            }
                        }
                        // This branch does not pad, so each series has between 1 and 24 points,
                        // ordered as in the stress branch.
                        val lineEntriesHigh = lineEntryHigh.asReversed()
                        val lineEntriesLow = lineEntryLow.asReversed()
                        // Each peak is the largest y among the kept points of its series.
                        val maxHigh = lineEntriesHigh.maxByOrNull { it.getY() } ?: LineEntry()
                        val maxLow = lineEntriesLow.maxByOrNull { it.getY() } ?: LineEntry()
                        // both series share the larger of the two peaks as chart maximum
                        val max = if (maxHigh.getY() > maxLow.getY()) maxHigh.getY() else maxLow.getY()
                        // Both calls receive the same max; for example, with an sp peak of 140 and
                        // a dp peak of 95, max is 140 for both the sp and dp series.
                        homeBpModel.itemSp = a6_2.b(
                            lineEntriesHigh, context.calculateRingScore(),
                            k6_2.a((context.view as HomeDataView).getContext2(), 64f), max
                        )
                        homeBpModel.itemDp = a6_2.b(
                            lineEntriesLow, context.calculateRingScore(),
                            k6_2.a((context.view as HomeDataView).getContext2(), 64f), max
                        )
                    }
                }
                // Returned in every case, including when no record or no valid reading was found.
                return homeBpModel
            }

            3 -> { // temperature
                val deviceMac = deviceMac as String
                val homeBtModel = HomeBtModel()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // A null record or null items returns the model with currentBt and items unset.
                val deviceSettingsBean =
                    BodyTempImpl.getDataByDate(UserSettingsStore.instance?.getBoundMacAddress(), date, deviceMac)
                if (deviceSettingsBean?.items != null) {
                    val temp: List<TempData>? = j6_2.b(deviceSettingsBean.items, TempHistoryType().type)
                    var itemsList: MutableList<TempData>? = null
                    if (temp != null) {
                        itemsList = mutableListOf<TempData>()
                        temp.forEach {
                            // Keeps only positive temperatures, so 0f and negative values are
                            // dropped.
                            if (it.temp > 0f) {
                                itemsList.add(it)
                            }
                        }
                    }
                    if (!itemsList.isNullOrEmpty()) {
                        // Repeats the store guard from the start of the branch before reading the
                        // logged user.
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        // With no logged user, currentBt stays unset, but the chart below is still
                        // built.
                        val loggedUser = UserSettingsStore.instance?.getLoggedUser()
                        if (loggedUser != null) {
                            // Unit 0 keeps the stored value. Any other unit value passes it
                            // through AppUtils.celsiusToFahrenheit, and only currentBt is
                            // converted this way.
                            if (loggedUser.getTempUnit() == 0) {
                                homeBtModel.currentBt = itemsList[itemsList.size - 1].temp
                            } else {
                                homeBtModel.currentBt = AppUtils.celsiusToFahrenheit(itemsList[itemsList.size - 1].temp)
                            }
                        }
                        val lineEntry: MutableList<LineEntry> = ArrayList()
                        val iter = itemsList.asReversed().iterator()
                        var index = 0
                        while (iter.hasNext()) {
                            val tempData = iter.next()
                            val idx = index
                            index++
                            if (idx < 24) {
                                val entry = LineEntry()
                                entry.setX(idx.toFloat())
                                // The stored temperature goes into y unchanged, whatever unit the
                                // user has chosen.
                                entry.setY(tempData.temp)
                                lineEntry.add(entry)
                            }
                        }
                        val lineEntries = lineEntry.asReversed()
                        // Pads to 24 zero points as in the stress branch.
                        if (lineEntries.size < 24) {
                            val end = 24 - lineEntries.size
                            for (j in 0 until end) {
                                val entry = LineEntry()
                                entry.setX(j.toFloat())
                                entry.setY(0f)
                                lineEntries.add(entry)
                            }
                        }
                        // Uses 30 as the first argument; the rest of the arguments match the other
                        // single series branches.
                        homeBtModel.items = a6_2.a(
                            30f, lineEntries, context.calculateRingScore(),
                            k6_2.a((context.view as HomeDataView).getContext2(), 64f)
                        )
                    }
                }
                // Returned whether or not readings were found.
                return homeBtModel
            }

            4 -> { // blood sugar
                val deviceMac = deviceMac as String
                val homeSugarModel = HomeSugarModel()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val deviceSettingsBean =
                    BloodSugarImpl.getDataByDate(UserSettingsStore.instance?.getBoundMacAddress(), date, deviceMac)
                // A null record or null items returns the model with currentSugar and items unset.
                if (deviceSettingsBean?.items != null) {
                    val sugar: List<SugarData>? = j6_2.b(deviceSettingsBean.items, SugarDataListType().type)
                    var itemsList: MutableList<SugarData>? = null
                    if (sugar != null) {
                        itemsList = mutableListOf<SugarData>()
                        sugar.forEach {
                            // Keeps only positive values, so 0f and negative values are dropped.
                            if (it.sugar > 0f) {
                                itemsList.add(it)
                            }
                        }
                    }
                    if (!itemsList.isNullOrEmpty()) {
                        // Repeats the store guard before the logged user check.
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        // currentSugar is set only when a user is logged in, and unlike the
                        // temperature branch no unit conversion is applied.
                        if (UserSettingsStore.instance?.getLoggedUser() != null) {
                            homeSugarModel.currentSugar = itemsList[itemsList.size - 1].sugar
                        }
                        val lineEntry: MutableList<LineEntry> = ArrayList()
                        val iter = itemsList.asReversed().iterator()
                        var index = 0
                        while (iter.hasNext()) {
                            val sugarData = iter.next()
                            val idx = index
                            index++
                            if (idx < 24) {
                                val entry = LineEntry()
                                entry.setX(idx.toFloat())
                                // The stored value goes into y as it is.
                                entry.setY(sugarData.sugar)
                                lineEntry.add(entry)
                            }
                        }
                        val lineEntries = lineEntry.asReversed()
                        // Pads to 24 zero points as in the stress branch.
                        if (lineEntries.size < 24) {
                            val end = 24 - lineEntries.size
                            for (j in 0 until end) {
                                val entry = LineEntry()
                                entry.setX(j.toFloat())
                                entry.setY(0f)
                                lineEntries.add(entry)
                            }
                        }
                        // Uses 3 as the first argument.
                        homeSugarModel.items = a6_2.a(
                            3f, lineEntries, context.calculateRingScore(),
                            k6_2.a((context.view as HomeDataView).getContext2(), 64f)
                        )
                    }
                }
                // Returned in every case, with only the fields that were reached filled in.
                return homeSugarModel
            }

            else -> { // heart rate (default)
                val deviceMac = deviceMac as String
                val homeHrModel = HomeHrModel()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // Reached for kind 5 and any other value not matched above. A null record skips
                // both series and leaves dataItems empty.
                val deviceSettingsBean =
                    HrImpl.getDataByDate(UserSettingsStore.instance?.getBoundMacAddress(), date, deviceMac)
                val dataItems: MutableList<Entry> = ArrayList()
                // Follows the same two series layout as the blood oxygen branch: a capped chart
                // typed with HrDataHistoryTypeE and a timed series typed with HrDataHistoryTypeF,
                // both over the same stored items.
                if (deviceSettingsBean != null) {
                    if (deviceSettingsBean.items != null) {
                        val hrDataHistoryTypeE =
                            HrDataHistoryTypeE()
                        val hr: List<HrData>? = j6_2.b(deviceSettingsBean.items, hrDataHistoryTypeE.type)
                        var itemsList: MutableList<HrData>? = null
                        if (hr != null) {
                            itemsList = mutableListOf<HrData>()
                            hr.forEach {
                                // The chart keeps only hr above 0; the timed series below uses the
                                // same rule, unlike the oxygen branch, whose two series use
                                // different rules.
                                if (it.hr > 0) {
                                    itemsList.add(it)
                                }
                            }
                        }
                        if (!itemsList.isNullOrEmpty()) {
                            // The last kept reading becomes currentHr.
                            homeHrModel.currentHr = itemsList[itemsList.size - 1].hr
                            val lineEntry: MutableList<LineEntry> = ArrayList()
                            // Uses the last 24 kept readings, with x 0 given to the last one, as
                            // in the stress branch.
                            val iter = itemsList.asReversed().iterator()
                            var index = 0
                            while (iter.hasNext()) {
                                val hrData = iter.next()
                                val idx = index
                                index++
                                if (idx < 24) {
                                    val entry = LineEntry()
                                    entry.setX(idx.toFloat())
                                    entry.setY(hrData.hr.toFloat())
                                    lineEntry.add(entry)
                                }
                            }
                            val lineEntries = lineEntry.asReversed()
                            // Pads to 24 zero points through the reversed view, as in the stress
                            // branch.
                            if (lineEntries.size < 24) {
                                val end = 24 - lineEntries.size
                                for (j in 0 until end) {
                                    val entry = LineEntry()
                                    entry.setX(j.toFloat())
                                    entry.setY(0f)
                                    lineEntries.add(entry)
                                }
                            }
                            // Uses 10 as the first argument, the same as the stress branch.
                            homeHrModel.items = a6_2.a(
                                10f, lineEntries, context.calculateRingScore(),
                                k6_2.a((context.view as HomeDataView).getContext2(), 64f)
                            )
                        }
                    }
                    val itemsType =
                        HrDataHistoryTypeF()
                    // Runs even when items is null, because it sits outside the items check above.
                    val itemsList: List<HrData>? =
                        j6_2.b(deviceSettingsBean.items, itemsType.type)
                    val filtered = mutableListOf<HrData>()
                    // As in the blood oxygen branch, a null parse result leaves the timed
                    // series empty.
                    itemsList?.forEach {
                        if (it.hr > 0) {
                            filtered.add(it)
                        }
                    }
                    if (filtered.isNotEmpty()) {
                        // The first and last kept readings give startTime and endTime as HH:mm
                        // text, with currentTime scaled by 1000 as a Long.
                        homeHrModel.startTime = AppUtils.formatDateWithPattern(
                            filtered[0].currentTime * 1000L, "HH:mm"
                        )
                        homeHrModel.endTime = AppUtils.formatDateWithPattern(
                            filtered[filtered.size - 1].currentTime * 1000L, "HH:mm"
                        )
                        // Not capped at 24, and x is the position among the kept readings, not the
                        // time.
                        var index = 0
                        for (hrData in filtered) {
                            val idx = index
                            index++
                            dataItems.add(Entry(idx.toFloat(), hrData.hr.toFloat()))
                        }
                    }
                }
                // Set last, so it holds the timed series or an empty list when nothing was kept.
                homeHrModel.dataItems = dataItems
                return homeHrModel
            }
        }
    }
}
