/*
 * Handles the title bar of InputActivity, where back delegates to onBackPressed. For any inputType
 * other than 3, the right button posts the edited text on EventBus and closes the screen. For type
 * 3 it gives a BtNameBean to the InputPresenter, shows loading and sends the name to the ring over
 * BLE with SET_ACK, leaving the screen open.
 */
package app.callback5

import com.example.blesdk.bean.function.BtNameBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.InputActivity
import com.example.test.ui.model.EventBusBeans
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble.RingBleDataManager
import app.config.ByteUtils
import org.greenrobot.eventbus.EventBus
import app.account.InputPresenter
import listener.TitleListener

class InputCallback(val activity: InputActivity) : TitleListener {
    override fun onBackClick() {
        activity.onBackPressed()
    }

    override fun onRightClick() {
        val type = activity.inputType
        val binding = activity.binding
        if (type == null || type != 3) {
            // The event is posted only when the text is non-empty and differs from initialText;
            // the screen finishes either way.
            if (activity.initialText.value != binding.editEt.text.toString()
                && !binding.editEt.text.isNullOrEmpty()
            ) {
                EventBus.getDefault().post(EventBusBeans
                        .TextEditEvent(binding.editEt.text.toString()))
            }
            activity.finish()
            return
        } else {
            // With empty text the type-3 branch does nothing, not even showing loading.
            if (binding.editEt.text.toString().isNotEmpty() && binding.editEt.text.toString().isNotEmpty()) {
                val btNameBean = BtNameBean()
                btNameBean.btName = binding.editEt.text.toString()
                // nameLen counts characters, while the length byte below counts the bytes returned
                // by stringToBytes.
                btNameBean.nameLen = binding.editEt.text.toString().length
                val presenter = activity.getPresenter() as InputPresenter
                presenter.btNameBean = btNameBean
                (presenter.baseView as XXBaseActivity<*, *>).showLoading()
                val btName = btNameBean.btName
                l6_2.b(l6_2.d, "CmdHelper", "getSetNameWCmdJL $btName")
                // 首字节为名称长度，名称最多拷贝24字节
                val nameBytes = ByteUtils.stringToBytes(btName)
                // A 30-byte name gives a 25-byte payload with data[0] = 24; a 5-byte name gives 6
                // bytes with data[0] = 5.
                val data = ByteArray(minOf(nameBytes.size, 24) + 1)
                data[0] = minOf(nameBytes.size, 24).toByte()
                System.arraycopy(nameBytes, 0, data, 1, if (nameBytes.size <= 24) nameBytes.size else 24)
                RingBleDataManager.send(
                    BleKey.BLE_KEY_RING_BT_NAME,
                    BleKeyFlag.UPDATE,
                    data,
                    SendDataType.SET_ACK,
                )
            }
        }
    }
}
