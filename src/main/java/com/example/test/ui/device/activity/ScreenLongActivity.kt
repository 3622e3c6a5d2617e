/*
 * Shows and edits how long the screen stays bright, in seconds, where 0 means always bright. On
 * ring devices initData first loads the stored local setting and then reads the device over the
 * ring protocol. Other devices are read with a JL or plain command, and their replies reach the
 * presenter through a DeviceHandler. A chosen duration is written through the same route from the
 * title's right button, and device answers arrive through applyBrightScreenTimeBean or a
 * BrightTimeEvent before refreshHintText redraws the hint.
 */
package com.example.test.ui.device.activity

import android.view.View
import android.widget.LinearLayout
import app.ble.SingleSlotCallback
import app.ble.RingBleDataManager
import bindings.ScreenLongBinding
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.database.db.SettingImpl
import com.example.database.table.User
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.config.AppConfig
import app.ble3.BleGattManager
import contract.ScreenLongScreen
import app.dialog.SingleSelectDialog
import app.handler.CallbackHandler
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.SettingOperation
import app.device.presenter.ScreenLongPresenter
import app.device.presenter.ScreenLongConsumer
import reminder.BrightScreenTimePresenter
import app.device.link.DeviceHandler
import app.sync.RingConnectManager
import reminder.BrightScreenTimeTypeToken

/**
 * Acts as its own click listener for the duration item.
 */
