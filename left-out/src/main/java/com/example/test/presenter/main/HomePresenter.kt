/*
 * Loads today's health and device figures for the home screen and hands each one to the
 * HomeDataView as a ready-made model. loadHomeData formats today's date as yyyyMMdd and resolves
 * the logged-in user from DataCacheUtils, then starts one loader per metric. Each loader gives
 * startAsyncTask two blocks: the first reads a record keyed by the last bound MAC, the user and
 * the date and builds a model, and the second passes that model to a single show method on the
 * view. The chart metrics parse a JSON item list, keep the newest 24 valid readings and turn them
 * into paths scaled by getChartWidth and a fixed chart height. The companion copies the cached
 * function menu into FunctionAdaptationUtils and announces it on EventBus.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.VaperPowerBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BloodSugarImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.HrImpl
import com.example.database.db.PressureImpl
import com.example.database.db.RawStepsImpl
import com.example.database.db.SettingImpl
import com.example.database.db.SleepImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataSetting
import com.example.database.table.RawDataStep
import com.example.database.table.User
import com.example.test.ui.main.model.HomeBSModel
import com.example.test.ui.main.model.HomeBoModel
import com.example.test.ui.main.model.HomeBpModel
import com.example.test.ui.main.model.HomeBreatheModel
import com.example.test.ui.main.model.HomeBtModel
import com.example.test.ui.main.model.HomeHrModel
import com.example.test.ui.main.model.HomeSleepModel
import com.example.test.ui.main.model.HomeStepModel
import com.example.test.ui.main.model.HomeSugarModel
import com.example.test.ui.main.model.HomeVaperBatteryModel
import com.example.test.ui.main.model.HomeViperPowerModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.LineEntry
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.example.test.utils.FunctionAdaptationUtils
import com.google.android.gms.internal.mlkit_common.LoggerUtils
import com.google.android.gms.internal.mlkit_vision_common.a6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import app.config.AppConfig
import com.google.gson.reflect.TypeToken

import android.graphics.Path
import android.util.Log

import app.geometry.ShapeState
import contract.HomeDataView
import json.JsonUtils
import org.greenrobot.eventbus.EventBus

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Locale

/**
 * Presenter for the home screen; every loader reports through the HomeDataView passed in, and any
 * of them can be called on its own with a yyyyMMdd date string and a user id.
 */
class HomePresenter(baseView: HomeDataView) : BasePresenter<HomeDataView>(baseView) {

    /**
     * Refreshes every home card for today. It returns before starting any loader when the date
     * cannot be formatted or no cached user with a userId exists, so no show method is called in
     * those cases. The loaders start one after another, and nothing here orders the view callbacks
     * they cause.
     */
    fun loadHomeData() {
        var date = Calendar.getInstance().timeInMillis
        // Locale.ENGLISH keeps the digits ASCII, so the key matches the stored yyyyMMdd dates
        // whatever the device locale.
        val sf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        var dateStr = try {
            sf.format(date)
        } catch (e: Exception) {
            LoggerUtils.log(LoggerUtils.DEV, "$date date translate error $e")
            null
        }
        // Elvis return: a failed format leaves dateStr null and ends the refresh here.
        dateStr ?: return
        var user: User? = null
        DataCacheUtils.instance?.loggedUser?.run { user = this }
        var userId = user?.userId
        userId ?: return
        // Steps come from raw step records through loadHomeStepsJL only when AppConfig.isJlDevice
        // is set and activity data is not static; every other combination reads the daily total
        // through loadHomeSteps.
        if(AppConfig.isJlDevice){
            if(!FunctionAdaptationUtils.instance.isActivityDataStatic()){
                loadHomeStepsJL(dateStr,userId)
            }else{
                loadHomeSteps(dateStr, userId)
            }
        }else{
            loadHomeSteps(dateStr, userId)
        }
        loadHomeSleep(dateStr, userId)
        loadHomeHr(dateStr, userId)
        loadHomeBo(dateStr, userId)
        loadHomeBt(dateStr, userId)
        loadHomeBp(dateStr, userId)
        loadHomeBreathe(dateStr, userId)
        loadHomeBs(dateStr, userId)
        loadHomeVaperPower()

        // Battery level comes only from the cached powerInfo, not from the database; the second
        // block skips the view when nothing is cached, so the card keeps its previous value.
        startAsyncTask("", {
            var powerBean: PowerBean? = null
            DataCacheUtils.instance?.powerInfo?.run {
                powerBean = this
            }
            powerBean
        }, {
            if(it != null){
                val model = HomeVaperBatteryModel()
                model.currentBattery = it.power
                baseView.showVaperBattery(model)
            }
        })
    }

