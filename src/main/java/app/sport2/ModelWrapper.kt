package app.sport2

import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.ui.sport.activity.SportSettingActivity

/** Hands the loaded sport target to the settings screen of its ModelHolder. */
class ModelWrapper(@JvmField val holder: ModelHolder) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        val target = p1 as SportTargetBean? ?: return Unit
        val activity = holder.baseView as SportSettingActivity
        activity.targetBean.apply {
            time = target.time
            calorie = target.calorie
            distance = target.distance
            setAutoPause(target.isAutoPause)
            setScreenLight(target.isScreenLight)
            setVibrator(target.isVibrator)
        }
        // The switches show the stored state; a save reads them back.
        activity.binding.avAutoPause.setItemOpen(target.isAutoPause == 1)
        activity.binding.avScreenLight.setItemOpen(target.isScreenLight == 1)
        activity.binding.avVibratorSetting.setItemOpen(target.isVibrator == 1)
        activity.refreshSummary()
        return Unit
    }
}
