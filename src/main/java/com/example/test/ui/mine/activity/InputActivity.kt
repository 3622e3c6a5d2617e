/*
 * Provides a one-field text input screen whose title, hint and maxLength depend on an inputType
 * from InputDataProvider, using the nickname, alarm, schedule-title or ring-name strings for types
 * 0 to 3. The field starts with initialText and has an EditTextWatcher attached. For type 3 only,
 * initData switches the presenter's mode from 0 to 3, subscribes a SyncMapperFunction step,
 * registers a CommandHandler with BleResultHelper and sends the ring a read request for its
 * Bluetooth name.
 */
package com.example.test.ui.mine.activity

import app.account.ActionHandler
import app.account.InputPresenter
import android.view.View
import androidx.appcompat.widget.EditTextWatcher
import app.binding2.InputBinding
import app.callback5.InputCallback
import app.callback5.InputDataProvider
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import contract.InputView2
import app.mvp.base.BasePresenter
import app.presenter2.SyncMapperFunction
import app.ble.CommandHandler
import app.ble2.BleResultHelper
import app.ble.RingBleDataManager

class InputActivity : XXBaseActivity<InputPresenter, InputBinding>(), InputView2 {
    /**
     * The default is 20, and initView resets it by type: 20 for types 0 and 1, 32 for type 2 and
     * 10 for type 3. Any other type keeps 20.
     */
    var maxLength = 20

    /**
     * initialText is a Lazy object read through .value, while inputType is a delegated property.
     * Both call InputDataProvider once, on first use, and cast the result, so a null inputType
     * matches no branch in initView.
     */
    val initialText = lazy { InputDataProvider(this, 0).invoke() as String? }
    val inputType by lazy { InputDataProvider(this, 1).invoke() as Int? }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun createPresenter(): BasePresenter? {
        val presenter = InputPresenter(this)

        // The mode starts at 0, and initData changes it to 3 only for the ring-name type.
        presenter.mode = 0

        return presenter
    }

    override fun getRootView(): View {
        return binding.rootView
    }

    override fun inflateBinding(): InputBinding {
        return InputBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(InputCallback(this))

        if (inputType == 0) {
            binding.titleView.setTitle(R.string.str_nick)
            binding.editEt.setHint(R.string.str_nick)
            maxLength = 20
            binding.editEt.maxWidth = maxLength
        } else if (inputType == 1) {
            binding.titleView.setTitle(R.string.str_alarm)
            binding.editEt.setHint(R.string.str_alarm)
            maxLength = 20
            binding.editEt.maxWidth = maxLength
        } else if (inputType == 2) {
            binding.titleView.setTitle(R.string.str_schedule_title)
            binding.editEt.setHint(R.string.str_schedule_title)
            maxLength = 32
            binding.editEt.maxWidth = maxLength
        } else if (inputType == 3) {
            // Only the ring-name type shows this extra tip text.
            binding.tvBtnameTip.visibility = View.VISIBLE

            binding.titleView.setTitle(R.string.str_ring_modfiy_name)
            binding.editEt.setHint(R.string.str_ring_modfiy_name)
            maxLength = 10
            binding.editEt.maxWidth = maxLength
        }

        binding.editEt.addTextChangedListener(EditTextWatcher(this, 6))

        // The text is set after the watcher is attached, so the watcher also receives the initial
        // text.
        binding.editEt.setText(initialText.value)
    }

    override fun initData() {


        // The mode is set before the subscription, and the CommandHandler is registered before the
        // read request is sent, so the handler is in place before the ring can answer.
        if (inputType == 3) {
            val mPresenter = this.presenter
            mPresenter.mode = 3
            BasePresenter.subscribeData("",
                SyncMapperFunction(28), ActionHandler(mPresenter, 1)
            )

            BleResultHelper.getInstance().addCallback(CommandHandler(mPresenter))

            // The read request carries an empty payload and is sent with the GET_ACK send type.
            RingBleDataManager.send(BleKey.BLE_KEY_RING_BT_NAME, BleKeyFlag.READ,
                ByteArray(0), SendDataType.GET_ACK)
        }
    }
}