    /**
     * Reads the stored setting under the key setting_vaperpower_level for the cached user and the
     * MAC of the service's current device, not the last bound MAC the other loaders use. With no
     * cached user the result is null and showVaperPower is not called.
     */
    fun loadHomeVaperPower() {
        startAsyncTask("", {
            var dataSetting: DataSetting? = null
            var user: User? = null
            DataCacheUtils.instance?.loggedUser?.run { user = this }
            if(user != null){
                dataSetting = SettingImpl.getData(user!!.userId, getService().currentDevice.bleMac, "setting_vaperpower_level")
            }

            dataSetting
        }, {
            if(it != null){
                // The anonymous TypeToken subclass keeps the generic type at runtime so JsonUtils
                // can parse dataValue into a VaperPowerBean.
                val type = object : TypeToken<VaperPowerBean>() {}.type
                val vaperPowerBean: VaperPowerBean = JsonUtils.fromJson(it.dataValue, type)
                val model = HomeViperPowerModel()
                // The model fields do not match the bean fields one to one: powerLevel feeds
                // currentPower, vaperPowerType feeds powerType and vaperPowerLevel feeds
                // powerLevel.
                model.currentPower = vaperPowerBean!!.powerLevel
                model.powerType = vaperPowerBean!!.vaperPowerType
                model.powerLevel = vaperPowerBean!!.vaperPowerLevel
                baseView.showVaperPower(model)
            }
        })
    }

