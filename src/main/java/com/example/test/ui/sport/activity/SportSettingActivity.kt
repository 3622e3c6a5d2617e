/*
 * Shows and edits sport targets for time, calories and distance, plus three on/off settings, all
 * kept in one lazily created SportTargetBean that the summary, pickers and save path share.
 * initData asks the presenter to load targets, and initView wires the row clicks, the switch
 * listeners and the title bar, then fills the summary hints. Tapping a row preselects the picker
 * entry that matches the bean's current value and shows it. The title's right button copies the
 * switch states into the bean, passes it to setSportSetting and closes the screen.
 */
package com.example.test.ui.sport.activity

import android.view.View
import listener.TitleListener
import app.sport.ObjectSupplier
import app.sport.SportSettingPickerFactory
import app.dialog.SingleSelectDialog
import app.sport.SportSettingSwitchListener
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import app.binding2.SportSettingBinding
import app.events.TrackListener
import app.sport2.ModelHolder

class SportSettingActivity : XXBaseActivity<ModelHolder, SportSettingBinding>(),
    TrackListener , View.OnClickListener {
    companion object {
        const val defaultTimeIndex = 0
    }


    /**
     * Created on first access and cached, so the summary, the pickers and the save all work on the
     * same instance.
     */
    val targetBean: SportTargetBean by lazy {
        ObjectSupplier(3).invoke() as SportTargetBean
    }

    /**
     * Each picker is built only when its row is first tapped.
     */
    private val timeTargetDialog by lazy { SportSettingPickerFactory(this,0).invoke() as SingleSelectDialog }

    private val calorieTargetDialog by lazy { SportSettingPickerFactory(this,1).invoke() as SingleSelectDialog }

    private val distanceTargetDialog by lazy { SportSettingPickerFactory(this,2).invoke() as SingleSelectDialog }

    override fun createPresenter(): ModelHolder {
        return ModelHolder(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(): SportSettingBinding {
        return SportSettingBinding.inflate(layoutInflater)
    }

    /**
     * Rebuilds the three hint texts from targetBean. For example, distance 5 with meterUnit 1
     * shows 5 with the mile string. With no logged user, the null-safe check is false and km is
     * kept.
     */
    fun refreshSummary() {
        binding.avTimeTarget.setHintStr(String.format("%d min",targetBean.time))
        binding.avCalTarget.setHintStr(String.format("%d kcal",targetBean.calorie))
        // Distance is shown in miles when the user prefers imperial units
        var unit = getString(R.string.str_km)
        val user = UserSettingsStore.getInstance()?.getLoggedUser()
        if(user?.meterUnit == 1){
            unit = getString(R.string.str_mile)
        }
        binding.avDistanceTarget.setHintStr(String.format("%d %s",targetBean.distance,unit))
    }

    override fun initData() {
        val model = getPresenter()
        model.loadSportTarget()
    }

    override fun initView() {
        binding.avTimeTarget.setOnClickListener(this)
        binding.avDistanceTarget.setOnClickListener(this)
        binding.avCalTarget.setOnClickListener(this)
        binding.titleView.setOnTitleListener(object : TitleListener {
            override fun onBackClick() {}
            override fun onRightClick() {
                // Switch states are read from the views only when saving, each stored as 1 for on
                // and 0 for off.
                targetBean.setAutoPause(if (binding.avAutoPause.getItemOpen()) 1 else 0)
                targetBean.setScreenLight(if (binding.avScreenLight.getItemOpen()) 1 else 0)
                targetBean.setVibrator(if (binding.avVibratorSetting.getItemOpen()) 1 else 0)
                // finish() follows right after this call, so the screen closes once the save has
                // been requested.
                getPresenter().setSportSetting(targetBean)
                finish()
            }
        })

        binding.avVibratorSetting.setOnSwitchStatusChangListener(SportSettingSwitchListener(this,0))
        binding.avScreenLight.setOnSwitchStatusChangListener(SportSettingSwitchListener(this,1))
        binding.avAutoPause.setOnSwitchStatusChangListener(SportSettingSwitchListener(this,2))
        refreshSummary()
    }

    override fun onClick(v: View?) {
        val id = v?.id

        if (id == R.id.avTimeTarget) {
            // Times map to indices in steps of 10: a time of 30 selects item 2.
            timeTargetDialog.selectItem(targetBean.time / 10 - 1)
            timeTargetDialog.show()
        }else if(id == R.id.avCalTarget){
            // Calories map in steps of 100: a calorie value of 300 selects item 2.
            calorieTargetDialog.selectItem(targetBean.calorie / 100 - 1)
            calorieTargetDialog.show()
        }else if(id == R.id.avDistanceTarget){
            // Distance maps one to one from 1: a distance of 1 selects item 0.
            distanceTargetDialog.selectItem(targetBean.distance - 1)
            distanceTargetDialog.show()
        }
    }
}
