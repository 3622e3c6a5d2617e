/*
 * Acts as one ObjectProvider whose invoke() switches on kind to decide how to treat target. It
 * casts target to the type that kind expects, then either reads a value from it, fires a callback
 * with code 8, or builds a helper bound to it: a callback, wrapper, dialog, adapter, rotation
 * animator, Paint or scaled height. Nothing is cached, so every invoke() call repeats the work and
 * builds a fresh object where one is built. Pairing a kind with the wrong target type throws
 * ClassCastException at the cast. Kind 12 carries most of the logic: it assembles the home card
 * list for TRingEditCardActivity and wraps it in a CardAdapter.
 */
package app.sport

import handlers.ActivityHandler
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Paint
import app.sport2.ModelHolder
import app.sport2.ModelWrapper
import app.sport2.SportRecordPresenter
import app.sport2.SportRecordPresenter2
import app.sport2.SportSyncCallback
import app.sport2.SportSyncCallback2
import app.sport3.SportSyncCallback2 as SportSyncCallback2Sport3
import app.sport3.SportRecordPresenter as SportRecordPresenter3
import app.ble.BleResultCallback
import function.ObjectProvider
import app.ring.ui.ActionDispatcher
import app.ring.ui.DeviceItem
import app.ring.ui.RecordCallback
import app.ring.ui.SwitchListener
import app.ring.ui.ViewActionHandler
import app.ui.adapter.CardAdapter
import app.dialog.ConfirmDialog
import app.dialog.RingSelectDialog
import app.dialog.TipsDialog
import app.sync.RingSyncCallback
import app.sync.RingSyncService
import app.binding2.SportMapBinding
import app.handler2.MessageHandler
import com.example.test.service.HealthDataCallback
import app.device.link.DeviceResultListener
import app.sync.HealthDetailPresenter
import com.dh.imagepick.preview.widgets.video.ExoVideoView2
import com.example.test.R
import com.example.test.ui.device.adapter.AlarmRingAdapter
import com.example.test.ui.sport.activity.SportMapActivity
import com.example.test.ui.sport.activity.SportNewMapActivity
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity
import com.example.test.ui.testui.TRingEditCardActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity
import com.example.test.ui.testui.TRingMuslinTargetActivity
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.example.test.ui.testui.TRingSleepTargetActivity
import com.example.test.ui.testui.TRingSportTypeActivity
import com.example.test.ui.testui.TRingStressStatisticsActivity
import com.example.test.ui.testui.TRingTempStatisticsActivity
import com.example.test.ui.testui.TRingToolBarView
import com.example.test.ui.testui.TringAlarmActivity
import com.example.test.ui.translate.LanguageCodeConfig
import com.example.test.ui.view.PointView
import com.example.test.ui.view.TitleView
import com.example.test.ui.view.TitleViewMiddle
import com.example.test.utils.AppUtils
import com.belsara.xkllmagent.utils.PcmPlayer
import com.belsara.xkllmagent.utils.StreamingPcmPlayer
import kotlin.Pair

