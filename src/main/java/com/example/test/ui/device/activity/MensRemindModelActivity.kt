/*
 * Shows four switches for menstrual and ovulation reminders. Each switch's lazy flag comes from
 * MensRemindExtraFactory with its own index from 0 to 3 and is cast to Boolean, so a non-Boolean
 * result throws on first access. initData reads each flag and sets the matching switch, and the
 * title bar is handled by MensRemindListener.
 */
package com.example.test.ui.device.activity

import android.view.View
import com.example.test.ui.XXBaseActivity
import app.binding2.MensRemindModelBinding
import app.device.callback.MensRemindExtraFactory
import app.device.callback.MensRemindListener
import app.device.presenter.SimplePresenter
import app.mvp.base.BasePresenter
import presenter.ReminderView

class MensRemindModelActivity : XXBaseActivity<SimplePresenter, MensRemindModelBinding>(),
    ReminderView {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val menstrualRemind by lazy { MensRemindExtraFactory(this, 0).invoke() as Boolean }
    private val ovulationRemind by lazy { MensRemindExtraFactory(this, 1).invoke() as Boolean }
    private val ovulationHighRemind by lazy {
        MensRemindExtraFactory(this, 2).invoke() as Boolean
    }
    private val ovulationFinishRemind by lazy {
        MensRemindExtraFactory(this, 3).invoke() as Boolean
    }

    override fun createPresenter(): BasePresenter {
        return SimplePresenter(this, 1)
    }

    override fun createViewBinding(): MensRemindModelBinding {
        return MensRemindModelBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Each lazy flag is first evaluated here, and each switch is set from the flag of the same
     * name.
     */
    override fun initData() {
        binding.mensRemind.setItemOpen(menstrualRemind)
        binding.ovulationFinishRemind.setItemOpen(ovulationFinishRemind)
        binding.ovulationHighRemind.setItemOpen(ovulationHighRemind)
        binding.ovulationRemind.setItemOpen(ovulationRemind)
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(
            MensRemindListener(this)
        )
    }
}
