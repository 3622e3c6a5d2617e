/*
 * A click handler for RingMessagePushActivity. It first checks whether this app's package name
 * appears in the secure setting enabled_notification_listeners. Type 0 only shows the activity's
 * dialog, with a text that depends on whether access is granted. Any other type shows the same
 * no-access dialog when access is missing. Otherwise it flips the notifyAll switch, copies the new
 * state onto every message model, and redraws the rows.
 */
package app.device.callback

import android.provider.Settings
import android.view.View
import com.example.test.R
import com.example.test.ui.device.activity.RingMessagePushActivity
import com.google.android.gms.internal.mlkit_vision_common.u_2

class NotificationAccessClickListener(
    val activity: RingMessagePushActivity,
    val type: Int
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                u_2.a()
                val packageName: String? = u_2.a().applicationContext.packageName
                // getString returns null when the setting is unset, and ?: false treats that as
                // not granted. The check is a substring match on the stored string.
                var enable =
                    (Settings.Secure.getString(u_2.a().applicationContext.contentResolver, "enabled_notification_listeners")
                        ?.contains(
                            packageName!!
                        )) ?: false
                if (!enable) {
                    activity.getDialog().setTipsText(R.string.str_msg_tips)
                    activity.getDialog().show()
                } else {
                    activity.getDialog().setTipsText(R.string.str_notify_tips)
                    activity.getDialog().show()
                }
            }
            else -> {
                u_2.a()
                val packageName: String? = u_2.a().applicationContext.packageName
                var enable =
                    Settings.Secure.getString(u_2.a().applicationContext.contentResolver, "enabled_notification_listeners")
                        ?.contains(
                            packageName!!
                        ) ?: false
                if (!enable) {
                    activity.getDialog().setTipsText(R.string.str_msg_tips)
                    activity.getDialog().show()
                } else {
                    // The switch is toggled first, so the loop reads back its new state. For
                    // example, going from on to off sets every isSelected to false.
                    activity.binding!!.notifyAll.setItemOpen(!activity.binding!!.notifyAll.getItemOpen())
                    for (messageModel in activity.getMessages()) {
                        messageModel!!.isSelected = activity.binding!!.notifyAll.getItemOpen()
                    }
                    // Redraws every row, from index 0 through the message count.
                    activity.getAdapter().notifyItemRangeChanged(0, activity.getMessages().size)
                }
            }
        }
    }
}
