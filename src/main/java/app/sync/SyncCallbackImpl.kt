/*
 * Receives a device sync's progress, end, failure and record batches and acts on the SyncService
 * it was built with. The progress, finish and fail callbacks update its syncProgress, handler,
 * dialog and syncing flags. Each record method feeds a value into the same chain of
 * ObservableMapEmitter, l_2.create, f6_2.a and SqlExecutor.subscribe with a_2(23). The methods
 * differ only in the pair of HealthSyncHandler or TaskDispatcher kinds they use. In most pairs the
 * second kind is one more than the first, and both are of one class.
 */
package app.sync

import app.config.AppConfig
import app.device.link.SyncListener
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import com.example.blesdk.bean.sync.SportSyncBean
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import okio.internal.a_2
import pl.d_2
import toast.ToastUtils

class SyncCallbackImpl(val syncService: SyncService) : SyncListener {
    override fun onSyncProgress(progress: Int) {
        syncService.apply {
            // A progress lower than the stored one, such as 5 arriving after 80, drops every
            // queued handler callback and message before the new value is stored.
            if (progress < syncProgress) {
                handler.removeCallbacksAndMessages(null)
            }
            syncProgress = progress
            // 100 does not show the dialog here; onSyncFinish sets 100 itself and shows it.
            if (progress != 100) {
                showSyncDialog()
            }
        }
    }

    override fun onSyncFinish() {
        l6_2.c("SyncService", "onSyncFinish ${syncService.syncProgress}")
        syncService.apply {
            // Progress is set to 100 before showSyncDialog, so the dialog is shown with the final
            // value. The status event and flag resets follow. A tick of the first tenth still
            // queued (a sync that ends within its 3 s) would show the dialog again once dismissed.
            handler.removeMessages(0)
            syncProgress = 100
            showSyncDialog()
            d_2.b().e(EventBusBeans.SyncStatusEvent(1))
            syncing = false
            syncPending = false
        }
    }

    override fun onSyncFail(errorCode: Int) {
        l6_2.c("SyncService", "同步失败" + errorCode)
        syncService.apply {
            // Unlike onSyncFinish, failure sends no status event; it shows the toast, sets
            // deviceDisconnected and clears both sync flags.
            ToastUtils.show(R.string.str_syncing_fail)
            deviceDisconnected = true
            syncing = false
            syncPending = false
            // removeCallbacksAndMessages(null) drops all queued handler work, not only the what-0
            // messages that onSyncFinish removes.
            handler.removeCallbacksAndMessages(null)
            // A dismiss that throws is caught, so the flags set above stand and the failure does
            // not reach the caller.
            try{
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
            }catch (e: Throwable) {
                l6_2.c("SyncService", "弹出消失异常：${e.message}")
            }
        }
    }

    override fun handleSyncResult(sportSyncBean: SportSyncBean?) {
        // A null bean is ignored; otherwise AppConfig.useSportResult chooses between resultItems
        // with TaskDispatcher 27 and 28, and items with TaskDispatcher 29 and HealthSyncHandler 0.
        if (null != sportSyncBean) {
            if (AppConfig.useSportResult) {
                SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(TaskDispatcher(27), sportSyncBean.resultItems, 1))), MultiTypeListener(UnitFunctionAdapter(TaskDispatcher(28), 2), 3))
            } else {
                SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(TaskDispatcher(29), sportSyncBean.items, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(0), 2), 3))
            }
        }
    }

    override fun flushItems(list: MutableList<*>?) {
        if (list == null) {
            return
        }
        // An empty list is not passed on: the emitter gets true and kinds 1 and 2 instead of 3 and
        // 4, so the two cases reach different handlers.
        if (list.isEmpty()) {
            SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(1), true, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(2), 2), 3))
        } else {
            SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(3), list, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(4), 2), 3))
        }
    }

    override fun flushGpsRecords(list: MutableList<*>?) {
        // A null list is skipped; an empty one is passed on unchanged, as in every other flush
        // method here that does not test for emptiness.
        list?.let {
            SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(
                HealthSyncHandler(6), list, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(
                7
            ), 2), 3)
            )
        }
    }

    override fun flushStepRecords(list: MutableList<*>?) {
        list?.let {
            SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(
                10), list, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(11),
                2), 3))
        }
    }

    override fun flushSleepRecords(list: MutableList<*>?) {
        list?.let {
            SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(12),
                list, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(13), 2), 3))
        }
    }

    override fun flushHeartRecords(list: MutableList<*>?) {
        list?.let {
            SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(
                19), list, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(20),
                2), 3))
        }
    }

    /** JL step records (JLStepSyncBean), kept as raw steps. */
    fun syncSleepData(list: MutableList<*>?) {
        // A null list does nothing; otherwise kinds 8 and 9 are used, a pair no other fixed-kind
        // call here shares.
        list?.let {
            SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(8), list, 1))),
                MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(9), 2), 3))
        }
    }

    /** Sleep or breathe records: kind is the HealthSyncHandler kind that saves them, kind + 1 tells the screens. */
    fun savePpgData(kind: Int, list: List<*>?) {
        list?.let {
            // The second handler is always the next kind after the caller's; a kind of 12, for
            // example, gives 12 and 13, the same pair flushSleepRecords uses.
            SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(kind), list, 1))),
                MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(kind + 1), 2), 3))
        }
    }

    override fun flushDeviceRecords(list: MutableList<*>?) {
        if (list == null) {
            return
        }
        SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(TaskDispatcher(25), list,
            1))), MultiTypeListener(UnitFunctionAdapter(TaskDispatcher(26), 2), 3))
    }

    override fun flushPaceRecords(list: MutableList<*>?) {
        if (list == null) {
            return
        }
        // Like the else branch of handleSyncResult, this mixes the two handler types:
        // TaskDispatcher(24) first, HealthSyncHandler(5) second.
        SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(TaskDispatcher(24),
            list, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(5), 2), 3))
    }

    override fun flushSportRecords(list: MutableList<*>?) {
        if (list == null) {
            return
        }
        SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(21), list, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(22),
            2), 3))
    }

    override fun flushLocationRecords(list: MutableList<*>?) {
        if (list == null) {
            return
        }
        // The kinds here are HealthSyncHandler 23 and 24; that 23 is separate from the a_2(23)
        // passed to every subscribe call.
        SqlExecutor.subscribe(a_2(23), f6_2.a(l_2.create(ObservableMapEmitter(HealthSyncHandler(23), list, 1))), MultiTypeListener(UnitFunctionAdapter(HealthSyncHandler(24), 2), 3))
    }
}
