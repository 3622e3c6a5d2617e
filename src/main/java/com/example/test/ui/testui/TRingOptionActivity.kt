/*
 * Shows a single-column list of option rows whose models, adapter, flags and mode all come from
 * OptionDataProvider, and keeps exactly one reminder mode checked. When the source type is 0 the
 * presenter is asked for the device's state. The answer arrives either through
 * onReminderModeChanged or as a DeviceReminderModelEvent on the main thread, and both paths end in
 * the same row update. Title bar and row clicks are handed to OptionActionCallback and
 * EventDispatcher. The presenter's save result shows a toast and closes the screen on success.
 * EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.example.test.ui.testui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.n_2
import app.core.DividerBuilder
import app.ring.ui.OptionActionCallback
import app.ring.ui.OptionDataProvider
import app.viewer.EventDispatcher
import app.device.presenter.ReminderModePresenter
import app.binding2.ListTitleBinding
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.TRingOptionAdapter
import com.example.test.ui.device.model.OptionModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import screen.ReminderScreen
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastUtils

class TRingOptionActivity : XXBaseActivity<ReminderModePresenter, ListTitleBinding>(), ReminderScreen {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The "option_type" extra, 0 when missing. Mode 0 loads and saves through the presenter; 3 hands
     * the chosen repeat days back over EventBus (see OptionActionCallback).
     */
    val sourceType by lazy { OptionDataProvider(this, 0).invoke() as Int? }
    val optionNames by lazy {

        listOf<String>(
            getString(R.string.str_reminder_remind_off),
            getString(R.string.str_reminder_remind_month),
            getString(R.string.str_reminder_sedentary),
        )
    }
    /** The checked flags the opener hands in ("select_array"), one per row. */
    val optionValues by lazy { OptionDataProvider(this, 2).invoke() as IntArray }

    @Suppress("UNCHECKED_CAST")
    val optionModels by lazy { OptionDataProvider(this, 3).invoke() as List<OptionModel> }
    val optionAdapter by lazy { OptionDataProvider(this, 4).invoke() as TRingOptionAdapter }

    /** The "is_single" extra: single-select rows, else each row toggles on its own. */
    val clickAble by lazy { OptionDataProvider(this, 1).invoke() as Boolean }

    /**
     * Holds the mode from the latest onReminderModeChanged; only reminderMode is ever set on it
     * here.
     */
    val reminderModeBean by lazy { ReminderModeBean() }

    override fun getRootView(): View {
        return binding.root
    }

    override fun inflateBinding(): ListTitleBinding {
        return ListTitleBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): ReminderModePresenter {
        return ReminderModePresenter(this)
    }

    /**
     * reminderMode is used as a row index, so it must lie in 0 until optionModels.size or get
     * throws. For mode 2, row 2 is checked and rows 0 and 1 are cleared, and then every row is
     * rebound.
     */
    override fun onReminderModeChanged(data: ReminderModeBean) {
        reminderModeBean.reminderMode = data.reminderMode
        optionModels.get(data.reminderMode).isCheck=true
        optionModels.forEachIndexed { index, optionModel ->
            if(data.reminderMode!=index) {
                optionModels.get(index).isCheck=false
            }
        }
        optionAdapter.notifyItemRangeChanged(0, optionModels.size)
    }

    override fun onSaveSuccess() {
        ToastUtils.show(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    fun getContext(): Context {
       throw NullPointerException()
    }

    override fun initData() {
        // Only source type 0 asks the device for its current mode.
        if (sourceType == 0) {
            getPresenter().requestDeviceStatus()
        }
        binding.optionList.layoutManager = LinearLayoutManager(this)
        val divider = DividerBuilder(this)
        divider.setColor(resources.getColor(R.color.color_3cfff))
        divider.margin = n_2(0.toByte(), 1, 7)
        binding.optionList.addItemDecoration(divider.build())

        // With no item animator, the full-range change notifications rebind rows without change
        // animations.
        binding.optionList.itemAnimator=null
        binding.optionList.adapter = optionAdapter
        optionAdapter.setOnItemClickListener(EventDispatcher(this, 15))
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so events only reach a live screen.
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(OptionActionCallback(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemindModelEvent(reminderModelEvent: EventBusBeans.DeviceReminderModelEvent) {
        // Events are ignored for other source types, so a list opened for another purpose keeps
        // its own checks.
        if (sourceType == 0) {
            val modeBean = reminderModelEvent.reminderModeBean
            // A null bean leaves the rows unchanged.
            if (modeBean != null) {
                onReminderModeChanged(modeBean)
            }
        }
    }
}
