package app.factory

import app.core.CallbackDispatcher
import app.device.presenter.BreatheSettingCallback
import app.device.presenter.BreatheSettingPresenter
import app.dialog.LoadingDialog
import com.example.test.R
import com.example.test.ui.device.adapter.DialTypeAdapter
import com.example.test.ui.device.adapter.MessageAdapter
import com.example.test.ui.device.activity.QrCodeManagerActivity
import com.example.test.ui.device.model.MessageModel
import function.ObjectProvider
import ui.dial.RecommendDialFragment

/**
 * The lazy initializer of one owner's helper, chosen by kind: 0 the loading dialog of a screen,
 * 21 the QR code manager's list adapter over its messages, 26 the dial market's adapter over its dial types, 29 the breathe settings save callback.
 */
class AdapterFactory(val owner: Any, val kind: Int) : ObjectProvider {
    override fun invoke(): Any? = when (kind) {
        0 -> LoadingDialog(owner as android.content.Context)
        @Suppress("UNCHECKED_CAST")
        21 -> MessageAdapter((owner as QrCodeManagerActivity).messages.value as List<MessageModel>)
        26 -> DialTypeAdapter(R.layout.item_dial_type, (owner as RecommendDialFragment).getDialTypes()).apply {
            // a category's "more" opens its own dial list
            addChildClickViewIds(R.id.moreTv)
            setOnItemChildClickListener(CallbackDispatcher(owner, 2))
        }
        29 -> BreatheSettingCallback(owner as BreatheSettingPresenter)
        else -> throw IllegalArgumentException("no helper of kind $kind")
    }
}