    /**
     * Builds the sleep card. With no record for the date, an empty HomeSleepModel is still passed
     * to showSleepData. Otherwise the hours and minutes come from the sum of the deep time, the
     * light time and wakeupCount, and each stage gets a horizontal segment in the chart.
     */
    fun loadHomeSleep(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var model = HomeSleepModel()
            SleepImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)?.let { dbData ->
                model.totalHour = ((dbData.sleepDeepTime + dbData.sleepLightTime + dbData.wakeupCount) / 60).toInt()
                model.totalMin = ((dbData.sleepDeepTime + dbData.sleepLightTime + dbData.wakeupCount) % 60).toInt()
                val sleepItemType = object : TypeToken<ArrayList<SleepItemData?>?>() {}.type
                val items = JsonUtils.fromJsonList(dbData.items, sleepItemType) as List<SleepItemData>?
                if (!items.isNullOrEmpty()) {
                    items.forEach {
                        // Each stage's share is taken against totalSleepTime, not the sum used for
                        // the hours: a duration of 90 with totalSleepTime 360 gives 0.25.
                        it.durationPercent = it.duration.toDouble() / dbData.totalSleepTime.toDouble()
                    }
                }

                // Segments are laid left to right. curX carries the right edge of the previous
                // stage, so each rectangle starts where the last one ended and all of them
                // together span about w when the shares add up to 1.
                var curX = 0f
                val w = getChartWidth()
                // Chart height, from k6_2.a with the view context and 64f; the heart rate, oxygen,
                // pressure, temperature and sugar charts use the same call.
                val h = k6_2.a(baseView.getViewContext(), 64f)
                val pathData = ArrayList<ShapeState>()
                items!!.forEach {
                    val itemData = ShapeState()
                    // sleepType is stored in cornerRadius, and every branch of the when below
                    // draws the same rectangle, so that stored value is the only thing that tells
                    // segments apart.
                    itemData.cornerRadius = it.sleepType
                    val path = Path()
                    when (itemData.cornerRadius) {
                        0 -> {
                            path.moveTo(curX, 0f)
                            path.lineTo(curX, h)
                            // Width is the share times the chart width: a share of 0.25 with w =
                            // 300 moves curX by 75, from the top edge down to h and back.
                            curX += it.durationPercent.toFloat() * w
                            path.lineTo(curX, h)
                            path.lineTo(curX, 0f)
                        }
                        1 -> {
                            path.moveTo(curX, 0f)
                            path.lineTo(curX, h)
                            curX += it.durationPercent.toFloat() * w
                            path.lineTo(curX, h)
                            path.lineTo(curX, 0f)
                        }
                        2 -> {
                            path.moveTo(curX, 0f)
                            path.lineTo(curX, h)
                            curX += it.durationPercent.toFloat() * w
                            path.lineTo(curX, h)
                            path.lineTo(curX, 0f)
                        }
                        else -> {
                            path.moveTo(curX, 0f)
                            path.lineTo(curX, h)
                            curX += it.durationPercent.toFloat() * w
                            path.lineTo(curX, h)
                            path.lineTo(curX, 0f)
                        }
                    }

                    itemData.path = path
                    pathData.add(itemData)
                }
                model.items = pathData
            }
            model
        }, {
            LoggerUtils.log(LoggerUtils.DEV, "home data sleep ${JsonUtils.toJson(it)}")
            baseView.showSleepData(it)
        })
    }

    /**
     * Builds the step card from the daily total in StepsImpl. The target, calorie, distance and
     * progress fields are filled only when a user is cached, and the last three also need a step
     * record for the date.
     */
    fun loadHomeSteps(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var target = 0
            var distance = 0f
            var currentSteps = 0
            var dbSteps = StepsImpl.getStepByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            var user: User? = null
            val model = HomeStepModel()
            DataCacheUtils.instance?.loggedUser?.run { user = this }
            user?.run {
                // A target of 0 is replaced with 8000 directly on the cached User object, so later
                // readers of loggedUser see 8000 too.
                if (this.stepsTarget == 0) {
                    user!!.stepsTarget = 8000
                }
                target = user!!.stepsTarget
                model.target = target.toString()
                if (dbSteps != null) {
                    currentSteps = dbSteps.totalStep
                    model.currentSteps = dbSteps.totalStep.toString()
                    // The stored calorie is divided by 1000 before display.
                    model.calorie = dbSteps.calorie / 1000f
                    // meterUnit 0 shows distance/1000, for example 5200 becomes 5.2; any other
                    // unit goes through DateUtils.meterToMile.
                    distance = if (user!!.meterUnit == 0) (dbSteps.distance/1000f) else DateUtils.meterToMile(dbSteps.distance)
                    model.distance = distance
                    val f = currentSteps.toFloat() / user!!.stepsTarget
                    // Progress is clamped to 1: 6000 of 8000 gives 0.75, while 12000 of 8000 gives
                    // 1.5 and is shown as 1.
                    model.targetPerCent = if (f > 1) 1f else f
                }
            }
            model
        }, {
            LoggerUtils.log(LoggerUtils.DEV, "home data steps ${JsonUtils.toJson(it)}")
            baseView.showStepsData(it)
        })
    }

    /**
     * Step path for JL devices with non-static activity data. It splits the raw step records for
     * the date into two lists, deletes one of them from RawStepsImpl and shows the largest count
     * of the other. The deletion happens inside the same block, before the model is built.
     */
    fun loadHomeStepsJL(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var dbSteps = RawStepsImpl.getStepByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            val increasingList: java.util.ArrayList<RawDataStep> = ArrayList<RawDataStep>()
            val decreasingList: java.util.ArrayList<RawDataStep> = ArrayList<RawDataStep>()
            // Walk back from the newest record; once a step count stops decreasing, all older records are dropped
            if (dbSteps.isNotEmpty()) {
                val lastestDataStep = dbSteps[dbSteps.size-1]
                decreasingList.add(lastestDataStep)
                var flag = false
                var lastStep = lastestDataStep
                for (i in dbSteps.size-2 downTo 0) {
                    var dbItem = dbSteps[i]
                    if (flag) {
                        increasingList.add(dbItem)
                        continue;
                    }
                    // An equal count also ends the run, because the test is >= and not >.
                    if (dbItem.step >= lastStep.step) {
                        increasingList.add(dbItem)
                        flag = true
                    } else {
                        decreasingList.add(dbItem)
                    }
                    lastStep = dbItem
                }
            }
            Log.e("qob","home increasingList ${increasingList.size} decreasingList ${decreasingList.size}")
            var landamePushDatas = increasingList
            // The records collected in increasingList are the ones handed to
            // deleteDecreaseStepData.
            RawStepsImpl.deleteDecreaseStepData(landamePushDatas)

            var model = HomeStepModel()
            var target = 0
            var distance = 0f
            var currentSteps = 0
            // Unlike loadHomeSteps, this path reads the cached user without checking userId, and
            // it also writes the 8000 default back to it.
            DataCacheUtils.instance?.loggedUser?.run {
                if (this.stepsTarget == 0) {
                    this.stepsTarget = 8000
                }
                target = this.stepsTarget
                model.target = target.toString()
                if (decreasingList.isNotEmpty()) {
                    // Each entry added to decreasingList is lower than the one before it, so the
                    // maximum is its first entry, the last record in dbSteps; get() is reached
                    // only when the list is non-empty, so the Optional holds a value.
                    val lastStep: RawDataStep = decreasingList.stream()
                        .max(Comparator.comparingInt<RawDataStep>(RawDataStep::getStep)).get()
                    LoggerUtils.log(LoggerUtils.DEV, "home data steps in db ${JsonUtils.toJson(lastStep)}")
                    currentSteps = lastStep.step
                    model.currentSteps = lastStep.step.toString()
                    model.calorie = lastStep.calorie / 1000f
                    distance = if (this.meterUnit == 0) (lastStep.distance/1000f) else DateUtils.meterToMile(lastStep.distance)
                    model.distance = distance
                    val f = currentSteps.toFloat() / this.stepsTarget
                    model.targetPerCent = if (f > 1) 1f else f
                }
            }
            model
        }, {
            LoggerUtils.log(LoggerUtils.DEV, "home data steps ${JsonUtils.toJson(it)}")
            baseView.showStepsData(it)
        })
    }

    /**
     * Builds the heart rate card. Only readings with hr > 0 count, the last of them becomes
     * currentHr, and the chart always receives 24 entries.
     */
    fun loadHomeHr(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var model = HomeHrModel()
            var hr = HrImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            hr?.run {
                if (items != null) {
                    val infoTypes: Type = object : TypeToken<ArrayList<HrData?>?>() {}.getType()
                    // This local items shadows the record's items field, which holds the JSON
                    // string being parsed.
                    var items = JsonUtils.fromJsonList(items, infoTypes) as List<HrData>?
                    items = items?.filter {
                        it.hr > 0
                    }

                    if (!items.isNullOrEmpty()) {
                        model.currentHr = items!![items!!.size - 1].hr


                        var lineEntryDatas = ArrayList<LineEntry>()
                        // Walking the reversed list keeps only the 24 newest readings; the newest
                        // gets x = 0, so with 30 readings the oldest 6 are dropped.
                        items!!.asReversed().forEachIndexed { index, valueData ->
                            if(index < 24){
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = valueData.hr.toFloat()
                                lineEntryDatas.add(lineEntry)
                            }
                        }

                        // asReversed gives a reversed view, so the kept readings run oldest to
                        // newest again while their x values run from the highest down to 0.
                        val arrayList = lineEntryDatas.asReversed()
                        // Padding fills up to 24 with zero entries placed after the real ones;
                        // with 5 readings, 19 entries with y 0 and x from 0 to 18 are added.
                        if(arrayList.size < 24){
                            val a = 24 - arrayList.size
                            for (index in 0 until a) {
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = 0f
                                arrayList.add(lineEntry)
                            }
                        }

                        // The first argument to a6_2.a differs per metric: 10f here and for
                        // stress, 60f for oxygen, 30f for temperature and 3f for sugar.
                        model.items = a6_2.a(10f, arrayList, getChartWidth(), k6_2.a(baseView.getViewContext(), 64f))
                    }
                }
            }
            model
        }, {
            baseView.showHrData(it)
        })
    }

    /**
     * Oxygen card, built the same way as heart rate but with its own filter, a first argument of
     * 60f and log lines on both sides of the read.
     */
    fun loadHomeBo(dateStr: String, userId: String) {
        LoggerUtils.log(LoggerUtils.DEV, "BO_DATA 刷新血氧数据 $dateStr")
        startAsyncTask(dateStr, {
            var model = HomeBoModel()
            var bo = BloodOxygenImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            LoggerUtils.log(LoggerUtils.DEV, "BO_DATA 刷新血氧数据 ${JsonUtils.toJson(bo)}")
            bo?.run {
                if (items != null) {
                    val itemTypes = object : TypeToken<ArrayList<BoData?>?>() {}.type
                    var items = JsonUtils.fromJsonList(items, itemTypes) as List<BoData>?
                    items = items?.filter {
                        // Keeps readings from 1 to 100 inclusive; 0 and anything above 100 are
                        // dropped before currentBo and the chart are taken.
                        it.bo in 1..100
                    }


                    if (!items.isNullOrEmpty()) {

                        model.currentBo = items!![items!!.size - 1].bo

                        var lineEntryDatas = ArrayList<LineEntry>()
                        items!!.asReversed().forEachIndexed { index, valueData ->
                            if(index < 24){
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = valueData.bo.toFloat()
                                lineEntryDatas.add(lineEntry)
                            }
                        }

                        val arrayList = lineEntryDatas.asReversed()
                        if(arrayList.size < 24){
                            val a = 24 - arrayList.size
                            for (index in 0 until a) {
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = 0f
                                arrayList.add(lineEntry)
                            }
                        }

                        model.items = a6_2.a(60f, arrayList, getChartWidth(), k6_2.a(baseView.getViewContext(), 64f))
                    }
                }
            }
            model
        }, {
            LoggerUtils.log(LoggerUtils.DEV, "BO_DATA ${JsonUtils.toJson(it)}")
            baseView.showBoData(it)
        })
    }

    /**
     * Blood pressure card with two series and no padding, so each path gets between 1 and 24
     * points.
     */
    fun loadHomeBp(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var model = HomeBpModel()
            var bo = BloodPressImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            bo?.run {
                if (items != null) {
                    val itemTypes = object : TypeToken<ArrayList<BpData?>?>() {}.type
                    var items = JsonUtils.fromJsonList(items, itemTypes) as List<BpData>?
                    items = items?.filter {
                        // A pair is kept only when dp is at least 1 and not above sp: 120/80 is
                        // kept, while 120/0 and 120/130 are dropped.
                        it.dp in 1..it.sp
                    }

                    if (!items.isNullOrEmpty()) {
                        model.currentSp = items!![items!!.size - 1].sp
                        model.currentDp = items!![items!!.size - 1].dp


                        var SPlineEntryDatas = ArrayList<LineEntry>()
                        var DPlineEntryDatas = ArrayList<LineEntry>()
                        items!!.asReversed().forEachIndexed { index, valueData ->
                            if(index < 24){
                                var SPlineEntry = LineEntry()
                                SPlineEntry.x = index.toFloat()
                                SPlineEntry.y = valueData.sp.toFloat()

                                var DPlineEntry = LineEntry()
                                DPlineEntry.x = index.toFloat()
                                DPlineEntry.y = valueData.dp.toFloat()

                                SPlineEntryDatas.add(SPlineEntry)
                                DPlineEntryDatas.add(DPlineEntry)
                            }
                        }

                        val SParrayList = SPlineEntryDatas.asReversed()
                        val DParrayList = DPlineEntryDatas.asReversed()

                        var ceilingYDp: Float

                        var maxSPChart = SParrayList.maxByOrNull { it.y } ?: LineEntry()
                        var maxDPChart = DParrayList.maxByOrNull { it.y } ?: LineEntry()
                        // Both paths share one ceiling, the larger of the two maxima, so systolic
                        // and diastolic are drawn on the same vertical scale; the empty LineEntry
                        // fallback is not reached because items is non-empty here.
                        ceilingYDp = if(maxSPChart.y > maxDPChart.y) maxSPChart.y else maxDPChart.y

                        model.itemSp = a6_2.b(SParrayList, getChartWidth(), k6_2.a(baseView.getViewContext(), 64f), ceilingYDp)
                        model.itemDp = a6_2.b(DParrayList, getChartWidth(), k6_2.a(baseView.getViewContext(), 64f), ceilingYDp)
                    }
                }
            }
            model
        }, {
            LoggerUtils.log(LoggerUtils.DEV, "home data bp ${JsonUtils.toJson(it)}")
            baseView.showBpData(it)
        })
    }

    /**
     * Stress card: reads PressureImpl, keeps readings above 0, shows the last as currentStress and
     * sends the result to showStressData.
     */
    fun loadHomeBs(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var model = HomeBSModel()
            var bo = PressureImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            bo?.run {
                if (items != null) {
                    val itemTypes = object : TypeToken<ArrayList<PressureData?>?>() {}.type
                    var items = JsonUtils.fromJsonList(items, itemTypes) as List<PressureData>?
                    items = items?.filter {
                        it.pressure > 0
                    }

                    if (!items.isNullOrEmpty()) {

                        model.currentStress = items!![items!!.size - 1].pressure

                        var lineEntryDatas = ArrayList<LineEntry>()
                        items!!.asReversed().forEachIndexed { index, valueData ->
                            if(index < 24){
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = valueData.pressure.toFloat()
                                lineEntryDatas.add(lineEntry)
                            }
                        }

                        val arrayList = lineEntryDatas.asReversed()
                        if(arrayList.size < 24){
                            val a = 24 - arrayList.size
                            for (index in 0 until a) {
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = 0f
                                arrayList.add(lineEntry)
                            }
                        }

                        model.items = a6_2.a(10f, arrayList, getChartWidth(), k6_2.a(baseView.getViewContext(), 64f))
                    }
                }
            }
            model
        }, {
            LoggerUtils.log(LoggerUtils.DEV, "home data Stress ${JsonUtils.toJson(it)}")
            baseView.showStressData(it)
        })
    }

    /**
     * Body temperature card. Readings above 0 are kept, and the last one is shown as stored when
     * tempUnit is 0 or converted with celsiusToFahrenheit otherwise.
     */
    fun loadHomeBt(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var model = HomeBtModel()
            var bt = BodyTempImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            bt?.run {
                if (items != null) {
                    val infoTypes: Type = object : TypeToken<ArrayList<TempData?>?>() {}.getType()
                    var items = JsonUtils.fromJsonList(items, infoTypes) as List<TempData>?
                    items = items?.filter {
                        it.temp > 0
                    }

                    if (!items.isNullOrEmpty()) {
                        val user = DataCacheUtils.instance?.loggedUser
                        // currentBt is left unset when no user is cached, even though chart data
                        // exists.
                        user?.run {
                            if (this.tempUnit == 0) {
                                model.currentBt = items!![items!!.size - 1].temp
                            } else {
                                model.currentBt = DateUtils.celsiusToFahrenheit(
                                    items!![items!!.size - 1].temp
                                )
                            }
                        }


                        var lineEntryDatas = ArrayList<LineEntry>()
                        items!!.asReversed().forEachIndexed { index, valueData ->
                            if(index < 24){
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                // The chart plots the stored temperature in every unit setting;
                                // only currentBt is converted.
                                lineEntry.y = valueData.temp
                                lineEntryDatas.add(lineEntry)
                            }
                        }


                        val arrayList = lineEntryDatas.asReversed()
                        if(arrayList.size < 24){
                            val a = 24 - arrayList.size
                            for (index in 0 until a) {
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = 0f
                                arrayList.add(lineEntry)
                            }
                        }

                        model.items = a6_2.a(30f, arrayList, getChartWidth(), k6_2.a(baseView.getViewContext(), 64f))
                    }
                }
            }
            model
        }, {
            LoggerUtils.log(LoggerUtils.DEV, "home data bt ${JsonUtils.toJson(it)}")
            baseView.showBtData(it)
        })
    }

    /**
     * Breathing card carries only totalTime, truncated by toInt, so 12.9 shows as 12; with no
     * record the model keeps its default.
     */
    fun loadHomeBreathe(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var model = HomeBreatheModel()
            var data = BreatheImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            data?.run {
                model.breatheTime = this.totalTime.toInt()
            }
            model
        }, {
            baseView.showBreatheData(it)
        })
    }

    /**
     * Sugar card, built like the other line charts with readings above 0 and a first argument of
     * 3f.
     */
    fun loadHomeSugar(dateStr: String, userId: String) {
        startAsyncTask(dateStr, {
            var model = HomeSugarModel()
            var bo = BloodSugarImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),userId, dateStr)
            bo?.run {
                if (items != null) {
                    val itemTypes = object : TypeToken<ArrayList<SugarData?>?>() {}.type
                    var items = JsonUtils.fromJsonList(items, itemTypes) as List<SugarData>?
                    items = items?.filter {
                        it.sugar > 0
                    }

                    if (!items.isNullOrEmpty()) {
                        // currentSugar is set only when a user is cached, although its value comes
                        // from the readings alone.
                        DataCacheUtils.instance?.loggedUser?.run {
                            model.currentSugar = items!![items!!.size - 1].sugar
                        }

                        var lineEntryDatas = ArrayList<LineEntry>()
                        items!!.asReversed().forEachIndexed { index, valueData ->
                            if(index < 24){
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = valueData.sugar
                                lineEntryDatas.add(lineEntry)
                            }
                        }


                        val arrayList = lineEntryDatas.asReversed()
                        if(arrayList.size < 24){
                            val a = 24 - arrayList.size
                            for (index in 0 until a) {
                                var lineEntry = LineEntry()
                                lineEntry.x = index.toFloat()
                                lineEntry.y = 0f
                                arrayList.add(lineEntry)
                            }
                        }

                        model.items = a6_2.a(3f, arrayList, getChartWidth(), k6_2.a(baseView.getViewContext(), 64f))
                    }
                }
            }
            model
        }, {
            LoggerUtils.log(LoggerUtils.DEV, "home data sugar ${JsonUtils.toJson(it)}")
            baseView.showSugarData(it)
        })
    }

    /**
     * Width shared by every chart: the k6_2.b value less three of k6_2.a's 10f value, halved, less
     * two more of them. If k6_2.b returns 1080 and k6_2.a gives 30, this is (1080 - 90) / 2 - 60 =
     * 435.
     */
    private fun getChartWidth(): Float {
        return ((k6_2.b(baseView.getViewContext()) - 3*k6_2.a(baseView.getViewContext(),10f))/2f - 2*k6_2.a(baseView.getViewContext(),10f))
    }

    override fun release() {

    }

    companion object{
        /**
         * Can run without a presenter instance. The first block stores the cached internalFuncMenu
         * in FunctionAdaptationUtils.supportMenuBean, and the second block receives that result,
         * so the bean is set before the DeviceSupportEvent is posted. When no menu is cached,
         * nothing is assigned and no event is posted.
         */
        fun loadLocalSupport(){
            startAsyncTask("",{
                var t = DataCacheUtils.instance?.internalFuncMenu
                t?.run {
                    FunctionAdaptationUtils.instance.supportMenuBean = this
                }
                t
            },{
                it?.run {
                    val event = EventBusBeans.DeviceSupportEvent(it)
                    EventBus.getDefault().post(event)
                }
            })
        }
    }
}
