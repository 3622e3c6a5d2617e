/*
 * Routes callbacks from many listener and callback interfaces to one object, `target`, choosing
 * what to do in several methods by the integer `kind` fixed at construction. Each override casts
 * `target` to the type its branch expects, so an instance only works for the callbacks that match
 * its kind and target, and any other call throws on the cast. The constructors decide the state:
 * one always uses kind 12 with a feature request, one always uses kind 14 with a frozen map copy,
 * and kind 19 gets a lazily built cache. The McuMgr pair onResponse/onError stores its outcome on
 * the target before opening its ConditionVariable, which hands the result to whoever waits on it.
 */
package app.sport

import android.content.Intent
import android.graphics.Rect
import android.os.ConditionVariable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.n0_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.example.test.R
import com.example.test.ui.sport.activity.SportDetailJLActivity
import com.example.test.ui.sport.activity.SportNewDetailJLActivity
import com.example.test.ui.sport.activity.SportNewRecordActivity
import com.example.test.ui.testui.HealthWatcherActivity
import com.example.test.ui.testui.HrReminderActivity
import com.example.test.ui.testui.TRingBloodOxygenDescActivity
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.ui.testui.TRingDrinkActivity
import com.example.test.ui.testui.TRingEditCardActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.ui.testui.TRingFamilyAddFriendActivity
import com.example.test.ui.testui.TRingFamilySportsActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationView
import com.belsara.xkllmagent.asr.SqlExecutor
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import no.nordicsemi.android.mcumgr.exception.McuMgrException
import no.nordicsemi.android.mcumgr.response.McuMgrResponse
import app.velmerix.transport.VelmeRixCallback
import o1.a2
import o1.d1_2
import o1.l0_2
import app.ui.listener.MultiTypeListener
import app.ring.ui.ScreenshotShareAction
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import permission.PermissionRequest
import app.callback4.ValueCallback
import app.callback4.CancelableCallback
import app.ui.listener.ActionListener
import listener.SelectListener
import listener.DateSelectListener
import listener.TitleListener
import reminder.DrinkReminderPresenter
import app.device.presenter.HrReminderPresenter
import app.presenter2.BloodPressurePresenter
import app.presenter2.FamilyDataPresenter

