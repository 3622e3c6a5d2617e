/*
 * Receives health-data broadcasts as a ResultCallback, logs each one and routes its part data by
 * numeric type into a processing pipeline. Every data-carrying branch builds the same chain: a
 * mapper and the data go into ObservableMapEmitter, which l_2.create and f6_2.a wrap, and
 * SqlExecutor.subscribe attaches a MultiTypeListener around a UnitFunctionAdapter holding the
 * callback. Only the mapper, the data and the callback differ between branches, while the
 * constants 1, 2, 3 and 23 stay the same everywhere. Types 6 and 7 call startSync instead, and
 * onCode logs failures together with the held service.
 */
package app.sync

import com.example.blesdk.bean.sync.BoPartData
import com.example.blesdk.bean.sync.BpPartData
import com.example.blesdk.bean.sync.BreathPartData
import com.example.blesdk.bean.sync.HealthDataSyncBean
import com.example.blesdk.bean.sync.HrPartData
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.MuslimCountItemBean
import com.example.blesdk.bean.sync.PressurePartData
import com.example.blesdk.bean.sync.StepPartData
import com.example.blesdk.bean.sync.TempPartData
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.example.test.utils.SupportMenuChecker
import com.belsara.xkllmagent.asr.SqlExecutor
import app.config.AppConfig
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import ej.l_2
import okio.internal.a_2
import tokens.ResultCallback
import java.util.Calendar
import app.sync.HealthDetailClickListener
import app.sync.SyncEventDispatcher
import app.sync.TaskDispatcher
import app.sync.SyncEventHandler

/**
 * The service property is read only by onCode, where it is joined into the failure log; onResult
 * never touches it.
 */
