/*
 * Shows the stored step, calorie and distance targets and opens a selection dialog when one is
 * tapped. Option lists and dialogs are built lazily on the first tap by invoking
 * StepTargetDialogFactory or SettingsOptionsProvider and casting the result. onClick reads the
 * target again from UserSettingsStore to preselect the matching entry, while initView reads the
 * displayed values from AppUtils. createBinding inflates the layout by hand and checks each
 * required view. Device status events arrive only between onStart and onStop, and they show or
 * hide a loading indicator.
 */
package com.example.test.ui.testui

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.view.ActionItemView
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import app.ring.ui.ActionDispatcher
import app.ring.ui.SettingsOptionsProvider
import app.ring.ui.StepTargetDialogFactory
import app.ui.contract.BoChartView
import app.binding2.BindingHolder
import app.dialog.RingSelectDialog
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.HrWatcherPresenter
import java.util.Locale

class TRingSetpTargetActivity :XXBaseActivity<HrWatcherPresenter,BindingHolder>(), BoChartView,
    View.OnClickListener {

    private val TAG: String = "TRingSetpTargetActivity"

    /**
     * Each lazy value is created on first .value access and then reused. A result of another type
     * from invoke() fails the cast with ClassCastException at that access.
     */
    val stepOptions: Lazy<List<String>> = lazy { StepTargetDialogFactory(this, 0).invoke() as List<String> }
    private val stepPicker: Lazy<RingSelectDialog> = lazy { StepTargetDialogFactory(this, 1).invoke() as RingSelectDialog }
    val calorieOptions: Lazy<List<String>> = lazy { SettingsOptionsProvider(21).invoke() as List<String> }
    private val caloriePicker: Lazy<RingSelectDialog> = lazy { StepTargetDialogFactory(this, 2).invoke() as RingSelectDialog }
    val distanceOptions: Lazy<List<String>> = lazy { StepTargetDialogFactory(this, 3).invoke() as List<String> }
    private val distancePicker: Lazy<RingSelectDialog> = lazy { StepTargetDialogFactory(this, 4).invoke() as RingSelectDialog }

    override fun initData() {

    }

    override fun initView() {
        // Each target is null when AppUtils.getSharedInstance() returns null, and the value is
        // logged as is.
        val stepnum = AppUtils.getSharedInstance()?.getStepTarget()
        Log.d(TAG, "stepnum = $stepnum")

        val calunum = AppUtils.getSharedInstance()?.getCaluTarget()
        Log.d(TAG, "calunum = $calunum")

        val distnum = AppUtils.getSharedInstance()?.getDistTarget()
        Log.d(TAG, "distnum = $distnum")

        val cur_user = AppUtils.getSharedInstance()?.loggedUser

        // The distance text is set only when a user is logged in. It uses one decimal, so 5 km
        // with meterUnit 0 shows "5.0" plus the km string; any other meterUnit uses the mile
        // string.
        if (cur_user != null) {
            binding.disttargetAv.text = java.lang.String.format(
                Locale.ENGLISH, "%.1f%s", distnum,
                if (cur_user.meterUnit == 0) getString(R.string.str_km) else getString(R.string.str_mile))
        }
        // Calories read, for example, "300KCAL" for a target of 300, and steps append the
        // step-unit string the same way.
        binding.calutargetAv.text = java.lang.String.format(Locale.ENGLISH, "%d%s", calunum, "KCAL")
        binding.steptargetAv.text = java.lang.String.format(Locale.ENGLISH, "%d%s", stepnum, getString(R.string.str_unit_step))

        binding.calutargetAv.setOnClickListener(this)
        binding.disttargetAv.setOnClickListener(this)
        binding.steptargetAv.setOnClickListener(this)

        binding.toolbar.setOnViewChildListener(ActionDispatcher(this, 9))
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Preselection compares each option's text with the stored target written as the list
        // writes it, the number followed by its unit; when nothing matches, index stays 0.
        if (id == R.id.steptargetAv) {
            // The first tap builds the dialog, and later taps reuse the same instance and only
            // move its selection.
            val picker = stepPicker.value
            val appInstance = UserSettingsStore.getSharedInstance()
            val target = appInstance?.getStepTarget()
            var index = 0
            for (i in 0 until stepOptions.value.size) {
                System.out.println(stepOptions.value[i])
                if (stepOptions.value[i].equals(target.toString() + getString(R.string.str_unit_step))) {
                    index = i
                    break
                }
            }
            // The position is set before show, so the dialog opens on the matching entry, or on
            // index 0 when nothing matched.
            picker.selectPosition(index)
            stepPicker.value.show()
        } else if (id == R.id.calutargetAv) {
            // Calories are matched against the same "number + KCAL" text that initView displays.
            val picker = caloriePicker.value
            val appInstance = UserSettingsStore.getSharedInstance()
            val target = appInstance?.getCaluTarget()
            var index = 0
            for (i in 0 until calorieOptions.value.size) {
                if (calorieOptions.value[i].equals(target.toString() + "KCAL")) {
                    index = i
                    break
                }
            }
            picker.selectPosition(index)
            caloriePicker.value.show()
        } else if (id == R.id.disttargetAv) {
            // The unit here is read from UserSettingsStore's logged user, and a missing user falls
            // back to the km string.
            val picker = distancePicker.value
            val appInstance = UserSettingsStore.getSharedInstance()
            val target = appInstance?.getDistTarget()
            var index = 0
            // The distance target is a Float whose toString, e.g. "5.0", writes the number as the
            // list does; the unit is km unless the logged user's meter unit is not 0.
            val unit = if ((appInstance?.getLoggedUser()?.meterUnit ?: 0) == 0) getString(R.string.str_km) else getString(R.string.str_mile)
            for (i in 0 until distanceOptions.value.size) {
                if (distanceOptions.value[i].equals(target.toString() + unit)) {
                    index = i
                    break
                }
            }
            picker.selectPosition(index)
            distancePicker.value.show()
        }
    }


    /**
     * The layout is inflated with no parent. Each required id is checked and throws
     * NullPointerException naming the resource when missing. The casts to ActionItemView,
     * TRingToolBarView and ConstraintLayout throw ClassCastException if the layout holds other
     * types. nsv_data is checked but not passed to BindingHolder.
     */
    override fun createBinding(): BindingHolder {
        val inflate = layoutInflater.inflate(R.layout.activity_steptarget,null,false)
        val calorieTargetView = inflate.findViewById<View>(R.id.calutargetAv)
        if (calorieTargetView == null) {
            val missingId: String? = inflate.resources.getResourceName(R.id.calutargetAv)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val distanceTargetView = inflate.findViewById<View>(R.id.disttargetAv)
        if (distanceTargetView == null) {
            val missingId: String? = inflate.resources.getResourceName(R.id.disttargetAv)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val scrollView = inflate.findViewById<NestedScrollView>(R.id.nsv_data)
        if (scrollView == null) {
            val missingId: String? = inflate.resources.getResourceName(R.id.nsv_data)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val stepTargetView = inflate.findViewById<View>(R.id.steptargetAv)
        if (stepTargetView == null) {
            val missingId: String? = inflate.resources.getResourceName(R.id.steptargetAv)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val steptargetAv = stepTargetView as ActionItemView
        val toolbarView = inflate.findViewById<View>(R.id.toolbar)
        if (toolbarView == null) {
            val missingId: String? = inflate.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val toolbar = toolbarView as TRingToolBarView
        val rootView = inflate as ConstraintLayout
        // The argument order must match BindingHolder's constructor: root, calorie, distance,
        // step, toolbar.
        return BindingHolder(
            rootView,
            calorieTargetView as ActionItemView,
            distanceTargetView as ActionItemView,
            steptargetAv,
            toolbar
        )
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any loading indicator left showing by a status-3 event.
        hideLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 3 shows the binding indicator and status 2 leaves it as it is. Every other status
        // hides it.
        when (deviceStatusEvent.status) {
            1 -> {
                hideLoading()
            }
            2 -> {

            }
            3 -> {
                showLoading(R.string.str_binding)
            }
            4 -> {
                hideLoading()
            }
            5 -> {
                hideLoading()
            }
            else -> {
                hideLoading()
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return HrWatcherPresenter(this)
    }

    /**
     * These BoChartView callbacks are all empty, so presenter results have no effect on this
     * screen.
     */
    override fun showBoChart(boChartData: BoChartData) {

    }

    override fun showLoadingState() {

    }

    override fun hideLoadingState() {

    }

    override fun showBoError() {

    }

    override fun onBoDisplayChanged(value: Int) {

    }

    override fun showBoValue(heartRate: Int) {

    }

    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {

    }

    override fun onStart() {
        super.onStart()
        // Because registration is bound to onStart and onStop, status events sent while the screen
        // is stopped are not received here.
        AppUtils.registerEventBus(this)
    }
    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
