/*
 * Shows a countdown before a workout, paced by delayed messages on countDownHandler.
 * startCountDown sends the first tick after one second. handleMessage then decrements
 * remainingCount, showing 2 and then 1 with a new tick each second. At zero it shows GO and posts
 * SportCountDownNewNavigator after 500 ms. Vibration happens only when the sport target's
 * isVibrator equals 1: 200 for each number and 300 on GO.
 */
package com.example.test.ui.sport.activity

import app.mvp.base.BasePresenter
import android.os.Message
import android.view.View
import app.handler2.MessageHandler
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.MultiPurposeHolder
import app.binding2.SportStartBinding
import handlers.ActivityHandler
import app.sport2.WorkoutPresenter
import app.sport.ObjectSupplier
import app.sport.SportCountDownNewNavigator
import app.sport.SportCountDownNewValueFactory
import app.callback2.SportActionHandler
import app.callback2.SportTaskFunction
import sportviews.CountDownView

class SportCountDownNewActivity : XXBaseActivity<WorkoutPresenter, SportStartBinding>(),
    CountDownView,
    MessageHandler {
    companion object {
        const val defaultCountDown = 0
    }


    /**
     * Three ticks are needed to reach GO. The counter is not restored, so any later tick drops
     * below zero, shows GO and posts the navigator again.
     */
    private var remainingCount = 3
    private val countDownHandler by lazy { SportCountDownNewValueFactory(this, 0).invoke() as ActivityHandler }
    val sportTarget by lazy { ObjectSupplier(1).invoke() as SportTargetBean }
    val targetCount by lazy { (SportCountDownNewValueFactory(this, 1).invoke() as Number).toInt() }
    private val sportTargetDataSend by lazy { SportCountDownNewValueFactory(this, 2).invoke() }

    override fun createPresenter(): WorkoutPresenter {
        return WorkoutPresenter(this)
    }

    override fun inflateBinding(): SportStartBinding {
        return SportStartBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initView() {
    }

    override fun initData() {
        BasePresenter.subscribeData(
            "", SportTaskFunction(12),
            SportActionHandler(presenter, 4),
        )
    }

    /** The first tick comes a second after the stored sport target is loaded. */
    fun startCountDown() {
        countDownHandler.sendEmptyMessageDelayed(1, 1000)
    }

    /**
     * Every message counts as one tick, whatever its what value.
     */
    override fun handleMessage(message: Message) {
        remainingCount--
        if (remainingCount <= 0) {
            if (sportTarget.isVibrator == 1) {
                MultiPurposeHolder.getVibratorHolder().vibrate2(300)
            }
            binding.countDownView.text = "GO"
            // GO stays on screen for half a second before the navigator runnable runs on the same
            // handler.
            countDownHandler.postDelayed(SportCountDownNewNavigator(this, 0), 500)
        } else {
            binding.countDownView.text = remainingCount.toString()
            if (sportTarget.isVibrator == 1) {
                MultiPurposeHolder.getVibratorHolder().vibrate2(200)
            }
            countDownHandler.sendEmptyMessageDelayed(1, 1000)
        }
    }

    /**
     * Overrides back handling with no super call, so the back key is ignored while counting down.
     */
    override fun onBackPressed() {
    }
}
