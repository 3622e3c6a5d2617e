/*
 * Handles the message list of QrCodeManagerActivity. A switch toggle writes its state into the
 * MessageModel at that position, and an item click opens QrCodeDetailActivity for that message.
 * Both read the activity's messages value as a List<MessageModel>, so position must be a valid
 * index into it.
 */
package app.device.callback

import android.content.Intent
import android.view.View
import listener.ItemCheckListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.test.ui.device.activity.QrCodeDetailActivity
import com.example.test.ui.device.activity.QrCodeManagerActivity
import com.example.test.ui.device.model.MessageModel

class QrCodeManagerClickListener(
    private val activity: QrCodeManagerActivity
) : OnItemClickListener, ItemCheckListener {
    override fun onSwitchChanged(position: Int, isChecked: Boolean) {
        // Only the model changes here; no adapter notify is made.
        with(activity) {
            (messages.value as List<MessageModel>)[position].isSelected = isChecked
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 跳转到二维码详情
        activity.apply {
            // The message id travels as the QR_TYPE extra, so QrCodeDetailActivity must read it
            // under that key.
            val messageId = (messages.value as List<MessageModel>)[position].id
            startActivity(Intent(this, QrCodeDetailActivity::class.java).apply {
                this.putExtra("QR_TYPE", messageId)
            })
        }

    }

}
