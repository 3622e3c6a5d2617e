/*
 * Responds to progress results during a blood sugar measurement. An Int result of 10 or more
 * resets the start button and then starts a data sync. On the ring path that sync is
 * RingSyncService history sync 9. On the other path, the presenter's bleDataListener is registered
 * with BleResultHelper and command -112 is queued.
 */
package app.presenter2

import android.util.Log
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble.BleResultCallback
import app.ble3.BleGattManager
import app.device.link.DeviceHandler
import app.device.link.DeviceResultListener
import app.handler.CallbackHandler
import com.example.test.R
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * The presenter's view must be a TRingBloodSugarStatisticsActivity, or the cast in onResult
 * throws.
 */
class BloodSugarSyncCallback2(val bloodSugarPresenter: BloodSugarStatisticsPresenter) : BleResultCallback {
    override fun onError(errorCode: Int) {
        l6_2.c("BSStatisticsPresenter", "WearHandCallback errorCode $errorCode")
    }

    override fun onStart() {
        Log.d("BSStatisticsPresenter", "start test")
    }

    /**
     * A null result is only logged. A non-Int result makes the cast throw ClassCastException.
     */
    override fun onResult(o: Any?) {
        val data = o as Int?
        Log.d("BSStatisticsPresenter", "start onResult data = $data")
        data?.let { total ->
            val activity = bloodSugarPresenter.view as TRingBloodSugarStatisticsActivity
            // Values below the threshold are ignored: 9 does nothing, while 10 or more resets the
            // button and syncs.
            if (total >= 10) {
                activity.apply {
                    measureState = 0
                    binding?.tvStartTest?.setText(getString(R.string.ring_begin_measure))
                    binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
                    val presenter = presenter as BloodSugarStatisticsPresenter

                    // The ring path hands the sync to RingSyncService and returns before any
                    // listener is registered.
                    if (BloodSugarStatisticsPresenter.isDeviceReady()) {
                        RingSyncService.lazyInstance.startHistorySync(9)
                        return
                    }
                    l6_2.b(l6_2.d, "BloodSugarStatisticsPresenter", "开始同步血糖数据")
                    val bleDataListener = presenter.bleDataListener
                    val manager = BleResultHelper.getInstance()
                    // The DeviceHandler gets a CallbackHandler built around itself and is
                    // registered before the connection check. It is therefore registered even when
                    // notifyFlag7(-112) is reported instead of the command being sent.
                    val request = DeviceHandler()
                    request.handler = CallbackHandler(request)
                    request.callback = bleDataListener as DeviceResultListener?
                    manager.addCallback(request)
                    if (!BleGattManager.getInstance().isConnected) {
                        BleResultHelper.getInstance().notifyFlag7((-112).toByte())
                        return
                    }
                    CommandQueue.getInstance().sendCommand((-112).toByte(), byteArrayOf())
                }
            }
        }
    }
}
