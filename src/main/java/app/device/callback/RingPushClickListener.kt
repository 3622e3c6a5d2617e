/*
 * Handles two kinds of input on the ring message-push screen. A switch toggle updates the
 * selection of the matching MessageModel and then refreshes the "notify all" item. A child click
 * reads the secure setting that lists enabled notification listeners and, if this package is not
 * in it, shows a tip dialog.
 */
package app.device.callback

import listener.ItemCheckListener
import android.provider.Settings
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.test.R
import com.example.test.ui.device.activity.RingMessagePushActivity
import com.example.test.ui.device.model.MessageModel
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.binding2.RingMessagePushBinding

class RingPushClickListener(val activity: RingMessagePushActivity) :
    ItemCheckListener,
    OnItemChildClickListener {
    override fun onSwitchChanged(position: Int, isChecked: Boolean) {
        val model: MessageModel = activity.getMessages()[position] as MessageModel
        // The selection is changed first because the notify-all item's open state is then taken
        // from activity.isNoneSelected(), which reads the updated models.
        model.setSelected(isChecked)
        (activity.binding as RingMessagePushBinding).notifyAll.setItemOpen(activity.isNoneSelected())
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        u_2.a()
        val packageName = u_2.a().applicationContext.packageName
        // The setting is a single string, so contains() only tests whether the package name
        // appears anywhere in it. A null value, such as when no listener is enabled, also leads to
        // the dialog.
        val enabledListeners =
            Settings.Secure.getString(
                u_2.a().applicationContext.contentResolver,
                "enabled_notification_listeners"
            )

        // Ask for notification access when this app is not an enabled listener
        if (enabledListeners == null || !enabledListeners.contains(packageName!!)) {
            activity.getDialog().setTipsText(R.string.str_msg_tips)
            activity.getDialog().show()
        }
    }
}
