/*
 * Shows the ring screen LED brightness setting and lets the user pick a level from a single-select
 * dialog. ledSetting holds the on/off state and level. applyLedSetting copies incoming values into
 * it, and refreshHints shows either the level label or an "off" text. initData chooses between two
 * load paths based on ScreenLedLightPresenter.isLedEnabled(). One path reads a cached setting for
 * the logged-in user and current device, applies it, registers a CommandHandler and sends a BLE
 * READ for the LED key. The other path subscribes to GetBrightScreenLed through ScreenLedCallback.
 */
package com.example.test.ui.device.activity

import android.view.View

import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.data.store.CallbackDispatcher
import app.sync.RingConnectManager
import databinding.RecordListContext
import app.dialog.SingleSelectDialog
import presenter.ReminderView as DeviceScanFragment
import reminder.ScreenLedLightPresenter as ScreenLedLightModel
import app.mvp.base.BasePresenter
import app.device.presenter.ScreenLedCallback
import app.device.presenter.ScreenLedLightPresenter
import app.device.presenter.SettingOperation

import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.database.db.SettingImpl
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.google.gson.reflect.TypeToken

class ScreenLedLevelActivity : XXBaseActivity<ScreenLedLightPresenter, RecordListContext>(),
    DeviceScanFragment, View.OnClickListener {

    /**
     * A single mutable instance: applyLedSetting copies fields into it instead of replacing it.
     */
    val ledSetting: BrightScreenLedBean by lazy {
        BrightScreenLedBean()
    }

    /**
     * lcdLevel is used directly as a position in this list, both for the hint and for the dialog
     * selection.
     */
    val levelOptions by lazy {
        resources.getStringArray(R.array.ring_screen_led_arrays).toList()
    }

    private val levelDialog: SingleSelectDialog by lazy {
        SingleSelectDialog(this, levelOptions)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun createPresenter(): BasePresenter? {
        return ScreenLedLightPresenter(this)
    }

    override fun getRootView(): View? {
        return binding.root
    }

    override fun inflateBinding(): Any {
        return RecordListContext.inflate(layoutInflater)
    }

    fun refreshHints(){
        // When the screen is off, the off text is shown regardless of the stored lcdLevel.
        if (ledSetting.isOpen) {
            binding.avScreenInfo.setHintStr(levelOptions[ledSetting.lcdLevel])
        } else {
            binding.avScreenInfo.setHintStr(getString(R.string.str_ring_screen_light_0))
        }
    }

    /**
     * Only isOpen and lcdLevel are copied, and the hint is refreshed right after.
     */
    fun applyLedSetting(data: BrightScreenLedBean) {
        ledSetting.isOpen = data.isOpen
        ledSetting.lcdLevel = data.lcdLevel
        refreshHints()
    }

    override fun initData() {
        if(ScreenLedLightPresenter.isLedEnabled()){
            (presenter.ledDelegate.value as ScreenLedLightModel).apply {
                // The cached setting is only looked up when a user is logged in; the BLE read
                // below is sent either way.
                val user = UserSettingsStore.instance?.loggedUser
                if (user != null) {
                    SettingImpl.getData(user.userId, RingConnectManager.copyCurrentDevice().bleMac,
                        "setting_bright_led_level")?.run {
                        (this@apply.view as ScreenLedLevelActivity).applyLedSetting(
                            j6_2.a(
                                dataValue,
                                object : TypeToken<BrightScreenLedBean>() {}.type
                            ) as BrightScreenLedBean
                        )
                    }
                }
                // The callback is registered before the read request is sent.
                BleResultHelper.instance.addCallback(CommandHandler(this))
                // A READ request carries an empty payload.
                val ledData: ByteArray = ByteArray(0)
                RingBleDataManager.send(
                    BleKey.BLE_KEY_RING_LED_LIGHT,
                    BleKeyFlag.READ,
                    ledData,
                    SendDataType.GET_ACK
                )
            }
        }else{
            // This is the path used when isLedEnabled() is false: the setting is requested through
            // the presenter subscription instead of a direct BLE read.
            BasePresenter.subscribeData("", SettingOperation.GetBrightScreenLed, ScreenLedCallback(presenter, 0))
            w6_2.O(presenter)
            w6_2.g()
        }
    }

    override fun initView() {
        binding.avScreenInfo.setOnClickListener(this)
        binding.titleView.setOnTitleListener(CallbackDispatcher(this, 24))
        refreshHints()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avScreenInfo -> {
                // When the screen is off the dialog preselects position 0; otherwise it preselects
                // the stored level.
                if (!ledSetting.isOpen) {
                    levelDialog.selectItem(0)
                } else {
                    levelDialog.selectItem(ledSetting.lcdLevel)
                }
                levelDialog.show()
            }
        }
    }

}
