/*
 * Shows the current vape power setting on a single row and changes it through a single-choice
 * dialog. The options depend on vaperPowerType: type 2 lists the bean's vaperPowerLevel values as
 * watts, type 3 lists three named modes in one order, and every other type lists them in another
 * order. vaperPowerBean holds the current state. It is replaced by each non-null
 * VaperPowerLevelEvent, and refreshPowerLevelItems rebuilds the list and the hint from it. Choices
 * go to the presenter's setVaperPowerLevel, with powerLevel shifted by one for type 1.
 */
package com.example.test.ui.device.activity

import android.view.View

import com.example.blesdk.bean.function.VaperPowerBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils

import java.util.ArrayList

import view.VaperPowerView

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

import app.binding2.ActionTitleBinding

import app.dialog.SingleSelectDialog

import app.device.presenter.VaperPowerPresenter

/**
 * 功能描述 功率页面
 */
class VaperPowerActivity:
    XXBaseActivity<VaperPowerPresenter,ActionTitleBinding>(),VaperPowerView,View.OnClickListener {
    var vaperPowerBean = VaperPowerBean()

    /**
     * Shared with the dialog. refreshPowerLevelItems clears and refills this same object instead
     * of assigning a new list.
     */
    var powerLevelItems:ArrayList<String> = arrayListOf()
    /**
     * The confirm callback turns the checked index into powerLevel. For example, with type 1,
     * picking index 0 stores and sends 1, while other types send 0 unchanged.
     */
    private val powerLevelDialog: SingleSelectDialog by lazy {
        SingleSelectDialog(this,0f,powerLevelItems ,getString(R.string.str_vaperpower_mode),{
            binding.actionItemView.setHintStr(it)
            vaperPowerBean.powerLevel = powerLevelDialog.getCheckItem()
            if(vaperPowerBean.vaperPowerType == 1){
                vaperPowerBean.powerLevel = powerLevelDialog.getCheckItem() + 1
            }
            presenter.setVaperPowerLevel(vaperPowerBean.powerLevel)
        },{},R.layout.dialog_single_checkbox)
    }
    override fun inflateBinding(): ActionTitleBinding {
        return ActionTitleBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return binding.rootView
    }

    override fun createPresenter(): VaperPowerPresenter {
        return VaperPowerPresenter(this)
    }

    override fun initData() {
        presenter.getVaperPowerLevel()

    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.actionItemView.setOnClickListener(this)
        binding.titleView.setOnTitleListener {
            run {

            }

        }
        refreshPowerLevelItems()

    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    override fun onClick(view:View?){
        when(view?.id){
            R.id.actionItemView->{
                // Maps powerLevel back to a list index, the reverse of the dialog callback. Type 1
                // with powerLevel 3 checks index 2.
                var checkPosition = vaperPowerBean.powerLevel
                if(vaperPowerBean.vaperPowerType == 1){
                    checkPosition = vaperPowerBean.powerLevel - 1
                }
                powerLevelDialog.selectItem(checkPosition)
                powerLevelDialog.show()

            }
        }
    }

    /**
     * 刷新一下pm的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVaperPowerLevelEvent(powerLevelEvent: EventBusBeans.VaperPowerLevelEvent) {
        // Null events are skipped, so the previous bean and list stay in place.
        if (powerLevelEvent.vaperPowerLevelBean != null) {
            vaperPowerBean = powerLevelEvent.vaperPowerLevelBean
            refreshPowerLevelItems()

        }
    }

    fun refreshPowerLevelItems(){
        if(vaperPowerBean.vaperPowerType == 2){
            powerLevelItems.clear()
            // Example: levels [10, 20] give the items "10W" and "20W", so powerLevel is read as a
            // position in that list, not as watts.
            for(level in vaperPowerBean.vaperPowerLevel){
                powerLevelItems.add("${level}W")
            }
        }else if(vaperPowerBean.vaperPowerType == 3){
            powerLevelItems.clear()
            // Type 3 puts normal first, while the fallback branch below puts smooth first, so the
            // same index names a different mode in each.
            powerLevelItems.addAll(listOf(getString(R.string.str_vaperpower_mode_normal),getString(R.string.str_vaperpower_mode_smooth),getString(R.string.str_vaperpower_mode_boost)))
        }else{
            powerLevelItems.clear()
            powerLevelItems.addAll(listOf(getString(R.string.str_vaperpower_mode_smooth),getString(R.string.str_vaperpower_mode_normal),getString(R.string.str_vaperpower_mode_boost)))
        }
        // powerLevel is a zero-based index into the list just built, except for type 1 where it is one-based.
        var hintPosition = vaperPowerBean.powerLevel
        if(vaperPowerBean.vaperPowerType == 1){
            hintPosition = vaperPowerBean.powerLevel - 1
        }
        // hintPosition must fall inside the list just built, or this indexing throws.
        binding.actionItemView.setHintStr(powerLevelItems[hintPosition])
    }

    companion object{
        const val DEFAULT_MODE = 0
    }
}
