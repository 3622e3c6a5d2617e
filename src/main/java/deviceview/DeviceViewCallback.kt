package deviceview

import android.content.Context
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.PowerBean
import com.example.network.bean.DeviceModelInfoBean
import view.BaseView

/** The ring's device page as DevicePresenter sees it: power, dial, model and firmware results and the unbind outcome. */
interface DeviceViewCallback : BaseView {
    fun getHostContext(): Context

    fun onDisconnected()

    fun updatePower(powerBean: PowerBean)

    fun onDeviceModelInfo(bean: DeviceModelInfoBean)

    fun resetDeviceModel()

    fun onListReceived(list: ArrayList<*>?)

    fun onDialInfo(dialInfoBean: DialInfoBean)

    fun onAttachFirmware(firmVersionBean: FirmVersionBean)
}