class ScreenLongActivity :
    XXBaseActivity<ScreenLongPresenter, ScreenLongBinding>(),
    ScreenLongScreen,
    View.OnClickListener {
    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * timeSecond is the value shown and sent. It is public, and the save path hands this bean to
     * the presenter.
     */
    val brightScreenTimeBean by lazy { BrightScreenTimeBean() }

    /**
     * The default labels are localized strings. applyBrightScreenTimeBean can replace the whole
     * list with bare numbers reported by the device.
     */
    private val durationList by lazy {
        mutableListOf<String?>(
            this.getString(R.string.str_5_second),
            this.getString(R.string.str_10_second),
            this.getString(R.string.str_20_second),
            this.getString(R.string.str_30_second),
            this.getString(R.string.str_45_second),
            this.getString(R.string.str_60_second),
            this.getString(R.string.str_120_second),
            this.getString(R.string.str_180_second),
            this.getString(R.string.str_always_bright)
        )
    }


    /**
     * Created on first use from durationList.
     */
    private val durationDialog by lazy { SingleSelectDialog(this, durationList as List<String>) }

    override fun createPresenter() = ScreenLongPresenter(this)

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * rid tracks the view being checked, so the exception names whichever of the two is missing
     * first.
     */
    override fun createBinding(): Any {
        val inflate = layoutInflater.inflate(R.layout.activity_screen_long, null, false)
        var rid = R.id.avScreenInfo
        val itemView: ActionItemView? = te_2.a(rid, inflate)
        if (itemView != null) {
            rid = R.id.titleView
            val titleView: TitleView? = te_2.a(rid, inflate)
            if (titleView != null) {
                return ScreenLongBinding(inflate as LinearLayout, itemView, titleView)
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(rid))
    }


    /**
     * On ring devices the stored value is shown first, and the live device value follows through
     * the registered ring model.
     */
    override fun initData() {
        val presenter = getPresenter()
        if (ScreenLongPresenter.isConnected()) {
            val ringModel = presenter.lazyDelegate.value as BrightScreenTimePresenter
            // The singleton is created when absent. The null check runs outside the lock.
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val user: User? = UserSettingsStore.instance?.getUser()
            if (user != null) {
                // Apply the locally stored setting, if any
                val data = SettingImpl.getData(
                    user.userId,
                    RingConnectManager.copyCurrentDevice().bleMac,
                    "setting_bright_time"
                )
                if (data != null) {
                    // The stored dataValue is turned into a BrightScreenTimeBean using the type
                    // from BrightScreenTimeTypeToken.
                    val type = BrightScreenTimeTypeToken().type
                    val bean: BrightScreenTimeBean = j6_2.a(data.dataValue, type)
                    (ringModel.view as ScreenLongActivity).applyBrightScreenTimeBean(bean)
                }
            }
            // The callback is registered before the READ is sent, so the acknowledged reply is
            // received.
            SingleSlotCallback.registerCallback(BleKey.BLE_KEY_BACK_LIGHT.code, ringModel)
            RingBleDataManager.send(BleKey.BLE_KEY_BACK_LIGHT, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
            return
        }
        // Runs GetBrightScreenTime through ScreenLongConsumer, then registers the presenter as the
        // receiver of command replies.
        BasePresenter.runTask("", SettingOperation.GetBrightScreenTime, ScreenLongConsumer(presenter, 1))
        val commandManager = BleResultHelper.getInstance()
        val responseCallback = DeviceHandler()
        responseCallback.handler = CallbackHandler(responseCallback)
        responseCallback.callback = presenter
        commandManager.addCallback(responseCallback)
        // JL devices read with code -22 and a fixed three-byte payload. Other devices read with
        // code 11 and an empty payload, and each code is reported through notifyFlag7 when GATT is
        // disconnected.
        if (AppConfig.isJlDevice) {
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7((-22).toByte())
                return
            }
            val jlCommandSender = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getBrightTimeRCmdJL")
            jlCommandSender.sendCommand((-22).toByte(), byteArrayOf(2, 8, 16))
            return
        }
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(11.toByte())
            return
        }
        CommandHandler.getInstance().sendCommand(11.toByte(), ByteArray(0))
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        
        binding.avScreenInfo.setOnClickListener(this)
        // The chosen item from the duration dialog is passed to TypedWrapper with mode 2.
        durationDialog.setOnDialogDataListener(app.device.callback.TypedWrapper(this, 2))

        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {}
            override fun onRightClick() {
                // On ring devices the button only closes the page and nothing is written.
                if (ScreenLongPresenter.isConnected()) return finish()
                // The watch is sent the chosen duration; its answer saves it (presenter onDone).
                getPresenter().brightScreenTimeBean = brightScreenTimeBean
                showLoading()
                // Only the low byte of timeSecond is sent. For example, 30 goes as 30, 180 goes as
                // the byte with bits 0xB4, and 300 would go as 44.
                val time = (brightScreenTimeBean.timeSecond and 0xff).toByte()
                if (!BleGattManager.getInstance().isConnected) {
                    // When disconnected, the write code (-21 for JL devices, otherwise 42) is
                    // reported instead of sent.
                    BleResultHelper.getInstance().notifyFlag7(if (AppConfig.isJlDevice) (-21).toByte() else 42.toByte())
                } else if (AppConfig.isJlDevice) {
                    CommandQueue.getInstance().sendCommand((-21).toByte(), byteArrayOf(2, 8, 0, time))
                } else {
                    CommandHandler.getInstance().sendCommand(42.toByte(), byteArrayOf(time))
                }
            }
        })

        refreshHintText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrightTimeEvent(brightTimeEvent: EventBusBeans.BrightTimeEvent) {
        // Copies only timeSecond; the duration list is left as it was.
        if (brightTimeEvent.brightScreenTimeBean != null) {
            brightScreenTimeBean.timeSecond = brightTimeEvent.brightScreenTimeBean!!.timeSecond
            refreshHintText()
        }
    }

    /**
     * Example: with durationNums "5_10_30_0", the always-bright label goes first, followed by "5",
     * "10" and "30", because the "0" piece is skipped. An empty string keeps the current list.
     */
    override fun applyBrightScreenTimeBean(data: BrightScreenTimeBean) {
        brightScreenTimeBean.timeSecond = data.timeSecond
        if (data.durationNums.isNotEmpty()) {
            durationList.clear()
            // A contains check, so any "_0" anywhere in the string adds the always-bright label.
            if (data.durationNums.contains("_0")) {
                durationList.add(getString(R.string.str_always_bright))
            }
            for (i in data.durationNums.split("_").toTypedArray()) {
                if (i != "0") durationList.add(i)
            }
        }
        refreshHintText()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avScreenInfo -> {
                // 0 means always bright, as refreshHintText shows. Its label is first when the
                // device lists "_0" and last in the default list.
                if (brightScreenTimeBean.timeSecond == 0) {
                    // When the label is not in the list, index 0 is selected.
                    durationDialog.selectItem(durationList.indexOf(getString(R.string.str_always_bright)).coerceAtLeast(0))
                } else {
                    // This matches only entries that are bare numbers, as
                    // applyBrightScreenTimeBean adds them. With the default localized labels the
                    // lookup gives -1, so the first item is selected.
                    val matchIndex = durationList.indexOf(brightScreenTimeBean.timeSecond.toString())
                    durationDialog.selectItem(if (matchIndex == -1) 0 else matchIndex)
                }
                durationDialog.show()
            }
        }
    }

    /**
     * Example: a timeSecond of 30 shows "30" followed by a space and the localized second label.
     */
    fun refreshHintText() {
        if (brightScreenTimeBean.timeSecond == 0) {
            binding.avScreenInfo.setHintStr(getString(R.string.str_always_bright))
        } else binding.avScreenInfo.setHintStr("${brightScreenTimeBean.timeSecond} ${getString(R.string.str_second)}")
    }

    /**
     * Pairs with the registration in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }
}