class LazyValueProvider(val target: Any, val kind: Int) : ObjectProvider {
    /**
     * The result is typed Any, so the caller must cast it back; the callback kinds yield Unit and
     * the else branch yields a Float.
     */
    override fun invoke(): Any {
        // Any kind not listed, including negatives and values above 28, falls to the else branch,
        // which returns 0.12f times the ExoVideoView2 height; for example, a height of 1000 gives
        // 120f.
        return when (kind) {
        0 -> ((target as SportMapActivity).binding as SportMapBinding).mapView.map
        1 -> ((target as SportNewMapActivity).binding as SportMapBinding).mapView.map
        // Kinds 2 to 4 only report code 8 to the target's callback and produce Unit instead of an
        // object.
        2 -> { (target as BleResultCallback).onError(8); Unit }
        3 -> { (target as DeviceResultListener).onCode(8); Unit }
        4 -> { (target as RecordCallback).onError(8); Unit }
        5 -> SportSyncCallback2(target as SportRecordPresenter2)
        6 -> SportSyncCallback(target as SportRecordPresenter)
        7 -> ModelWrapper(target as ModelHolder)
        8 -> PcmPlayer.computePlayerBufferSize(target as PcmPlayer)
        9 -> StreamingPcmPlayer.computePlayerBufferSize(target as StreamingPcmPlayer)
        10 -> SportSyncCallback2Sport3(target as SportRecordPresenter3)
        // Kinds 11, 14, 19 and 20 build the same ConfirmDialog with the measure-disconnect title
        // and tips, each for a different statistics activity.
        11 -> ConfirmDialog(target as TRingBloodOxygenStatisticsActivity).apply { setTitleText(R.string.str_measure_disconnect);setTipsText(R.string.str_measure_disconnect_tips) }
        12 -> {
            //初始今日指标
            val jsonStr = AppUtils.getSharedInstance()?.getHomeCardData()
            var list:List<DeviceItem>? =  jsonStr
            (target as TRingEditCardActivity).cardList = list?.let { ArrayList<Any>(it) }
            if(target.cardList!=null){
                //处理筛选过的数据
                //过滤掉女性周期数据
                val isSupportGirl: Boolean = AppUtils.getAppConfig().supportMenuBean?.isFunc2GirlCareGernal ?: false
                //判断用户是否是女性
                val isSupportShow = isSupportGirl || (AppUtils.getSharedInstance()?.getLoggedUser()?.sex == 2)
                // Type id 9 is the menstrual cycle card. It is kept or added only when the
                // girl-care flag is on or the logged user's sex is 2, and otherwise it is removed
                // from the saved list.
                val cycleItem = target.cardList?.firstOrNull { (it as DeviceItem).typeId == 9 }
                if (cycleItem != null && !isSupportShow) target.cardList?.remove(cycleItem)
                //周期显示
                if(isSupportShow){
                    if(cycleItem==null){
                        target.cardList?.add(DeviceItem(9, target.getString(R.string.ring_menstrual_cycle_title),R.string.ring_menstrual_cycle_title))
                    }
                }

                // Saved lists also get the body temperature card (12) and the recording card (13)
                // appended when supported and not already present. A null supportMenuBean counts
                // as recording supported.
                val isSupportBt: Boolean = AppUtils.getAppConfig().hasBodyTemp()
                if(isSupportBt){
                    if(target.cardList?.firstOrNull { (it as DeviceItem).typeId ==12 }==null){
                        target.cardList?.add(DeviceItem(12, target.getString(R.string.str_bt_title),R.string.str_bt_title))
                    }
                }
                if( AppUtils.getAppConfig().supportMenuBean?.isSupportRecording ?: true){
                    if(target.cardList?.firstOrNull { (it as DeviceItem).typeId ==13 }==null){
                        target.cardList?.add(DeviceItem(13, target.getString(R.string.ring_item_record_title),R.string.ring_item_record_title))
                    }
                }
                return CardAdapter(target.cardList)
            }
            // With no saved data, a default list is built in the fixed type id order 1, 2, 3, 4,
            // 5, 6, 7, 8, 11, 12, 13, 9, 10, with each card gated by its config check except 4,
            // which is always added. When supportMenuBean is null, the menu flags default to
            // shown, except girl care and Muslim count, which default to hidden.
            target.cardList = ArrayList<Any>()
            if(AppUtils.getAppConfig().supportMenuBean?.isStep ?: true) {
                target.cardList?.add(DeviceItem(1, target.getString(R.string.str_ring_home_activity),R.string.str_ring_home_activity))
            }
            if (AppUtils.getAppConfig().supportMenuBean?.isHr ?: true) target.cardList?.add(DeviceItem(2, target.getString(R.string.str_hr_title),R.string.str_hr_title))
            if (AppUtils.getAppConfig().supportMenuBean?.isSleep ?: true) target.cardList?.add(DeviceItem(3, target.getString(R.string.str_sleep_title),R.string.str_sleep_title))
            target.cardList?.add(DeviceItem(4, target.getString(R.string.str_sport_record),R.string.str_sport_record))
            if (AppUtils.getAppConfig().supportMenuBean?.isHrv ?: true) target.cardList?.add(DeviceItem(5, target.getString(R.string.ring_str_hrv_title),R.string.ring_str_hrv_title))
            if (AppUtils.getAppConfig().hasBloodOxy())  target.cardList?.add(DeviceItem(6, target.getString(R.string.str_bo_title),R.string.str_bo_title))
            if (AppUtils.getAppConfig().hasPressure())  target.cardList?.add(DeviceItem(7, target.getString(R.string.str_press_title),R.string.str_press_title))
            if (AppUtils.getAppConfig().hasBloodSugar())  target.cardList?.add(DeviceItem(8, target.getString(R.string.str_bloodsugar_title),R.string.str_bloodsugar_title))
            if (AppUtils.getAppConfig().hasBloodPress())  target.cardList?.add(DeviceItem(11, target.getString(R.string.str_bp_title),R.string.str_bp_title))
            if (AppUtils.getAppConfig().hasBodyTemp())  target.cardList?.add(DeviceItem(12, target.getString(R.string.str_bt_title),R.string.str_bt_title))
            if( AppUtils.getAppConfig().supportMenuBean?.isSupportRecording ?: true) target.cardList?.add(DeviceItem(13, target.getString(R.string.ring_item_record_title),R.string.ring_item_record_title))
            // The cycle card is added when girl care is enabled, or else when the logged user's
            // sex is 2; a missing user does not match 2.
            if(AppUtils.getAppConfig().supportMenuBean?.isFunc2GirlCareGernal ?: false) {
                target.cardList?.add(DeviceItem(9, target.getString(R.string.ring_menstrual_cycle_title),R.string.ring_menstrual_cycle_title))
            }else {
                // 判断性别是否为女性
                val isHasFemale = AppUtils.getSharedInstance()?.getLoggedUser()?.sex == 2
                if (isHasFemale) target.cardList?.add(DeviceItem(9, target.getString(R.string.ring_menstrual_cycle_title),R.string.ring_menstrual_cycle_title))
            }
            if(AppUtils.getAppConfig().supportMenuBean?.isMuslimCountData ?: false)
                target.cardList?.add(DeviceItem(10, target.getString(R.string.ring_muslimcount_title),R.string.ring_muslimcount_title))
            return CardAdapter(target.cardList)
        }
        13 -> TipsDialog(target as TRingFamilyActivity).apply { setTipsText(R.string.str_family_friend_delete_tips) }
        14 -> ConfirmDialog(target as TRingHeartRateStatisticsActivity).apply { setTitleText(R.string.str_measure_disconnect);setTipsText(R.string.str_measure_disconnect_tips) }
        // Kinds 15 and 17 show a RingSelectDialog over the activity's option list, with a listener
        // object that routes the chosen data back to that activity.
        15 -> RingSelectDialog(target as TRingMuslinTargetActivity, target.countOptions).apply { setOnDialogDataListener(ActionDispatcher(target, 6)) }
        // Pairs each sorted language name with its code. mapNotNull drops any name for which
        // getLanguageCodeByName returns null, so the result can be shorter than the name list.
        16 -> LanguageCodeConfig.getAllLanguageNamesSorted(target as TRingRecordDetailActivity).mapNotNull { name -> LanguageCodeConfig.getLanguageCodeByName(target, name)?.let { code -> Pair(name, code) } }
        17 -> RingSelectDialog(target as TRingSleepTargetActivity, target.targetOptions).apply { setOnDialogDataListener(SwitchListener(target, 18)) }
        18 -> TipsDialog(target as TRingSportTypeActivity).apply { setOnDialogListener(ViewActionHandler(target, 8)) }
        19 -> ConfirmDialog(target as TRingStressStatisticsActivity).apply { setTitleText(R.string.str_measure_disconnect);setTipsText(R.string.str_measure_disconnect_tips) }
        20 -> ConfirmDialog(target as TRingTempStatisticsActivity).apply { setTitleText(R.string.str_measure_disconnect);setTipsText(R.string.str_measure_disconnect_tips) }
        // Kinds 21, 27 and 28 return a rotation animator from 0 to 359 degrees that restarts
        // forever, lasting 500 ms here and 1000 ms for the title views. The animator is returned
        // unstarted.
        21 -> ObjectAnimator.ofFloat((target as TRingToolBarView).option1Iv, "rotation", 0f, 359f).apply { duration = 500;repeatMode = ValueAnimator.RESTART;repeatCount = ValueAnimator.INFINITE }
        22 -> AlarmRingAdapter((target as TringAlarmActivity).alarmList)
        23 -> RingSyncCallback(target as RingSyncService)
        24 -> ActivityHandler(target as HealthDataCallback)
        25 -> ActivityHandler(target as HealthDetailPresenter)
        // The Paint keeps its default color unless pointColor is set, in which case that value is
        // converted with toInt().
        26 -> Paint(Paint.ANTI_ALIAS_FLAG).apply { (target as PointView).pointColor?.let { color = it.toInt() } }
        27 -> ObjectAnimator.ofFloat((target as TitleView).icRightIv, "rotation", 0f, 359f).apply { duration = 1000;repeatMode = ValueAnimator.RESTART;repeatCount = ValueAnimator.INFINITE }
        28 -> ObjectAnimator.ofFloat((target as TitleViewMiddle).icRightIv, "rotation", 0f, 359f).apply { duration = 1000;repeatMode = ValueAnimator.RESTART;repeatCount = ValueAnimator.INFINITE }
        else -> 0.12f * (target as ExoVideoView2).height
        }
    }
}
