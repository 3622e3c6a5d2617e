/*
 * Runs a health-monitoring settings screen that keeps one reminder bean per measurement and
 * mirrors those beans in a row of switches and a heart-rate label. initData picks one of two load
 * paths by DrinkReminderPresenter.isMonitorEnabled(). One path subscribes MonitorCallback handlers
 * and asks presenter.reminderModel for each supported index. The other subscribes
 * DrinkReminderListener handlers and makes a series of w6_2 calls. updateReminder brings values
 * back into a bean by index. A switch toggle goes the other way: it writes an all-day, 60-minute
 * setting into a bean and saves it through the same path choice.
 */
package com.example.test.ui.testui

import android.view.View
import android.widget.CompoundButton
import databinding.HealthDetailView
import app.device.presenter.DrinkReminderListener
import reminder.DrinkReminderPresenter
import app.device.presenter.SettingActionDispatcher
import app.device.presenter.ErrorHandler
import device.SettingRequestFunction
import org.greenrobot.eventbus.Subscribe
import contract.ActivityHost
import app.ring.ui.HealthWatcherDialogProvider
import app.sport.MultiCallbackHandler
import app.sport.ObjectSupplier
import toast.ToastUtils
import app.mvp.base.BasePresenter
import app.dialog.SingleSelectDialog
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import org.greenrobot.eventbus.ThreadMode
import reminder.HealthWatcherCallback as MonitorCallback
import reminder.ChartDataFunction as MonitorRequestFunction

/**
 * Implements the click and checked-change listener interfaces itself, so `this` is the listener
 * handed to the heart row and to every switch.
 */
