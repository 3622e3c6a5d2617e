/*
 * Turns one date string into a chart model for one vital-sign kind: 0 blood sugar, 1 HRV, 2 blood
 * pressure, 3 heart rate, and any other value blood oxygen. Each branch reads that day's record,
 * keyed by the bound device address, userId and the date. It converts the record's items with
 * j6_2.b, keeps readings in a per-kind range, and stores the last kept reading as the current
 * value. Up to 24 line points then go to a6_2 together with chartHelper.calculateRingScore() and a
 * k6_2.a value taken from the view's context. Except for blood pressure, each branch converts the
 * items a second time with another type token to set the start time, the end time and the full
 * entry list. chartHelper.view must be a HomeDataView whenever valid readings exist, or the cast
 * throws.
 */
package app.presenter2

import app.ui.contract.HomeDataView
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BloodSugarImpl
import com.example.database.db.HrImpl
import com.example.database.db.HrvImpl
import com.example.database.table.DataBloodOxygen
import com.example.database.table.DataBloodSugar
import com.example.database.table.DataHeartHrv
import com.example.database.table.DataHeartRate
import com.example.test.ui.main.model.HomeBoModel
import com.example.test.ui.main.model.HomeBpModel
import com.example.test.ui.main.model.HomeHrModel
import com.example.test.ui.main.model.HomeHrvModel
import com.example.test.ui.main.model.HomeSugarModel
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.LineEntry
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.a6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * 各指标历史列表的模型加载器（日期字符串 → 图表 Model）。
 *
 * `invoke(date: String)` 按当前 [kind] 的 `when` 分支完成取库 → 解析 → 算折线点 → 装 model；
 * `chartHelper` 提供绘图参数与视图密度。
 */
