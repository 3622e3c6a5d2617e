/*
 * Runs a countdown before a sport session, paced by delayed messages on countDownHandler.
 * startCountDown queues the first tick. Each handled message lowers remainingCount and either
 * shows the next number and queues another tick a second later, or shows GO and posts a navigator
 * runnable half a second later. Starting from 3, the screen shows 2, then 1, then GO about three
 * seconds after startCountDown. When the sport target's isVibrator is 1, each number vibrates for
 * 200 and GO for 300.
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
import app.sport2.NoOpSportPresenter
import app.sport.ObjectSupplier
import app.sport.SportCountDownNavigator
import app.sport.SportCountDownTypeFactory
import app.callback2.SportActionHandler
import app.callback2.SportTaskFunction
import app.events.FrameListener

class SportCountDownActivity : XXBaseActivity<NoOpSportPresenter, SportStartBinding>(),
    FrameListener,
    MessageHandler {
    companion object {
        const val defaultCountDown = 0
    }

    override fun createPresenter(): NoOpSportPresenter {
        return NoOpSportPresenter(this)
    }

    override fun inflateBinding(): SportStartBinding {
        return SportStartBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Starts at 3 and is never reset, so another tick on the same instance goes negative and shows
     * GO again.
     */
    private var remainingCount = 3
    private val countDownHandler by lazy { SportCountDownTypeFactory(this, 0).invoke() as ActivityHandler }
    val sportTarget by lazy { ObjectSupplier(0).invoke() as SportTargetBean }
    val targetCount by lazy { (SportCountDownTypeFactory(this, 1).invoke() as Number).toInt() }

    override fun initView() {
    }

    override fun initData() {
        BasePresenter.subscribeData(
            "", SportTaskFunction(9),
            SportActionHandler(presenter, 1),
        )
    }

    /** The first tick comes a second after the stored sport target is loaded. */
    fun startCountDown() {
        countDownHandler.sendEmptyMessageDelayed(1, 1000)
    }

    override fun handleMessage(message: Message) {
        // message.what is not checked, so any message delivered here counts as one tick.
        remainingCount--
        if (remainingCount <= 0) {
            if (sportTarget.isVibrator == 1) {
                MultiPurposeHolder.getVibratorHolder().vibrate2(300)
            }
            binding.countDownView.text = "GO"
            countDownHandler.postDelayed(SportCountDownNavigator(this, 0), 500)
        } else {
            binding.countDownView.text = remainingCount.toString()
            if (sportTarget.isVibrator == 1) {
                MultiPurposeHolder.getVibratorHolder().vibrate2(200)
            }
            countDownHandler.sendEmptyMessageDelayed(1, 1000)
        }
    }

    /**
     * Left empty without calling super, so the back key does nothing during the countdown.
     */
    override fun onBackPressed() {
    }

}