class HealthDataSyncCallback(val service: LazyFields) :
    ResultCallback {
    override fun onResult(result: Any?) {
        (result as HealthDataSyncBean?)?.let {
            // A null result skips all handling, while a non-null result of any other type makes
            // the cast throw ClassCastException before anything is logged.
            l6_2.c("DeviceMonitorService", SqlExecutor.join("健康数据广播", j6_2.c(it)))
            // Start of the current day
            val calendar = Calendar.getInstance()
            // The start of the day is taken in the default time zone when each broadcast arrives,
            // not once per service. Only the HealthDetailClickListener mappers read it: type 0 on non-JL
            // devices, and types 2, 4, 5 and 14.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            // After the four assignments, a broadcast at 14:35:12.250 leaves the calendar at
            // 00:00:00.000 on the same date; the millisecond reset is needed because getInstance
            // carries the current milliseconds.
            calendar[Calendar.MILLISECOND] = 0
            // There is no else branch, so types 11 and 12 and any value not listed fall through
            // after the log line with no pipeline started.
            when (it.getDataType()) {
                // 步数数据
                0 -> {
                    // The JL path reads getStepJLPartData and never uses the day start, while the
                    // other path reads getStepPartData.
                    if (AppConfig.isJlDevice) {
                        SyncService.instance
                        val stepJLPartData: List<JLStepSyncBean>? = it.getStepJLPartData()
                        // A null JL list skips only this first pipeline; the block below does its
                        // own read and has no null check.
                        if (stepJLPartData != null) {
                            // Both mapper and callback here are TaskDispatcher instances, chosen
                            // by selectors 21 and 22.
                            val mapper = TaskDispatcher(21)
                            val callback = TaskDispatcher(22)
                            // The trailing 1 passed to ObservableMapEmitter, the 2 and 3 in the
                            // adapter and listener, and a_2(23) in subscribe are identical in
                            // every branch of this method.
                            val observable = l_2.create(ObservableMapEmitter(mapper, stepJLPartData, 1))
                            val scheduled = f6_2.a(observable)
                            val adapter = UnitFunctionAdapter(callback, 2)
                            val listener = MultiTypeListener(adapter, 3)
                            SqlExecutor.subscribe(a_2(23), scheduled, listener)
                        }
                        // This gate is checked independently of the null check above, so when both
                        // pass, the same JL step list feeds two pipelines on one broadcast.
                        if (SupportMenuChecker.getInstance().isSupported()) {
                            val stepJLPartData1: List<JLStepSyncBean>? = it.getStepJLPartData()
                            // SyncEventHandler selectors 10 and 12 appear only in this
                            // supported-menu pipeline.
                            val mapper = SyncEventHandler(10)
                            val callback = SyncEventHandler(12)
                            val observable = l_2.create(ObservableMapEmitter(mapper, stepJLPartData1, 1))
                            val scheduled = f6_2.a(observable)
                            val adapter = UnitFunctionAdapter(callback, 2)
                            val listener = MultiTypeListener(adapter, 3)
                            SqlExecutor.subscribe(a_2(23), scheduled, listener)
                        }
                    } else {
                        // This is the only step path whose mapper takes the day start; its
                        // callback is SyncEventHandler(13).
                        val stepPartData: List<StepPartData>? = it.getStepPartData()
                        val mapper = HealthDetailClickListener(calendar, 1)
                        val callback = SyncEventHandler(13)
                        val observable = l_2.create(ObservableMapEmitter(mapper, stepPartData, 1))
                        val scheduled = f6_2.a(observable)
                        val adapter = UnitFunctionAdapter(callback, 2)
                        val listener = MultiTypeListener(adapter, 3)
                        SqlExecutor.subscribe(a_2(23), scheduled, listener)
                    }
                }

                // 心率数据
                1 -> {
                    // Type 13 carries the same heart-rate list. The two branches differ only in
                    // the SyncEventDispatcher selector, 2 here and 3 there.
                    val hrPartData: List<HrPartData>? = it.getHrPartData()
                    // SyncEventHandler(17) is the mapper for types 1, 3, 8, 9 and 13, and each of
                    // those pairs it with a SyncEventDispatcher callback.
                    val mapper = SyncEventHandler(17)
                    // Unlike SyncEventHandler callbacks, which take only a selector,
                    // SyncEventDispatcher also captures the whole broadcast bean.
                    val callback = SyncEventDispatcher(it, 2)
                    val observable = l_2.create(ObservableMapEmitter(mapper, hrPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                2 -> {
                    // Blood-pressure data also arrives as type 14. That branch uses
                    // HealthDetailClickListener selector 0 and a SyncEventDispatcher callback instead.
                    val bpPartData: List<BpPartData>? = it.getBpPartData()
                    val mapper = HealthDetailClickListener(calendar, 2)
                    // The callback is SyncEventHandler(16), so this path does not capture the
                    // bean, unlike type 14.
                    val callback = SyncEventHandler(16)
                    val observable = l_2.create(ObservableMapEmitter(mapper, bpPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                // 血氧饱和度数据
                3 -> {
                    val boPartData: List<BoPartData>? = it.getBoPartData()
                    val mapper = SyncEventHandler(17)
                    // Across all branches, SyncEventDispatcher selectors 0 to 6 each appear once:
                    // type 8 uses 0, 14 uses 1, 1 uses 2, 13 uses 3, 9 uses 4, this one uses 5,
                    // and 4 uses 6.
                    val callback = SyncEventDispatcher(it, 5)
                    val observable = l_2.create(ObservableMapEmitter(mapper, boPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                4 -> {
                    // Temperature data also arrives as type 9. This branch maps with the day
                    // start; type 9 maps with SyncEventHandler(17) and uses selector 4 instead of 6.
                    val tempPartData: List<TempPartData>? = it.getTempPartData()
                    // HealthDetailClickListener selectors 0 to 4 are likewise used once each: type
                    // 14 uses 0, non-JL steps 1, type 2 uses 2, this branch 3, and type 5 uses 4.
                    val mapper = HealthDetailClickListener(calendar, 3)
                    val callback = SyncEventDispatcher(it, 6)
                    val observable = l_2.create(ObservableMapEmitter(mapper, tempPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                5 -> {
                    val breathPartData: List<BreathPartData>? = it.getBreathPartData()
                    val mapper = HealthDetailClickListener(calendar, 4)
                    // This is the only branch whose callback is SyncEventHandler(11), paired with
                    // a day-start mapper.
                    val callback = SyncEventHandler(11)
                    val observable = l_2.create(ObservableMapEmitter(mapper, breathPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                // Types 6 and 7 read no part data and build no pipeline; they only call startSync
                // on SyncService.instance, so the day start goes unused.
                6 -> {SyncService.instance.startSync()}
                7 -> {SyncService.instance.startSync()}

                8 -> {
                    val pressurePartData: List<PressurePartData>? = it.getPressurePartData()
                    val mapper = SyncEventHandler(17)
                    // Pressure data shares the SyncEventHandler(17) mapper and takes dispatcher
                    // selector 0.
                    val callback = SyncEventDispatcher(it, 0)
                    val observable = l_2.create(ObservableMapEmitter(mapper, pressurePartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                9 -> {
                    val tempPartData: List<TempPartData>? = it.getTempPartData()
                    val mapper = SyncEventHandler(17)
                    val callback = SyncEventDispatcher(it, 4)
                    val observable = l_2.create(ObservableMapEmitter(mapper, tempPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                // 穆斯林计数
                10 -> {
                    // This branch passes a single MuslimCountItemBean, which may be null, rather
                    // than a list into ObservableMapEmitter.
                    val muslimCountPartData: MuslimCountItemBean? = it.getMuslimCountPartData()
                    // This is the only branch where both mapper and callback are SyncEventHandler
                    // instances, with selectors 14 and 15.
                    val mapper = SyncEventHandler(14)
                    val callback = SyncEventHandler(15)
                    val observable = l_2.create(ObservableMapEmitter(mapper, muslimCountPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                // 心率数据
                13 -> {
                    val hrPartData: List<HrPartData>? = it.getHrPartData()
                    val mapper = SyncEventHandler(17)
                    val callback = SyncEventDispatcher(it, 3)
                    val observable = l_2.create(ObservableMapEmitter(mapper, hrPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }

                14 -> {
                    val bpPartData: List<BpPartData>? = it.getBpPartData()
                    val mapper = HealthDetailClickListener(calendar, 0)
                    // Dispatcher selector 1 is used only here, so type 14 is the one
                    // blood-pressure path that hands the bean to its callback.
                    val callback = SyncEventDispatcher(it, 1)
                    val observable = l_2.create(ObservableMapEmitter(mapper, bpPartData, 1))
                    val scheduled = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(callback, 2)
                    val listener = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(a_2(23), scheduled, listener)
                }
            }
        }
    }

    /**
     * Completion triggers nothing here, so all work is started from onResult.
     */
    override fun onDone() {
    }

    /**
     * A failure code is only logged, joined with the service and the code; nothing is retried and
     * no state changes.
     */
    override fun onCode(code: Int) {
        l6_2.c(
            "DeviceMonitorService", SqlExecutor.joinWithCode(
                service,
                "健康数据广播失败",
                code
            )
        )
    }
}
