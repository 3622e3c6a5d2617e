/*
 * Reacts to row events in MessagePushActivity's message list: a switch change stores the row's
 * selection and syncs the notifyAll switch, and a child click only checks notification-listener
 * access.
 */
package app.device.callback

import android.provider.Settings
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.test.R
import com.example.test.ui.device.activity.MessagePushActivity
import com.google.android.gms.internal.mlkit_vision_common.u_2
import listener.ItemCheckListener

class MessagePushListener(private val activity: MessagePushActivity) : OnItemChildClickListener,
    ItemCheckListener {

    override fun onSwitchChanged(position: Int, isItemSelected: Boolean) {
        activity.messages[position].isSelected = isItemSelected
        // notifyAll is set from activity.isAllSelected() only after the row's flag is stored, so
        // it sees the updated list.
        activity.binding.notifyAll.setItemOpen(activity.isAllSelected())
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        u_2.a()
        val pkgName = u_2.a().applicationContext.packageName
        val listeners = Settings.Secure.getString(
            u_2.a().applicationContext.contentResolver, "enabled_notification_listeners"
        )
        // 检查通知权限
        val hasPermission = listeners?.contains(pkgName, false) ?: false
        // With access present the click does nothing here.
        if (!hasPermission) {
            activity.messageStore.setTipsText(R.string.str_msg_tips)
            activity.messageStore.show()
        }
    }
}
