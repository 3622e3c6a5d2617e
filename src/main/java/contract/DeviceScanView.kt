package contract

import android.content.Context
import app.device.view.BleScanView
import app.user.UserView
import com.example.database.table.User
import com.example.test.ui.device.model.BleDeviceModel

/**
 * The ring scan screen: BleScanPresenter's scan view under the screen's own names, and the place
 * that keeps the signed-in user (the user view that UserInfoLoader hands the loaded user to).
 */
interface DeviceScanView : BleScanView, UserView {
    fun getContext(): Context

    fun stopRadar()

    fun updateDevice(device: BleDeviceModel)

    fun saveUser(user: User)

    override fun addDevice(model: BleDeviceModel) = updateDevice(model)

    override fun showIdle() = stopRadar()

    override fun getViewContext(): Context = getContext()

    override fun showUser(user: User) = saveUser(user)
}