internal class VitalsModelLoader(
    private val userId: String,
    private val chartHelper: RingDataPresenter,
    private val kind: Int,
) : (String) -> Any {

    /**
     * Returns Any, so callers must cast the result to HomeSugarModel, HomeHrvModel, HomeBpModel,
     * HomeHrModel or HomeBoModel according to kind. A missing record still returns a fresh model
     * with its default fields. Only the non-blood-pressure branches also assign a (possibly empty)
     * dataItems list.
     */
    override operator fun invoke(date: String): Any = when (kind) {
        0->{
            val model:HomeSugarModel=HomeSugarModel()
            // A null result means there is no record for this device, user and date, and it skips
            // all of the filling below.
            val dataByDate: DataBloodSugar? = BloodSugarImpl.getDataByDate(
                UserSettingsStore.get().getBoundMacAddress(), userId, date
            )
            // The record is logged through j6_2.c before any filtering, including when it is null.
            l6_2.c("SUGAR_DATA 刷新血糖数据 ${j6_2.c(dataByDate)}")
            // Holds the entries for the full-day chart. It is filled only by the second conversion
            // further down, so it stays empty when there is no record.
            val list: MutableList<Entry> = mutableListOf()
            dataByDate?.let {
                it.items?.let {
                    // A null result here makes validReadings null. That skips the model fill, but
                    // not the time and entry step after this block.
                    val converterByDate = j6_2.b<MutableList<SugarData>>(it, SugarHistoryTypeB().type)
                    val validReadings:List<SugarData>?= converterByDate?.filter {
                        // Only readings from 1 to 100 inclusive are kept. For example, 0.5 or 120
                        // are dropped and never become currentSugar or a chart point.
                        it.sugar in 1f..100f
                    }
                    if (validReadings?.isNullOrEmpty() == true){
                    }else if (validReadings != null) {
                        // The last filtered element becomes currentSugar. It is the same reading
                        // that ends up rightmost among the real points in subList.
                        model.currentSugar = validReadings[validReadings.size - 1].sugar
                        // 最近的 24 个点（倒序取），不足 24 个时补 0
                        val items = mutableListOf<LineEntry>().let {
                            // Walking the reversed list gives index 0 to the last reading, and
                            // only indexes 0 to 23 are kept. With 30 readings, the last 24 are
                            // used, with x running from 0 for the 30th down to 23 for the 7th.
                            val instance = validReadings.asReversed()
                            instance.forEachIndexed { index, data ->
                                if (index < 24) {
                                    it.add(LineEntry().also {
                                        it.x = index.toFloat()
                                        it.y = data.sugar
                                    })
                                }
                            }
                            it
                        }
                        // asReversed gives a live reversed view, so the kept points read in list
                        // order again while their x values count down from items.size - 1 to 0.
                        // Adding to this view inserts at the front of items.
                        val subList = items.asReversed()
                        if (items.size < 24) {
                            // With 10 valid readings, sita is 14. Fourteen points with y = 0 and x
                            // from 0 to 13 are appended after the ten real points in subList,
                            // giving 24 in all.
                            val sita = 24 - items.size
                            for (i in 0 until sita) {
                                subList.add(LineEntry().apply {
                                    this.x = i.toFloat()
                                    this.y = 0f
                                })
                            }
                        }

                       // a6_2.a receives 60f, the 24 points, the ring score, and k6_2.a applied to
                       // the view context with 64f. The heart-rate branch passes 10f as the first
                       // argument instead.
                       model.items=(a6_2.a(60f, subList, chartHelper.calculateRingScore(), k6_2.a((chartHelper.view as HomeDataView).getContext2(), 64f)))
                    }
                }
                // A second token converts the same items again, this time for the start time, the
                // end time and the full-day entries.
                val typeB = SugarHistoryTypeC().type
                // A null parse yields an empty list. The step also runs when items is null,
                // because it sits outside the items?.let.
                val list3 = j6_2.b<MutableList<SugarData>>(it.items, typeB) ?: mutableListOf()
                // This step keeps every positive sugar value without the upper bound of 100 used
                // above. So a reading of 120 appears in dataItems but never in items.
                val filter3 = list3.filter { it.sugar>0 }
                // Start and end are set only when filter3 holds a positive reading. Times
                // are multiplied by 1000 before formatting. Start and end come from the first and
                // last positive entries, so list order decides them.
                filter3.firstOrNull()?.let { d -> model.startTime=AppUtils.formatDateWithPattern(d.currentTime*1000,"HH:mm") }
                filter3.lastOrNull()?.let { d -> model.endTime=AppUtils.formatDateWithPattern(d.currentTime*1000,"HH:mm") }
                // x is the position among the positive readings, not a time, so gaps between
                // readings are not spaced out. For example, three readings give x values 0, 1 and
                // 2.
                filter3.forEachIndexed { index, sugarData ->
                    list.add(Entry(index.toFloat(), sugarData.sugar))
                }
            }
            // Assigned even when no record was found, so dataItems is an empty list in that case.
            model.dataItems=list
            model
        }
        1->{
            val model:HomeHrvModel=HomeHrvModel()
            // Follows the same steps as the sugar branch, but reads from HrvImpl and converts
            // items as HrData, whose hr field carries the HRV value.
            val dataByDate: DataHeartHrv? = HrvImpl.getDataByDate(
                UserSettingsStore.get().getBoundMacAddress(), userId, date
            )
            l6_2.c("HRV_DATA 刷新HRV数据 ${j6_2.c(dataByDate)}")
            val list: MutableList<Entry> = mutableListOf()
            dataByDate?.let {
                it.items?.let {
                    val converterByDate = j6_2.b<MutableList<HrData>>(it, HrDataHistoryTypeC().type)
                    val validReadings:List<HrData>?= converterByDate?.filter {
                        // Values count only from 1 to 100 inclusive in this first pass. The second
                        // pass below keeps any positive value.
                        it.hr in 1..100
                    }
                    if (validReadings?.isNullOrEmpty() == true){
                    }else if (validReadings != null) {
                        model.currentHrv = validReadings[validReadings.size - 1].hr
                        val items = mutableListOf<LineEntry>().let {
                            val instance = validReadings.asReversed()
                            instance.forEachIndexed { index, data ->
                                if (index < 24) {
                                    it.add(LineEntry().also {
                                        it.x = index.toFloat()
                                        it.y = data.hr.toFloat()
                                    })
                                }
                            }
                            it
                        }
                        val subList = items.asReversed()
                        if (items.size < 24) {
                            val sita = 24 - items.size
                            for (i in 0 until sita) {
                                subList.add(LineEntry().apply {
                                    this.x = i.toFloat()
                                    this.y = 0f
                                })
                            }
                        }

                        // Same chart call as the sugar branch, with 60f as the first argument.
                        model.items=(a6_2.a(60f, subList, chartHelper.calculateRingScore(), k6_2.a((chartHelper.view as HomeDataView).getContext2(), 64f)))
                    }
                }
                // This token differs from HrDataHistoryTypeC, which the first conversion uses for
                // the same items string.
                val typeB = HrDataHistoryTypeD().type
                // A null parse or no positive reading leaves the times at their defaults, as in
                // the sugar branch.
                val list3 = j6_2.b<MutableList<HrData>>(it.items, typeB) ?: mutableListOf()
                val filter3 = list3.filter { it.hr>0 }
                filter3.firstOrNull()?.let { d -> model.startTime=AppUtils.formatDateWithPattern(d.currentTime*1000,"HH:mm") }
                filter3.lastOrNull()?.let { d -> model.endTime=AppUtils.formatDateWithPattern(d.currentTime*1000,"HH:mm") }
                filter3.forEachIndexed { index, hrData ->
                    list.add(Entry(index.toFloat(), hrData.hr.toFloat()))
                }
            }
            model.dataItems=list
            model
        }
        2->{
            val model:HomeBpModel=HomeBpModel()
            // In this branch, a null record or empty result only leaves the model defaults. No
            // dataItems list is built; itemSps and itemDps take its place.
            BloodPressImpl.getDataByDate(UserSettingsStore.get().getBoundMacAddress(), userId, date)?.also {bb->
                bb.items?.let {
                    val converterByDate = j6_2.b<MutableList<BpData>>(it, BpDataHistoryTypeB().type)
                    val validReadings:List<BpData>?= converterByDate?.filter {
                        // A reading counts only if its diastolic value is at least 1 and no
                        // greater than its systolic value. For example, 120/80 passes, while
                        // 80/120 and 120/0 are dropped. Systolic has no upper bound here.
                        it.dp in 1..it.sp
                    }
                    if (validReadings?.isNullOrEmpty() == true){
                    }else if (validReadings != null) {
                        // Both current values come from the same last reading, so they always form
                        // a matching pair.
                        model.currentSp = validReadings[validReadings.size - 1].sp
                        model.currentDp = validReadings[validReadings.size - 1].dp
                        // sps and dps take the same last 24 readings as the other branches, but
                        // with no zero padding. With 5 readings, each list holds 5 points.
                        val sps = mutableListOf<LineEntry>().let {
                            val instance = validReadings.asReversed()
                            instance.forEachIndexed { index, data ->
                                if (index < 24) {
                                    it.add(LineEntry().also {
                                        it.x = index.toFloat()
                                        it.y = data.sp.toFloat()
                                    })
                                }
                            }
                            it
                        }

                        val dps = mutableListOf<LineEntry>().let {
                            val instance = validReadings.asReversed()
                            instance.forEachIndexed { index, data ->
                                if (index < 24) {
                                    it.add(LineEntry().also {
                                        it.x = index.toFloat()
                                        it.y = data.dp.toFloat()
                                    })
                                }
                            }
                            it
                        }


                        val dpEntries = mutableListOf<Entry>()
                        val spEntries = mutableListOf<Entry>()
                        // The full-series entries use every filtered reading, not only the last
                        // 24, with x set to the position in the list.
                        validReadings.forEachIndexed {index,data->
                            spEntries.add(Entry(index.toFloat(),data.sp.toFloat()))
                            dpEntries.add(Entry(index.toFloat(),data.dp.toFloat()))
                        }
                        model.itemSps=spEntries
                        model.itemDps=dpEntries
                        val spSubList = sps.asReversed()
                        val dpSubList = dps.asReversed()
                        // Start and end come from the filtered list here, so no second parse is
                        // needed. validReadings is non-empty at this point, so the indexing cannot
                        // fail.
                        model.startTime=AppUtils.formatDateWithPattern(validReadings[0].currentTime*1000,"HH:mm")
                        model.endTime=AppUtils.formatDateWithPattern(validReadings[validReadings.size-1].currentTime*1000,"HH:mm")

                        // 收缩压与舒张压共用同一个纵轴最大值
                        val maxSp = spSubList.maxByOrNull { it.y } ?: LineEntry()
                        // The fallback LineEntry applies only to an empty list, which cannot
                        // happen here because validReadings is non-empty.
                        val maxDp = dpSubList.maxByOrNull { it.y } ?: LineEntry()
                        // For example, a systolic peak of 140 and a diastolic peak of 95 give a
                        // max of 140. A tie takes maxDp.y, which is the same value.
                        val max = if (maxSp.y > maxDp.y) {
                            maxSp.y
                        } else {
                            maxDp.y
                        }


                       // a6_2.b takes the point list first and the shared max last. Both lines get
                       // the same max, so their heights are drawn against one scale.
                       model.itemSp=(a6_2.b(spSubList, chartHelper.calculateRingScore(), k6_2.a((chartHelper.view as HomeDataView).getContext2(), 64f),max))
                       model.itemDp=(a6_2.b(dpSubList, chartHelper.calculateRingScore(), k6_2.a((chartHelper.view as HomeDataView).getContext2(), 64f),max))

                    }
                }


            }
            model
        }
        3->{
            val model:HomeHrModel=HomeHrModel()
            // Reads from HrImpl and, like the blood-pressure branch, writes no log line.
            val dataByDate: DataHeartRate? = HrImpl.getDataByDate(
                UserSettingsStore.get().getBoundMacAddress(), userId, date
            )
            val list: MutableList<Entry> = mutableListOf()
            dataByDate?.let {
                it.items?.let {
                    val converterByDate = j6_2.b<MutableList<HrData>>(it, HrDataHistoryType().type)
                    val validReadings:List<HrData>?= converterByDate?.filter {
                        // Any positive heart rate counts, with no upper bound. The first and
                        // second filters therefore use the same test, though through different
                        // type tokens.
                        it.hr>0
                    }
                    if (validReadings?.isNullOrEmpty() == true){
                    }else if (validReadings != null) {
                        model.currentHr = validReadings[validReadings.size - 1].hr
                        val items = mutableListOf<LineEntry>().let {
                            val instance = validReadings.asReversed()
                            instance.forEachIndexed { index, data ->
                                if (index < 24) {
                                    it.add(LineEntry().also {
                                        it.x = index.toFloat()
                                        it.y = data.hr.toFloat()
                                    })
                                }
                            }
                            it
                        }
                        val subList = items.asReversed()
                        if (items.size < 24) {
                            val sita = 24 - items.size
                            for (i in 0 until sita) {
                                subList.add(LineEntry().apply {
                                    this.x = i.toFloat()
                                    this.y = 0f
                                })
                            }
                        }

                        // The first argument is 10f rather than 60f. This is the only difference
                        // from the chart call in the sugar, HRV and oxygen branches.
                        model.items=(a6_2.a(10f, subList, chartHelper.calculateRingScore(), k6_2.a((chartHelper.view as HomeDataView).getContext2(), 64f)))
                    }
                }
                val typeB = HrDataHistoryTypeB().type
                // A null parse or no positive reading leaves the times at their defaults.
                val list3 = j6_2.b<MutableList<HrData>>(it.items, typeB) ?: mutableListOf()
                val filter3 = list3.filter { it.hr>0 }
                filter3.firstOrNull()?.let { d -> model.startTime=AppUtils.formatDateWithPattern(d.currentTime*1000,"HH:mm") }
                filter3.lastOrNull()?.let { d -> model.endTime=AppUtils.formatDateWithPattern(d.currentTime*1000,"HH:mm") }
                filter3.forEachIndexed { index, hrData ->
                    list.add(Entry(index.toFloat(), hrData.hr.toFloat()))
                }
            }
            model.dataItems=list
            model
        }
        else->{
            // Every kind outside 0 to 3 lands here, so an unknown kind returns a HomeBoModel.
            val dataByDate: DataBloodOxygen? = BloodOxygenImpl.getDataByDate(
                UserSettingsStore.get().getBoundMacAddress(), userId, date
            )
            l6_2.c("BO_DATA 刷新血氧数据 ${j6_2.c(dataByDate)}")
            val list: MutableList<Entry> = mutableListOf()
            val model:HomeBoModel=HomeBoModel()
            dataByDate?.let {
                it.items?.let {
                    val converterByDate = j6_2.b<MutableList<BoData>>(it, BoDataHistoryType().type)
                    val validReadings:List<BoData>?= converterByDate?.filter {
                        // Oxygen values count from 1 to 100 inclusive in this pass. The second
                        // pass keeps any positive value, so values above 100 can still reach
                        // dataItems.
                        it.bo in 1..100
                    }
                    if (validReadings?.isNullOrEmpty() == true){
                    }else if (validReadings != null) {
                        model.currentBo = validReadings[validReadings.size - 1].bo
                        val items = mutableListOf<LineEntry>().let {
                            val instance = validReadings.asReversed()
                            instance.forEachIndexed { index, data ->
                                if (index < 24) {
                                    it.add(LineEntry().also {
                                        it.x = index.toFloat()
                                        it.y = data.bo.toFloat()
                                    })
                                }
                            }
                            it
                        }
                        val subList = items.asReversed()
                        if (items.size < 24) {
                            val sita = 24 - items.size
                            for (i in 0 until sita) {
                                subList.add(LineEntry().apply {
                                    this.x = i.toFloat()
                                    this.y = 0f
                                })
                            }
                        }

                        model.items=(a6_2.a(60f, subList, chartHelper.calculateRingScore(), k6_2.a((chartHelper.view as HomeDataView).getContext2(), 64f)))
                    }
                }
                val typeB = BoDataHistoryTypeB().type
                // A null parse or no positive reading leaves the times at their defaults.
                val list3 = j6_2.b<MutableList<BoData>>(it.items, typeB) ?: mutableListOf()
                // The start and end times come from the first and last positive entries of this
                // second conversion, not from the filtered list used for currentBo.
                val filter3 = list3.filter { it.bo>0 }
                filter3.firstOrNull()?.let { d -> model.startTime=AppUtils.formatDateWithPattern(d.currentTime*1000,"HH:mm") }
                filter3.lastOrNull()?.let { d -> model.endTime=AppUtils.formatDateWithPattern(d.currentTime*1000,"HH:mm") }
                filter3.forEachIndexed { index, boData ->
                    list.add(Entry(index.toFloat(), boData.bo.toFloat()))
                }
            }
            // Assigned whether or not a record exists, so the oxygen model always carries a
            // non-null entry list.
            model.dataItems=list
            model
        }
    }
}
