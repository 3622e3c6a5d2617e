package app.device.contract

import android.content.Context
import app.device.view.BleScanView
import com.example.database.table.User
import com.example.test.ui.device.model.BleDeviceModel

/**
 * The device scan page as its fragment names it: each device found is added or updated, the end
 * of a scan stops the scan animation, and the page's context is the presenter's view context.
 */
interface DeviceScanView : BleScanView {
    fun onData()

    fun addOrUpdateDevice(model: BleDeviceModel)

    fun dismissLoading()

    fun stopScanAnimation()

    fun onUserChanged(user: User?)

    override fun addDevice(model: BleDeviceModel) = addOrUpdateDevice(model)

    override fun showIdle() = stopScanAnimation()

    override fun getViewContext(): Context = getContext2()
}
