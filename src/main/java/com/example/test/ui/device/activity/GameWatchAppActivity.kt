/*
 * Shows a switch for each child app on the watch, plus an "all" switch that tracks whether every
 * supported app is on. initData registers a device callback for replies, then either sends the
 * read command or, when no GATT link is connected, signals result flag 41 and returns.
 * applyChildAppData stores the reported state, hides rows the watch reports as 255 and counts the
 * shown rows in enabledCount. refreshAllSwitch reuses that count, so it needs applyChildAppData to
 * have run first. Each switch is set between a raised and a cleared updating flag, so code-driven
 * changes can be told apart from user taps.
 */
package com.example.test.ui.device.activity

import android.os.Message
import android.view.View
import com.example.blesdk.bean.function.GameChildAppBean
import com.example.test.ui.XXBaseActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import view.ChildAppView
import app.binding2.ActivityGameWatchAppBinding
import app.device.callback.GameSwitchListener
import app.device.link.DeviceHandler
import app.device.presenter.GameAppCallback
import app.device.presenter.GameWatchAppCallback
import app.device.presenter.GameWatchAppPresenter
import app.device.presenter.SettingActionDispatcher
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.handler2.MessageHandler
import app.handler.CallbackHandler
import app.mvp.base.BasePresenter
import app.util.factory.DeviceActionDispatcher

