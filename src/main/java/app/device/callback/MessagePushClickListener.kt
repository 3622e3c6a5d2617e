/*
 * Handles two buttons on MessagePushActivity, chosen by selector, both gated on whether this
 * package name appears in the secure setting "enabled_notification_listeners". Selector 0 only
 * shows activity.messageStore with one of two tip texts. Any other selector shows the
 * missing-access tip, or flips the notifyAll switch and copies its new state into every message.
 */
package app.device.callback

import android.provider.Settings
import android.view.View
import com.example.test.R
import com.example.test.ui.device.activity.MessagePushActivity
import com.google.android.gms.internal.mlkit_vision_common.u_2

class MessagePushClickListener(
    private val activity: MessagePushActivity, private val selector: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (selector) {
            0 -> {
                u_2.a()
                val pkgName = u_2.a().applicationContext.packageName
                val listeners = Settings.Secure.getString(
                    u_2.a().applicationContext.contentResolver, "enabled_notification_listeners"
                )
                // A null setting counts as no access; otherwise this is a case-sensitive substring
                // test on the stored list.
                val hasPermission = listeners?.contains(pkgName, false) ?: false
                if (!hasPermission) {
                    activity.messageStore.setTipsText(R.string.str_msg_tips)
                    activity.messageStore.show()
                } else {
                    activity.messageStore.setTipsText(R.string.str_notify_tips)
                    activity.messageStore.show()
                }
            }

            else -> {
                u_2.a()
                val pkgName = u_2.a().applicationContext.packageName
                val listeners = Settings.Secure.getString(
                    u_2.a().applicationContext.contentResolver, "enabled_notification_listeners"
                )
                // 检查通知权限
                val hasPermission = listeners?.contains(pkgName, false) ?: false
                if (!hasPermission) {
                    activity.messageStore.setTipsText(R.string.str_msg_tips)
                    activity.messageStore.show()
                } else {
                    // The switch is read back after the flip, so every message gets the new state;
                    // going from on to off clears isSelected on all items before rows 0 to size -
                    // 1 are redrawn.
                    activity.binding.notifyAll.setItemOpen(!activity.binding.notifyAll.getItemOpen())
                    activity.messages.forEach {
                        it.isSelected = activity.binding.notifyAll.getItemOpen()
                    }
                    activity.adapter.notifyItemRangeChanged(0, activity.messages.size)
                }
            }
        }
    }
}