class HealthWatcherActivity : XXBaseActivity<DrinkReminderPresenter, HealthDetailView>(), ActivityHost,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Built on first use with ZERO_INDEX and reused afterwards; the cast throws ClassCastException
     * if the provider returns anything other than a SingleSelectDialog.
     */
    private val heartRateDialog by lazy { HealthWatcherDialogProvider(this,ZERO_INDEX).invoke() as SingleSelectDialog }
    /**
     * Each reminder bean is created lazily once and then kept for the activity's lifetime.
     * Toggles, updateReminder and onOptionEvent mutate that same instance, while refreshSwitches
     * and the getters below read it. Only heartReminder is public.
     */
    val heartReminder: DrinkReminderBean by lazy { ObjectSupplier(23).invoke() as DrinkReminderBean }
    private val bpReminder: DrinkReminderBean by lazy { ObjectSupplier(24).invoke() as DrinkReminderBean }
    private val hrvReminder: DrinkReminderBean by lazy { ObjectSupplier(25).invoke() as DrinkReminderBean }
    private val tempReminder: DrinkReminderBean by lazy { ObjectSupplier(26).invoke() as DrinkReminderBean }
    private val stressReminder: DrinkReminderBean by lazy { ObjectSupplier(27).invoke() as DrinkReminderBean }
    private val sugarReminder: DrinkReminderBean by lazy { ObjectSupplier(28).invoke() as DrinkReminderBean }
    private val oxygenReminder: DrinkReminderBean by lazy { ObjectSupplier(29).invoke() as DrinkReminderBean }

    override fun createPresenter(): BasePresenter {
        return DrinkReminderPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initData() {
        // The same check is repeated in onCheckedChanged, so loading and saving always take the
        // matching path for one run of the flag.
        if (DrinkReminderPresenter.isMonitorEnabled()) {
            val model = presenter.reminderModel
            // These subscriptions are made before any request is issued, so the callbacks are in
            // place when replies arrive.
            BasePresenter.subscribeData("", SettingRequestFunction(26), MonitorCallback(model, 5))
            BasePresenter.subscribeData("", SettingRequestFunction(28), MonitorCallback(model, 2))
            BasePresenter.subscribeData("", MonitorRequestFunction(1), MonitorCallback(model, 12))
            BasePresenter.subscribeData("", SettingRequestFunction(29), MonitorCallback(model, 4))
            // Clearing first keeps repeated initData calls from stacking duplicate keys; "HR" is
            // always present, and the others follow the config checks below.
            val types = model.pendingKeys
            types.clear()
            types.add("HR")
            if (AppUtils.getAppConfig().hasBloodOxy()) types.add("BO")
            // `!= false` treats a null supportMenu as HRV supported, while the temperature check
            // uses `== true`, so a null supportMenu leaves TEMP out.
            if (AppUtils.getAppConfig().supportMenu?.isHrv != false) types.add("HRV")
            if (AppUtils.getAppConfig().hasPressure()) types.add("STRESS")
            if (AppUtils.getAppConfig().hasBloodSugar()) types.add("SUGAR")
            if (AppUtils.getAppConfig().hasBloodPress()) types.add("BP")
            if (AppUtils.getAppConfig().supportMenu?.isSupportTemperatureMonitoring == true) types.add("TEMP")
            (model.baseView as ActivityHost as XXBaseActivity<*, *>).showLoading()
            // Index 0 is requested unconditionally. Indices 1 to 6 follow the same feature checks
            // and use the numbering that updateReminder and saveMonitorReminder use.
            model.requestMonitorData(0)
            if (AppUtils.getAppConfig().hasBloodOxy()) {
                // This extra subscription, and the one for HRV below, is only added when that
                // feature is present, just before its index is requested.
                BasePresenter.subscribeData("", SettingRequestFunction(27), MonitorCallback(model, 1))
                model.requestMonitorData(1)
            }
            if (AppUtils.getAppConfig().supportMenu?.isHrv != false) {
                BasePresenter.subscribeData("", MonitorRequestFunction(0), MonitorCallback(model, 10))
                model.requestMonitorData(2)
            }
            if (AppUtils.getAppConfig().hasPressure()) model.requestMonitorData(3)
            if (AppUtils.getAppConfig().hasBloodSugar()) model.requestMonitorData(4)
            if (AppUtils.getAppConfig().hasBloodPress()) model.requestMonitorData(5)
            if (AppUtils.getAppConfig().supportMenu?.isSupportTemperatureMonitoring == true) model.requestMonitorData(6)
        } else {
            // The legacy path wires DrinkReminderListener handlers to the presenter, each handler
            // with its own numeric tag.
            BasePresenter.subscribeData("", ErrorHandler(5), DrinkReminderListener(presenter, 11))
            BasePresenter.subscribeData("", SettingActionDispatcher(24), DrinkReminderListener(presenter, 3))
            BasePresenter.subscribeData("", SettingActionDispatcher(27), DrinkReminderListener(presenter, 2))
            BasePresenter.subscribeData("", SettingActionDispatcher(26), DrinkReminderListener(presenter, 1))
            BasePresenter.subscribeData("", ErrorHandler(4), DrinkReminderListener(presenter, 10))
            BasePresenter.subscribeData("", ErrorHandler(3), DrinkReminderListener(presenter, 9))
            // The presenter and five of its callback objects are each passed to w6_2.O before
            // loading is shown and before the w6_2 calls that follow.
            w6_2.O(presenter)
            w6_2.O(presenter.intervalCallback)
            w6_2.O(presenter.alarmCallback)
            w6_2.O(presenter.healthWatcherCallback2)
            w6_2.O(presenter.goalCallback)
            w6_2.O(presenter.healthWatcherCallback)
            (presenter.baseView as ActivityHost as XXBaseActivity<*, *>).showLoading()
            w6_2.l()
            w6_2.h()
            w6_2.k()
            // These three calls are gated by the same config flags that hide the stress,
            // blood-sugar and blood-pressure rows in initView.
            if (AppUtils.getAppConfig().hasPressure()) w6_2.m()
            if (AppUtils.getAppConfig().hasBloodSugar()) w6_2.j()
            if (AppUtils.getAppConfig().hasBloodPress()) w6_2.i()
        }
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        // Rows for measurements the config lacks are hidden here; their beans and switch handling
        // still exist.
        if (!AppUtils.getAppConfig().hasPressure()) binding.rlHealthStress.visibility = View.GONE
        if (!AppUtils.getAppConfig().hasBloodSugar()) binding.rlHealthBloodsugar.visibility = View.GONE
        if (!AppUtils.getAppConfig().hasBloodPress()) binding.rlHealthBp.visibility = View.GONE
        if (AppUtils.getAppConfig().supportMenu?.isSupportTemperatureMonitoring != true) binding.rlHealthTemp.visibility = View.GONE
        binding.titleView.setTitle(getString(R.string.ring_item_healthmonitor_title))
        binding.titleView.setOnTitleListener(MultiCallbackHandler(this,20))
        // Only the heart row gets a click listener here; the switches receive theirs inside
        // refreshSwitches.
        binding.rlHealthHeart.setOnClickListener(this)
        // This brings the switches in line with the beans before any data has loaded.
        refreshSwitches()
    }

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Buttons map to beans as follows: scBtnOo to bpReminder (index 1), scBtnHrv to
        // hrvReminder (2), scBtnBloodsugar to stressReminder (4), scBtnBp to sugarReminder (5),
        // scBtnTemp to oxygenReminder (6), and any other button to tempReminder (3).
        // refreshSwitches uses the same pairing in reverse.
        when (buttonView) {
            binding.scBtnOo -> {
                bpReminder.isOpen = isChecked
                // Every toggle writes the same fixed schedule: a 60-minute interval from 00:00 to
                // 23:59. repeatModel is left unchanged.
                bpReminder.remindDuration = 60
                bpReminder.startHour = 0
                bpReminder.startMin = 0
                bpReminder.endHour = 23
                bpReminder.endMin = 59
                val reminder = bpReminder
                if (DrinkReminderPresenter.isMonitorEnabled()) {
                    val model = presenter.reminderModel
                    // Without blood oxygen support nothing is saved, but the bean above has
                    // already been changed, so the switch keeps its new state.
                    if (AppUtils.getAppConfig().hasBloodOxy()) model.saveMonitorReminder(1, reminder)
                } else {
                    // The bean is stored on the presenter before w6_2.E is called, and loading is
                    // shown first.
                    presenter.savedReminder = reminder
                    (presenter.baseView as ActivityHost as XXBaseActivity<*, *>).showLoading()
                    w6_2.E(reminder)
                }
            }
            binding.scBtnHrv -> {
                hrvReminder.isOpen = isChecked
                hrvReminder.remindDuration = 60
                hrvReminder.startHour = 0
                hrvReminder.startMin = 0
                hrvReminder.endHour = 23
                hrvReminder.endMin = 59
                val reminder = hrvReminder
                if (DrinkReminderPresenter.isMonitorEnabled()) {
                    val model = presenter.reminderModel
                    // Uses the same null-tolerant HRV check as initData.
                    if (AppUtils.getAppConfig().supportMenu?.isHrv != false) model.saveMonitorReminder(2, reminder)
                } else {
                    presenter.lastReminder = reminder
                    (presenter.baseView as ActivityHost as XXBaseActivity<*, *>).showLoading()
                    w6_2.H(reminder)
                }
            }
            // This switch writes stressReminder and saves it under index 4.
            binding.scBtnBloodsugar -> {
                stressReminder.isOpen = isChecked
                stressReminder.remindDuration = 60
                stressReminder.startHour = 0
                stressReminder.startMin = 0
                stressReminder.endHour = 23
                stressReminder.endMin = 59
                val reminder = stressReminder
                if (DrinkReminderPresenter.isMonitorEnabled()) {
                    val model = presenter.reminderModel
                    model.saveMonitorReminder(4, reminder)
                } else {
                    presenter.syncedReminder = reminder
                    (presenter.baseView as ActivityHost as XXBaseActivity<*, *>).showLoading()
                    w6_2.G(reminder)
                }
            }
            // This switch writes sugarReminder and saves it under index 5.
            binding.scBtnBp -> {
                sugarReminder.isOpen = isChecked
                sugarReminder.remindDuration = 60
                sugarReminder.startHour = 0
                sugarReminder.startMin = 0
                sugarReminder.endHour = 23
                sugarReminder.endMin = 59
                val reminder = sugarReminder
                if (DrinkReminderPresenter.isMonitorEnabled()) {
                    val model = presenter.reminderModel
                    model.saveMonitorReminder(5, reminder)
                } else {
                    presenter.cachedReminder = reminder
                    (presenter.baseView as ActivityHost as XXBaseActivity<*, *>).showLoading()
                    w6_2.F(reminder)
                }
            }
            // This case has no else branch, so when monitoring is disabled the bean changes but
            // nothing is sent.
            binding.scBtnTemp -> {
                oxygenReminder.isOpen = isChecked
                oxygenReminder.remindDuration = 60
                oxygenReminder.startHour = 0
                oxygenReminder.startMin = 0
                oxygenReminder.endHour = 23
                oxygenReminder.endMin = 59
                val reminder = oxygenReminder
                if (DrinkReminderPresenter.isMonitorEnabled()) {
                    val model = presenter.reminderModel
                    model.saveMonitorReminder(6, reminder)
                }
            }
            else -> {
                // This branch handles every unmatched button, including scBtnStress, and writes
                // tempReminder under index 3.
                tempReminder.isOpen = isChecked
                tempReminder.remindDuration = 60
                tempReminder.startHour = 0
                tempReminder.startMin = 0
                tempReminder.endHour = 23
                tempReminder.endMin = 59
                val reminder = tempReminder
                if (DrinkReminderPresenter.isMonitorEnabled()) {
                    val model = presenter.reminderModel
                    model.saveMonitorReminder(3, reminder)
                } else {
                    presenter.draftReminder = reminder
                    (presenter.baseView as ActivityHost as XXBaseActivity<*, *>).showLoading()
                    w6_2.J(reminder)
                }
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_health_heart -> {
                // A closed reminder preselects item 2. Otherwise the item is remindDuration / 30 -
                // 1, clamped at 0: 60 gives 1, 30 gives 0, and 15 gives -1, which becomes 0.
                if (!heartReminder.isOpen) heartRateDialog.selectItem(2)
                else heartRateDialog.selectItem(if (heartReminder.remindDuration / 30 - 1 < 0) 0 else heartReminder.remindDuration / 30 - 1)
                heartRateDialog.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registerEventBus call in initView, so the bus keeps no reference to a
        // destroyed activity.
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread, so the switch and label updates in refreshSwitches are safe to
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(event: EventBusBeans.OptionEvent) {
        // Only repeatModel is taken from the event; isOpen and remindDuration are left as they
        // were.
        heartReminder.repeatModel = event.selectValue
        refreshSwitches()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume shows bean changes made while the screen was hidden.
        refreshSwitches()
    }
    fun refreshSwitches() {
        // An open heart reminder shows its interval plus the minutes string, for example "60 "
        // followed by that string. A closed one shows the fixed off text.
        if (heartReminder.isOpen) binding.tvHealthHrValue.text =
            "${heartReminder.remindDuration} ${getString(R.string.str_mins)}" else binding.tvHealthHrValue.text =
            getString(R.string.str_ring_screen_light_0)
        // The listener is detached around each isChecked write. Setting isChecked would otherwise
        // call onCheckedChanged and save the value that was just loaded.
        binding.scBtnOo.setOnCheckedChangeListener(null)
        binding.scBtnOo.isChecked = bpReminder.isOpen
        binding.scBtnOo.setOnCheckedChangeListener(this)
        binding.scBtnHrv.setOnCheckedChangeListener(null)
        binding.scBtnHrv.isChecked = hrvReminder.isOpen
        binding.scBtnHrv.setOnCheckedChangeListener(this)
        binding.scBtnStress.setOnCheckedChangeListener(null)
        // scBtnStress shows tempReminder, which matches the else branch of onCheckedChanged.
        binding.scBtnStress.isChecked = tempReminder.isOpen
        binding.scBtnStress.setOnCheckedChangeListener(this)
        binding.scBtnBloodsugar.setOnCheckedChangeListener(null)
        binding.scBtnBloodsugar.isChecked = stressReminder.isOpen
        binding.scBtnBloodsugar.setOnCheckedChangeListener(this)
        binding.scBtnBp.setOnCheckedChangeListener(null)
        binding.scBtnBp.isChecked = sugarReminder.isOpen
        binding.scBtnBp.setOnCheckedChangeListener(this)
        binding.scBtnTemp.setOnCheckedChangeListener(null)
        binding.scBtnTemp.isChecked = oxygenReminder.isOpen
        binding.scBtnTemp.setOnCheckedChangeListener(this)
    }

    /**
     * These read-only accessors return the live beans themselves, so any caller that mutates them
     * changes what the switches show on the next refresh.
     */
    val heartReminderBean: DrinkReminderBean
        get() = heartReminder

    val hrvReminderBean: DrinkReminderBean
        get() = hrvReminder

    val bpReminderBean: DrinkReminderBean
        get() = bpReminder

    val tempReminderBean: DrinkReminderBean
        get() = tempReminder

    val stressReminderBean: DrinkReminderBean
        get() = stressReminder

    val sugarReminderBean: DrinkReminderBean
        get() = sugarReminder

    val oxygenReminderBean: DrinkReminderBean
        get() = oxygenReminder

    /**
     * Only shows a toast; the switches are not changed here.
     */
    fun showSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
    }

    fun showSaveFail() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    // Copies the given values into the reminder of that index and refreshes the switches
    fun updateReminder(
        type: Int,
        reminder: DrinkReminderBean
    ) {
        // Index mapping: 0 is heart, 1 is bp, 2 is hrv, 4 is stress, 5 is sugar, and 6 is oxygen.
        // Index 3 and any unknown value land on tempReminder. Fields are copied one by one, so the
        // lazily held bean stays the same object.
        when (type) {
            0 -> {
                heartReminder.isOpen = reminder.isOpen
                heartReminder.remindDuration = reminder.remindDuration
                heartReminder.repeatModel = reminder.repeatModel
                heartReminder.startHour = reminder.startHour
                heartReminder.startMin = reminder.startMin
                heartReminder.endHour = reminder.endHour
                heartReminder.endMin = reminder.endMin
            }
            1 -> {
                bpReminder.isOpen = reminder.isOpen
                bpReminder.remindDuration = reminder.remindDuration
                bpReminder.repeatModel = reminder.repeatModel
                bpReminder.startHour = reminder.startHour
                bpReminder.startMin = reminder.startMin
                bpReminder.endHour = reminder.endHour
                bpReminder.endMin = reminder.endMin
            }
            2 -> {
                hrvReminder.isOpen = reminder.isOpen
                hrvReminder.remindDuration = reminder.remindDuration
                hrvReminder.repeatModel = reminder.repeatModel
                hrvReminder.startHour = reminder.startHour
                hrvReminder.startMin = reminder.startMin
                hrvReminder.endHour = reminder.endHour
                hrvReminder.endMin = reminder.endMin
            }
            4 -> {
                stressReminder.isOpen = reminder.isOpen
                stressReminder.remindDuration = reminder.remindDuration
                stressReminder.repeatModel = reminder.repeatModel
                stressReminder.startHour = reminder.startHour
                stressReminder.startMin = reminder.startMin
                stressReminder.endHour = reminder.endHour
                stressReminder.endMin = reminder.endMin
            }
            5 -> {
                sugarReminder.isOpen = reminder.isOpen
                sugarReminder.remindDuration = reminder.remindDuration
                sugarReminder.repeatModel = reminder.repeatModel
                sugarReminder.startHour = reminder.startHour
                sugarReminder.startMin = reminder.startMin
                sugarReminder.endHour = reminder.endHour
                sugarReminder.endMin = reminder.endMin
            }
            6 -> {
                oxygenReminder.isOpen = reminder.isOpen
                oxygenReminder.remindDuration = reminder.remindDuration
                oxygenReminder.repeatModel = reminder.repeatModel
                oxygenReminder.startHour = reminder.startHour
                oxygenReminder.startMin = reminder.startMin
                oxygenReminder.endHour = reminder.endHour
                oxygenReminder.endMin = reminder.endMin
            }
            else -> {
                tempReminder.isOpen = reminder.isOpen
                tempReminder.remindDuration = reminder.remindDuration
                tempReminder.repeatModel = reminder.repeatModel
                tempReminder.startHour = reminder.startHour
                tempReminder.startMin = reminder.startMin
                tempReminder.endHour = reminder.endHour
                tempReminder.endMin = reminder.endMin
            }
        }
        // This runs once after any index, redrawing every switch and the heart label, not just the
        // one that changed.
        refreshSwitches()
    }

    companion object {
        /**
         * Passed to HealthWatcherDialogProvider when the heart-rate dialog is built.
         */
        const val ZERO_INDEX = 0
    }


    /**
     * Creates the view binding from the activity's layoutInflater; getRootView returns its root.
     */
    override fun inflateBinding(): HealthDetailView = HealthDetailView.inflate(layoutInflater)
}
