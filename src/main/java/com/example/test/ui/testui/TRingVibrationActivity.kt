/*
 * Shows and edits the ring's vibration level and count held in vibrationBean. initData registers a
 * data subscription and a BLE result callback, shows progress, and then sends a read request for
 * BLE_KEY_VIBRATION. Tapping either row opens a lazily built single-select dialog preset to the
 * current value. updateDisplay renders the bean's level and count as text; it runs from initView
 * and again on every onResume.
 */
package com.example.test.ui.testui

import android.view.View
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import binding.VibrationActivityBinding
import app.dialog.SingleSelectDialog
import app.mvp.base.BasePresenter
import app.presenter2.SyncMapperFunction
import app.presenter2.VibrationPresenter
import app.presenter2.VibrationSettingHandler
import app.ring.ui.ActionDispatcher
import app.ring.ui.VibrationOptionsProvider
import app.ui.contract.DeviceInfoView2
import com.example.blesdk.bean.function.BrightVibrationBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity

class TRingVibrationActivity : XXBaseActivity<VibrationPresenter, VibrationActivityBinding>(),
    DeviceInfoView2, View.OnClickListener {

    /**
     * Built on first tap. levelDialog is preselected with the bean's level, and countDialog with
     * an index derived from its count.
     */
    private val levelDialog: Lazy<SingleSelectDialog> = lazy { VibrationOptionsProvider(this, 0).invoke() as SingleSelectDialog }
    private val countDialog: Lazy<SingleSelectDialog> = lazy { VibrationOptionsProvider(this, 1).invoke() as SingleSelectDialog }

    /**
     * Holds the bean's defaults until other values are written into it; updateDisplay reads it
     * directly.
     */
    val vibrationBean by lazy { BrightVibrationBean() }

    override fun createPresenter(): BasePresenter = VibrationPresenter(this)

    override fun getContentView(): View = binding.root

    override fun inflateBinding(): VibrationActivityBinding? =
        VibrationActivityBinding.inflate(layoutInflater)
    override fun onResume() {
        super.onResume()
        updateDisplay()
    }

    override fun initData() {
        with(getPresenter()) {
            // The subscription and callback are set up before the read is sent, so handlers are in
            // place when a reply arrives.
            BasePresenter.subscribeData("", SyncMapperFunction(7), VibrationSettingHandler(this, 0))
            baseView.showProgress()
            BleResultHelper.getInstance().addCallback(CommandHandler(bleCallback.value))
            // The read request carries an empty payload; only the key, the READ flag and the send
            // type describe it.
            RingBleDataManager.send(
                BleKey.BLE_KEY_VIBRATION,
                BleKeyFlag.READ,
                ByteArray(0),
                SendDataType.SET_ACK
            )
        }
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(ActionDispatcher(this, 15))
        binding.rlHealthHeart.setOnClickListener(this)
        binding.rlHealthHeart2.setOnClickListener(this)

        updateDisplay()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_health_heart -> {
                levelDialog.value.selectItem(vibrationBean.level)
                levelDialog.value.show()
            }
            R.id.rl_health_heart2 -> {
                // the count dialog lists values starting at 3
                val index = (vibrationBean.count - 3).coerceAtLeast(0)
                countDialog.value.selectItem(index)
                countDialog.value.show()
            }
        }
    }

    fun updateDisplay() {
        val levels = listOf(
            getString(R.string.str_ring_screen_light_0),
            getString(R.string.str_ring_vibration_1),
            getString(R.string.str_ring_vibration_2),
            getString(R.string.str_ring_vibration_3)
        )

        with(binding) {
            // level indexes a four-entry list, so it must be 0 to 3; level 0 is labelled with the
            // screen-light string.
            tvHealthHrValue.text = levels[vibrationBean.level]
            // Example: count 5 shows as 5 followed by the str_count text.
            tvHealthHrValue2.text = "${vibrationBean.count} ${getString(R.string.str_count)}"
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