open class MultiCallbackHandler : DateSelectListener, TitleListener, j.i_2, p1.v_2, VelmeRixCallback, wb.i_2, qc.b,
    com.google.android.material.button.b, o1.a0_2, ValueCallback, SelectListener, ActionListener, CancelableCallback, sport.TimerCallback {
    /**
     * Chooses the branch in every method that switches on it. Methods without a `when` ignore it.
     * For example, in onRightClick, 20 writes the drink reminder, 26 finishes the drink screen,
     * and any other value except 2 opens the add-friend screen.
     */
    @JvmField
    val kind: Int

    /**
     * The object the callbacks act on. Its runtime type must match what the chosen branch casts it
     * to; kind 24 in onViewClick, for example, needs a TRingBloodSugarStatisticsActivity.
     */
    @JvmField
    var target: Any? = null

    /**
     * The `f` argument is not stored. The feature request kept in target is what accept later
     * writes into the outgoing parcel.
     */
    constructor(f: cc.f_2, target: ApiFeatureRequest) {
        kind = 12
        this.target = target
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only kind 19 gets a target here; every other kind leaves it null, so callbacks that cast
     * target must not be used with them.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // The Lazy does not build anything yet; ObjectSupplier(21) creates the ListDataCache
            // on the first read of its value.
            19 -> target = lazy(ObjectSupplier(21))
            else -> {}
        }
    }

    constructor(c: oe.c_2) {
        kind = 14
        // The HashMap copy means later changes to c.a are not seen, and the unmodifiable wrapper
        // rejects writes through target.
        target = Collections.unmodifiableMap(HashMap(c.a))
    }

    private fun onMenuInternal(k: j.k_2) {}

    private fun resetInternal() {}

    override fun onDateSelected(date: String) {
        // The date is stored on the activity before the presenter loads it, so the screen's
        // selected date and the requested data agree.
        val activity = target as TRingBloodPressureStatisticsActivity
        activity.selectedDate = date
        val presenter = activity.presenter as BloodPressurePresenter
        presenter.loadDataByDate(date)
    }

    override fun onValueSelected(data: String) {
        val activity = target as HrReminderActivity
        // A non-numeric string makes toInt throw NumberFormatException. The same bean is updated
        // first, then sent to the presenter, then shown, so all three use the new value.
        activity.getReminderBean().setRemindValue(data.toInt())
        val presenter = activity.presenter as HrReminderPresenter
        presenter.setHrReminder(activity.getReminderBean())
        activity.refreshUi()
    }

    override fun onValuesSelected(first: String, second: String) {}

    override fun accept(client: Any?, completionSource: Any?) {
        val apiClient = client as cc.g
        val source = completionSource as qc.g
        // Writes the callback and then the feature request into the parcel that service.b()
        // returns, in that order, then hands it to service.f with code 1.
        val callback = cc.e_2(source, 0)
        val service = apiClient.d() as cc.d_2
        val parcel = service.b()
        lc.a_2.d(parcel, callback)
        lc.a_2.c(parcel, target as ApiFeatureRequest)
        service.f(parcel, 1)
    }

    override fun onResponse(response: McuMgrResponse) {
        val call = target as mg.n_2
        // The response is set before open(), so a thread released by the ConditionVariable already
        // finds it in b_3.
        call.b_3 = response
        (call.d as ConditionVariable).open()
    }

    override fun d(k: j.k_2) {
        // Kind 4 forwards to the ActionMenuView's `v` callback and kind 5 to the Toolbar's `O`
        // callback, each only when non-null; any other kind does nothing.
        when (kind) {
            4 -> {
                val callback = (target as ActionMenuView).v
                callback?.d(k)
            }
            5 -> {
                val toolbar = target as Toolbar
                val menuPresenter = toolbar.a.t
                if (menuPresenter == null || !menuPresenter.j()) {
                    val iterator = toolbar.G.b.iterator()
                    if (iterator.hasNext()) {
                        throw android.support.v4.media.session.f_2.h(iterator)
                    }
                }
                val c_ = toolbar.O
                c_?.d(k)
            }
            else -> {}
        }
    }

    override fun h(k: j.k_2, item: MenuItem): Boolean {
        // Returns true only when a downstream handler consumed the item. Any kind other than 4 or
        // 5 needs a NavigationView target and asks its `h` listener.
        when (kind) {
            4 -> {
                val q_ = (target as ActionMenuView).A
                var handled = false
                if (q_ != null) {
                    val toolbar = (q_ as a3.c_2).b_3 as Toolbar
                    val iterator = toolbar.G.b.iterator()
                    if (iterator.hasNext()) {
                        throw android.support.v4.media.session.f_2.h(iterator)
                    }
                    val v3_ = toolbar.I
                    // Counts as handled only when `v3_` exists and its onMenuItemSelected, called
                    // with feature id 0, returns true; a null `v3_` yields false.
                    if (if (v3_ != null) ((v3_ as z3.f_2).b as n0_2).b.a.onMenuItemSelected(0, item) else false) {
                        handled = true
                    }
                }
                return handled
            }
            5 -> {
                val c_ = (target as Toolbar).O
                return c_ != null && c_.h(k, item)
            }
            else -> {
                val listener = (target as NavigationView).h
                return listener != null && listener.a(item)
            }
        }
    }

    override fun onViewClick(viewId: Int) {
        // Each screen closes on barStatusIv. Kind 24 also shares a screenshot on option1, kind 27
        // saves cards on option2, and the default family-sports screen reloads on option2.
        when (kind) {
            22 -> {
                if (viewId == R.id.barStatusIv) {
                    (target as TRingBloodOxygenDescActivity).finish()
                }
            }
            24 -> {
                val option1 = R.id.option1
                val activity = target as TRingBloodSugarStatisticsActivity
                if (viewId == option1) {
                    // Loading is shown before the pipeline starts. The scroll view feeds an
                    // emitter built around variant 0 of the share action, and the result reaches
                    // variant 1 through the adapter and listener when SqlExecutor.subscribe runs
                    // it.
                    activity.showLoading()
                    val value = activity.binding
                    if (value != null) {
                        val scrollView = value.scrollView
                        val u_ = ScreenshotShareAction(activity, 0)
                        val u_1 = ScreenshotShareAction(activity, 1)
                        val l_ = ej.l_2.create(ObservableMapEmitter(u_, scrollView, 1))
                        val l_1 = f6_2.a(l_)
                        val b1 = UnitFunctionAdapter(u_1, 2)
                        val r0_ = MultiTypeListener(b1, 3)
                        SqlExecutor.subscribe(okio.internal.a_2(23), l_1, r0_)
                    }
                } else if (viewId != R.id.option2 && viewId == R.id.barStatusIv) {
                    activity.finish()
                }
            }
            27 -> {
                if (viewId == R.id.barStatusIv) {
                    (target as TRingEditCardActivity).finish()
                }
                // Creates the shared settings store if absent, then saves the cards serialized by
                // j6_2.c under a key built from the bound device's MAC and "home_card_data". The
                // screen finishes whether or not anything was saved.
                if (viewId == R.id.option2) {
                    if ((target as TRingEditCardActivity).cardList != null) {
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        val store = UserSettingsStore.instance
                        if (store != null) {
                            val cards = (target as TRingEditCardActivity).cardList
                            val devices = store.getBoundDevice()
                            if (devices != null) {
                                val key = android.support.v4.media.session.f_2.n(devices.macAddress, "home_card_data")
                                store.saveValue(j6_2.c(cards), key)
                            }
                        }
                    }
                    (target as TRingEditCardActivity).finish()
                }
            }
            else -> {
                val barStatusIv = R.id.barStatusIv
                val activity = target as TRingFamilySportsActivity
                if (viewId == barStatusIv) {
                    activity.finish()
                }
                if (viewId == R.id.option2) {
                    activity.initData()
                }
            }
        }
    }

    /**
     * An error from task.c() wins over the aborted flag. With an error, it logs at level 2,
     * reports through uh.o_2.b when the `d` flag is set, and fails the result with the exception.
     * If aborted, it fails the result with CancellationException. Otherwise it passes task.d() on
     * as the result.
     */
    override fun j(task: qc.f_2) {
        val e = task.c()
        if (e != null) {
            ci.f_2.h.b(2, ((target as ci.b).b as ci.c_2).a.uppercase(Locale.getDefault()), "- Finished with ERROR.", e)
            val orchestratorTask = target as ci.b
            if ((orchestratorTask.b as ci.c_2).d) {
                uh.o_2.b((orchestratorTask.d as ci.f_2).a.a, e, false)
            }
            ((target as ci.b).b as ci.c_2).b.b(e)
        } else if ((task as qc.j_2).d) {
            ci.f_2.h.b(1, ((target as ci.b).b as ci.c_2).a.uppercase(Locale.getDefault()), "- Finished because ABORTED.")
            ((target as ci.b).b as ci.c_2).b.b(CancellationException())
        } else {
            ci.f_2.h.b(1, ((target as ci.b).b as ci.c_2).a.uppercase(Locale.getDefault()), "- Finished.")
            val b1 = ((target as ci.b).b as ci.c_2).b
            val result = task.d()
            b1.a.j(result)
        }
        // This step runs after all three outcomes, holding the lock on the `d` object, before
        // ci.f_2.a is handed the finished entry.
        synchronized(((target as ci.b).d as ci.f_2).d) {
            val orchestratorTask = target as ci.b
            ci.f_2.a(orchestratorTask.d as ci.f_2, orchestratorTask.b as ci.c_2)
        }
    }

    override fun onYearSelected(year: String) {}

    override fun l(view: View): Boolean {
        // Moves the target's ViewPager2 one page past the view's current item, passing true, but
        // only when its `r` flag is set; for current item 2 it requests 3. It returns true in
        // every case.
        val nextItem = (view as ViewPager2).currentItem + 1
        val d = (target as w3.i_2).d as ViewPager2
        if (d.r) {
            d.c(nextItem, true)
        }
        return true
    }

    override fun m(view: View, insets: a2): a2 {
        val scrim = target as ScrimInsetsFrameLayout
        // The Rect is allocated once and then reused. It receives the four inset values from b(),
        // d(), c() and a().
        if (scrim.b == null) {
            scrim.b = Rect()
        }
        scrim.b.set(insets.b(), insets.d(), insets.c(), insets.a())
        scrim.a(insets)
        val a4 = insets.a
        // Drawing is skipped when the insets equal f1.c_2.e or the scrim has no `a` to draw.
        scrim.setWillNotDraw(a4.j().equals(f1.c_2.e) || scrim.a == null)
        d1_2.a
        l0_2.k(scrim)
        return a4.c()
    }

    override fun onError(exception: McuMgrException) {
        val call = target as mg.n_2
        call.c = exception
        (call.d as ConditionVariable).open()
    }

    override fun onCancel() {}

    override fun onMonthSelected(month: String) {}

    override fun onConfirm() {
        val activity = target as TRingDeviceScanActivity
        val i_ = PermissionRequest(activity)
        // All five Bluetooth and location permissions are asked for in one request, and the
        // outcome goes to a0.d_2(19).
        i_.permissions(listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
        i_.request(a0.d_2(19))
    }

    override fun onRightClick() {
        when (kind) {
            2 -> {}
            20 -> {
                val activity = target as HealthWatcherActivity
                val presenter = activity.presenter as DrinkReminderPresenter
                presenter.writeDrinkReminder(activity.heartReminderBean)
            }
            26 -> (target as TRingDrinkActivity).finish()
            else -> {
                // The !! throws if the presenter is null. The add-friend screen is started from
                // the presenter's view, cast back to the family activity.
                val presenter = ((target as TRingFamilyActivity).presenter as FamilyDataPresenter?)!!
                val a1 = presenter.baseView as TRingFamilyActivity
                a1.startActivity(Intent(a1, TRingFamilyAddFriendActivity::class.java))
            }
        }
    }

    override fun notifyTimer() {
        // Kind 0 posts empty message 0 to SportDetailJLActivity's uiHandler. Any other kind needs
        // a SportNewDetailJLActivity and posts to its mainHandler.
        when (kind) {
            0 -> {
                val activity = target as SportDetailJLActivity
                activity.uiHandler.sendEmptyMessage(0)
            }
            else -> {
                val activity = target as SportNewDetailJLActivity
                activity.mainHandler.sendEmptyMessage(0)
            }
        }
    }

    override fun onBackClick() {
        when (kind) {
            2 -> (target as SportNewRecordActivity).onBackPressed()
            20 -> (target as HealthWatcherActivity).onBackPressed()
            26 -> (target as TRingDrinkActivity).onBackPressed()
            else -> (target as TRingFamilyActivity).onBackPressed()
        }
    }
}