class GameWatchAppActivity : XXBaseActivity<GameWatchAppPresenter, ActivityGameWatchAppBinding>(),
    ChildAppView, MessageHandler {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Renamed on the JVM so the generated getter does not clash with getGameChildAppBean() at the
     * end of the class.
     */
    @get:JvmName("getGameChildAppBeanProperty")
    private val gameChildAppBean: GameChildAppBean by lazy {
        GameChildAppBean()
    }

    /**
     * Number of child-app rows that are shown, meaning not reported as 255; it is set only in
     * applyChildAppData.
     */
    private  var enabledCount = 0
    /**
     * Each flag is true only while its switch is being set from code.
     */
    var isAllUpdating = false
    var isChildGameUpdating = false
    var isBedtimeUpdating = false
    var isMusicUpdating = false
    var isLearningUpdating = false
    var isAudioUpdating = false

    override fun createPresenter(): BasePresenter {
        return GameWatchAppPresenter(this)
    }

    override fun getRootView(): View {
        return binding.rootView
    }

    override fun createViewBinding(): ActivityGameWatchAppBinding {
        return ActivityGameWatchAppBinding.inflate(layoutInflater)
    }

    /**
     * Copies each field into the kept bean, then sets the "all" switch from isAll and the other
     * rows from their own values.
     */
    fun applyChildAppData(data: GameChildAppBean) {
        gameChildAppBean.isAll = data.isAll
        gameChildAppBean.isChildGame = data.isChildGame
        gameChildAppBean.isBedtimeStories = data.isBedtimeStories
        gameChildAppBean.isMusic = data.isMusic
        gameChildAppBean.isLearningCards = data.isLearningCards
        gameChildAppBean.isAudioStory = data.isAudioStory

        // The "all" switch here comes from data.isAll; refreshAllSwitch instead works it out from
        // the individual rows.
        isAllUpdating = true
        binding.allItem.setItemOpen(data.isAll > 0)
        isAllUpdating = false

        //计数，如果不支持不要显示
        enabledCount = 0

        // 255 hides the row and leaves it out of enabledCount; any other value shows the row, and
        // a value above 0 switches it on.
        if (data.isChildGame == 255) {
            binding.childGameLayout.visibility = View.GONE
        } else {
            binding.childGameLayout.visibility = View.VISIBLE
            isChildGameUpdating = true
            binding.childGameItem.setItemOpen(data.isChildGame > 0)
            isChildGameUpdating = false
            enabledCount++
        }

        if (data.isBedtimeStories == 255) {
            binding.bedtimeLayout.visibility = View.GONE
        } else {
            binding.bedtimeLayout.visibility = View.VISIBLE
            isBedtimeUpdating = true
            binding.bedtimeItem.setItemOpen(data.isBedtimeStories > 0)
            isBedtimeUpdating = false
            enabledCount++
        }

        if (data.isMusic == 255) {
            binding.musicLayout.visibility = View.GONE
        } else {
            binding.musicLayout.visibility = View.VISIBLE
            isMusicUpdating = true
            binding.musicItem.setItemOpen(data.isMusic > 0)
            isMusicUpdating = false
            enabledCount++
        }

        if (data.isLearningCards == 255) {
            binding.learningLayout.visibility = View.GONE
        } else {
            binding.learningLayout.visibility = View.VISIBLE
            isLearningUpdating = true
            binding.learningItem.setItemOpen(data.isLearningCards > 0)
            isLearningUpdating = false
            enabledCount++
        }

        if (data.isAudioStory == 255) {
            binding.audioStoryLayout.visibility = View.GONE
        } else {
            binding.audioStoryLayout.visibility = View.VISIBLE
            isAudioUpdating = true
            binding.audioStoryItem.setItemOpen(data.isAudioStory > 0)
            isAudioUpdating = false
            enabledCount++
        }
    }

    /**
     * Subscribes the presenter's data callback and adds a DeviceHandler to BleResultHelper before
     * the connection check, so the callback is in place whether or not the command is sent.
     */
    override fun initData() {
        val presenter: GameWatchAppPresenter = this.presenter
        BasePresenter.subscribeData("", SettingActionDispatcher(22), GameAppCallback(presenter, 0))
        val gameWatchAppCallback: GameWatchAppCallback = presenter.presenterLazy.value as GameWatchAppCallback
        val bleResultHelper = BleResultHelper.getInstance()
        val deviceHandler = DeviceHandler()
        // The handler is built around the DeviceHandler it belongs to, so they must be created in
        // this order.
        deviceHandler.handler = CallbackHandler(deviceHandler)
        deviceHandler.callback = gameWatchAppCallback
        bleResultHelper.addCallback(deviceHandler)
        // With no connection the read command is skipped, and notifyFlag7 is called with the same
        // 41 used as the command's first argument.
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(41.toByte())
            return
        }
        val commandQueue = CommandQueue.getInstance()
        l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getChildAppRCmdJL"))
        commandQueue.sendCommand(41.toByte(), byteArrayOf(2, 109, 16))
    }

    override fun handleMessage(message: Message) {

    }

    /**
     * Every switch shares one listener class and is told apart by its index: 0 for "all", then 1
     * to 5 in the row order of applyChildAppData.
     */
    override fun initView() {
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 21))
        binding.allItem.setOnSwitchStatusChangListener(GameSwitchListener(this, 0))
        binding.childGameItem.setOnSwitchStatusChangListener(GameSwitchListener(this, 1))
        binding.bedtimeItem.setOnSwitchStatusChangListener(GameSwitchListener(this, 2))
        binding.musicItem.setOnSwitchStatusChangListener(GameSwitchListener(this, 3))
        binding.learningItem.setOnSwitchStatusChangListener(GameSwitchListener(this, 4))
        binding.audioStoryItem.setOnSwitchStatusChangListener(GameSwitchListener(this, 5))
    }

    /**
     * Sets the shown rows from bean without copying it into gameChildAppBean, then turns "all" on
     * only when every shown row is on.
     */
    fun refreshAllSwitch(bean: GameChildAppBean) {
        var openCount = 0

        if (bean.isChildGame != 255) {
            isChildGameUpdating = true
            binding.childGameItem.setItemOpen(bean.isChildGame > 0)
            isChildGameUpdating = false
            if (bean.isChildGame > 0) openCount++
        }
        if (bean.isBedtimeStories != 255) {
            isBedtimeUpdating = true
            binding.bedtimeItem.setItemOpen(bean.isBedtimeStories > 0)
            isBedtimeUpdating = false
            if (bean.isBedtimeStories > 0) openCount++
        }
        if (bean.isMusic != 255) {
            isMusicUpdating = true
            binding.musicItem.setItemOpen(bean.isMusic > 0)
            isMusicUpdating = false
            if (bean.isMusic > 0) openCount++
        }
        if (bean.isLearningCards != 255) {
            isLearningUpdating = true
            binding.learningItem.setItemOpen(bean.isLearningCards > 0)
            isLearningUpdating = false
            if (bean.isLearningCards > 0) openCount++
        }
        if (bean.isAudioStory != 255) {
            isAudioUpdating = true
            binding.audioStoryItem.setItemOpen(bean.isAudioStory > 0)
            isAudioUpdating = false
            if (bean.isAudioStory > 0) openCount++
        }

        isAllUpdating = true
        // For example, with three rows shown and three on, "all" turns on, but with two on it
        // turns off; if every row is hidden, 0 equals 0 and "all" turns on.
        binding.allItem.setItemOpen(openCount == enabledCount)
        isAllUpdating = false
    }

    /**
     * Returns the kept instance itself, not a copy, so callers see and change the same state.
     */
    fun getGameChildAppBean(): GameChildAppBean {
        return gameChildAppBean
    }
}
