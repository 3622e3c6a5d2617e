/*
 * Shows and edits a heart-rate reminder made of an on/off switch and a bpm threshold, keeping one
 * local HrReminderBean as the screen's state. initData asks the presenter to read the setting, and
 * updateReminder copies any bean it is given into the local one and redraws. Flipping the switch
 * writes isOpen into the local bean and sends the whole bean through presenter.setHrReminder.
 * Tapping the heart-rate row opens a single-select dialog preset from the stored value.
 */
package com.example.test.ui.testui

import android.view.View
import android.widget.CompoundButton
import bindings.HrReminderBinding
import com.example.blesdk.bean.function.HrReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import contract.ActivityHostAlt
import app.ring.ui.HeartRateLimitDialogProvider
import app.extras.DispatchHandler
import app.mvp.base.BasePresenter
import app.device.presenter.HrReminderPresenter
import app.dialog.SingleSelectDialog

class HrReminderActivity :
    XXBaseActivity<HrReminderPresenter, HrReminderBinding>(),
    ActivityHostAlt,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Created on first access, so every getReminderBean call edits the same instance; its defaults
     * are shown until updateReminder fills it.
     */
    private val reminderBean = lazy {
        HrReminderBean()
    }

    fun getReminderBean(): HrReminderBean {
        return reminderBean.value
    }

    override fun createPresenter(): BasePresenter {
        return HrReminderPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createViewBinding(): Any {
        return HrReminderBinding.inflate(layoutInflater)
    }

    override fun initData() {
        presenter.readHrReminder()
    }

    override fun initView() {
        binding.titleView.setTitle(getString(R.string.str_heart_rate_reminder_title))
        binding.titleView.setOnTitleListener(
            DispatchHandler(
                this,
                0x18
            )
        )
        binding.rlHealthHeart.setOnClickListener(this)
        // Draws the bean's current values as soon as the views are wired.
        refreshUi()
    }

    fun refreshUi() {
        binding.tvHealthHrValue.text = "${getReminderBean().remindValue} bpm"
        // The listener is removed while isChecked is set, so this change made in code does not
        // reach onCheckedChanged and send the same value back through setHrReminder.
        binding.reminderSwitch.setOnCheckedChangeListener(null)
        binding.reminderSwitch.isChecked = getReminderBean().isOpen
        binding.reminderSwitch.setOnCheckedChangeListener(this)
    }

    /**
     * Copies fields instead of replacing the bean, so the lazy instance the switch edits stays the
     * one holding the data.
     */
    fun updateReminder(hrReminderBean: HrReminderBean) {
        getReminderBean().isOpen = hrReminderBean.isOpen
        getReminderBean().remindValue = hrReminderBean.remindValue
        refreshUi()
    }

    /**
     * Built on the first tap and reused after that; the cast throws ClassCastException if the
     * provider returns another dialog type.
     */
    val heartRateDialog = lazy {
        HeartRateLimitDialogProvider(
            this,
            0
        ).invoke() as SingleSelectDialog
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the reminder switch is handled; any other button using this listener is ignored.
        if (buttonView == binding.reminderSwitch) {
            getReminderBean().isOpen = isChecked
            presenter.setHrReminder(getReminderBean())
        }
    }

    override fun onClick(view: View?) {
        // Worked index: 45 bpm becomes 60, which gives index 0; 120 gives 60; 250 becomes 200,
        // which gives 140.
        if (view?.id == R.id.rl_health_heart) {
            // clamp to 60..200 bpm and turn the value into a list index
            heartRateDialog.value.selectItem(
                (getReminderBean().remindValue.coerceAtLeast(60)
                    .coerceAtMost(200)) - 60
            )
            heartRateDialog.value.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the bean each time the screen comes back to the front.
        refreshUi()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
