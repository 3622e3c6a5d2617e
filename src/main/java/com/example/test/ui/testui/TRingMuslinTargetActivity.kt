/*
 * Lets the user set a count goal between 1 and 100 for the ring and shows it on the muslintargetAv
 * row. At start the stored goal fills the row. The presenter then refreshes from the BLE cache, a
 * CommandHandler wrapping the presenter is added to BleResultHelper, and a READ of
 * BLE_KEY_MUSLIM_COUNT_GOAL goes out. Picking a value in the dialog updates the row, saves it to
 * UserSettingsStore and writes it to the ring as one byte. onDestroy removes the result callback.
 */
package com.example.test.ui.testui

import android.view.View
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.dialog.RingSelectDialog
import app.device.presenter.MuslimTargetPresenter
import app.binding2.MuslinTargetBinding
import listener.SelectListener
import app.ui.contract.GpsSyncView
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore

class TRingMuslinTargetActivity : XXBaseActivity<MuslimTargetPresenter, MuslinTargetBinding>(), GpsSyncView, View.OnClickListener{

    private val tag="TRingMuslinTargetActivity"
    /**
     * Starts at 33, but initView replaces it with the stored goal, which can come back null
     * through the safe call.
     */
    var targetCount:Int? =33

    val countOptions by lazy {  (1..100).map { it.toString() } }
    /**
     * The options are the strings 1 to 100, so toInt always parses and every goal fits in one
     * signed byte; a goal of 100 is sent as 0x64.
     */
    private val countDialog by lazy {RingSelectDialog(this,countOptions).apply { setOnDialogDataListener { data -> val count = data.toInt()
        setTargetCount(count)
        UserSettingsStore.getInstance().setMuslinCountTarget(count)
        RingBleDataManager.send(BleKey.BLE_KEY_MUSLIM_COUNT_GOAL, BleKeyFlag.WRITE,byteArrayOf(count.toByte()),SendDataType.GET_ACK)
    } } }

    override fun getRootView(): View {
        return binding.root
    }

    override fun inflateBinding(): MuslinTargetBinding {
        return MuslinTargetBinding.inflate(layoutInflater)
    }


    fun setTargetCount(count:Int){
        targetCount=count
        binding.muslintargetAv.setHintStr("${count} ${getString(R.string.str_count)}")
    }

    override fun createPresenter(): MuslimTargetPresenter {
        return MuslimTargetPresenter(this)
    }

    override fun initData() {
        val presenter=getPresenter()
        presenter.updateTargetFromBleCache()
        BleResultHelper.getInstance()
            .addCallback(CommandHandler(presenter))
        // The callback is added just before this, so the ring's reply to this empty-payload read
        // already has a handler in place.
        RingBleDataManager.send(BleKey.BLE_KEY_MUSLIM_COUNT_GOAL, BleKeyFlag.READ,ByteArray(0),SendDataType.GET_ACK)
    }

    override fun initView() {
        targetCount=UserSettingsStore.getInstance()?.getMuslinCountTarget()
        binding.muslintargetAv.setHintStr("${targetCount} ${getString(R.string.str_count)}")
        binding?.muslintargetAv?.setOnClickListener(this)
        binding?.toolbar?.setOnViewChildListener(object : SelectListener {
            override fun onViewClick(viewId: Int) {
            }

        })
    }

    override fun onClick(view: View?) {
        val id=view?.id
        when(id){
            R.id.muslintargetAv->{
                val dialog = countDialog
                val target = UserSettingsStore.getInstance()?.getMuslinCountTarget()
                // first matching option, or the first option when the stored target is not listed
                var position = 0
                for (index in countOptions.indices) {
                    // A null stored goal prints as "null" and matches nothing, so index 0 is kept;
                    // a stored 33 selects index 32.
                    if (countOptions[index] == target.toString()) {
                        position = index
                        break
                    }
                }
                // The highlighted row is set before show so that the dialog opens on it.
                dialog.selectPosition(position)
                countDialog.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    /** Stops the ring's answers reaching the presenter once the screen is gone. */
    private fun release() = BleResultHelper.getInstance().removeCallback(getPresenter())


    companion object {
        const val defaultValue = 0
    }
}
