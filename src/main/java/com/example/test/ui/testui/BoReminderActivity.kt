/*
 * Shows a BoReminderBean's remind value as a percentage along with its on/off switch, and lets the
 * user change both. initData asks the presenter for the stored reminder. applyReminder copies its
 * fields into the activity's own bean and redraws. Toggling the switch updates the bean and saves
 * it through the presenter, while tapping the row opens a picker preselected at the current value.
 * refreshView runs from initView, onResume and applyReminder, so the views follow the bean.
 */
package com.example.test.ui.testui

import android.view.View
import android.widget.CompoundButton
import app.ring.ui.BoReminderDialogFactory
import listener.TitleListener
import reminder.BoReminderHandler
import app.dialog.SingleSelectDialog
import app.sport.ObjectSupplier
import com.example.blesdk.bean.function.BoReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import databinding.BoReminderBinding
import reminder.BoReminderPresenter
import presenter.ReminderView
import toast.ToastUtils

class BoReminderActivity : XXBaseActivity<BoReminderPresenter,BoReminderBinding>(),
    ReminderView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val remindValueDialog by lazy { BoReminderDialogFactory(this,0).invoke() as SingleSelectDialog }

    /**
     * Renames the generated getter on the JVM, since the explicit getReminderBean() below would
     * otherwise clash with it.
     */
    @get:JvmName("getReminderBeanProperty")
    private val reminderBean by lazy { ObjectSupplier(22).invoke() as BoReminderBean }

    override fun createPresenter(): BoReminderPresenter {
        return BoReminderPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(): BoReminderBinding {
        return BoReminderBinding.inflate(layoutInflater)
    }

    /**
     * Redraws the text and switch from the bean, so a remindValue of 95 shows "95 %".
     */
    fun refreshView() {
        binding.tvBoValue.text = "${getReminderBean().remindValue} %"

        // Detach the listener so updating the switch does not trigger a save
        binding.reminderSwitch.setOnCheckedChangeListener(null)
        binding.reminderSwitch.isChecked = getReminderBean().isOpen
        binding.reminderSwitch.setOnCheckedChangeListener(this)

    }

    fun getReminderBean(): BoReminderBean {
        return reminderBean
    }

    /**
     * Copies only isOpen and remindValue into the existing bean, so the click and switch handlers
     * keep reading the same object.
     */
    fun applyReminder(boReminderBean: BoReminderBean){
        getReminderBean().isOpen = boReminderBean.isOpen
        getReminderBean().remindValue = boReminderBean.remindValue
        refreshView()
    }

    fun showSaveFailed(){
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun initData() {
        getPresenter().getBoReminder()
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(object : TitleListener {
            override fun onBackClick() {}
            override fun onRightClick() {

            }
        })
        binding.rlHealthHeart.setOnClickListener(this)
        refreshView()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.rl_health_heart) {
            // Dialog offers values from 90 to 99
            var value = getReminderBean().remindValue
            // Clamps out-of-range values before indexing: 85 becomes 90 and selects item 0, while
            // 120 becomes 99 and selects item 9.
            if(value < 90)value = 90
            else if(value > 99)value = 99
            remindValueDialog.selectItem(value - 90)
            remindValueDialog.show()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if(buttonView == binding.reminderSwitch){
            // The bean is updated before saving, so the saved object carries the new switch state.
            getReminderBean().isOpen = isChecked
            getPresenter().saveReminder(getReminderBean())
        }
    }

    /**
     * Re-syncs the views with the bean whenever the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshView()
    }


    companion object {
        const val defaultRemindValue = 0
    }
}
