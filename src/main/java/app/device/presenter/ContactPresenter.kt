/*
 * Handles device result callbacks for the contact screen of ContactJLActivity. On an error code it
 * logs the code, hides the progress view and passes the code to showError. When a transfer
 * finishes, it hands contactList to BasePresenter.subscribeData and then hides the progress view.
 * detach unregisters transferCallback from the FileTransferService listener list.
 */
package app.device.presenter

import app.ble3.FileTransferService
import app.device.link.DeviceResultListener
import app.mvp.base.BasePresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ContactJLActivity
import com.example.test.ui.device.model.ContactModel
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import java.lang.ref.WeakReference

class ContactPresenter(activity: ContactJLActivity) : ErrorPresenter(activity), DeviceResultListener {
    val contactList: ArrayList<ContactModel> = arrayListOf()

    /**
     * Built lazily on first access, with this presenter as its argument; the read in detach
     * creates it if nothing used it before.
     */
    val transferCallback by lazy { ContactPresenterCallback(this) }

    /** The address book entries last prepared for the device. */
    val contacts = ArrayList<com.example.blesdk.bean.function.AddressBookBean>()

    override fun onResult(error: Any?) {
        val code = error as Int?
    }

    /**
     * 错误处理
     */
    override fun onCode(errorCode: Int) {
        l6_2.c("ContactPresenter", SqlExecutor.describeCode(errorCode, "errorCode "))
        (baseView as XXBaseActivity<*, *>).hideProgress()
        showError(errorCode)
    }

    override fun onDone() {
        // contactList goes out with SettingActionDispatcher(7) and a ContactSettingHandler of type
        // 0, and the progress view is hidden right after the subscription is made.
        BasePresenter.subscribeData(contactList, SettingActionDispatcher(7), ContactSettingHandler(this, 0))
        (baseView as XXBaseActivity<*, *>).hideProgress()
    }

    override fun detach() {
        val callback = transferCallback
        val service = FileTransferService.getInstance()
        // When the service reports no listener for this callback, the listener list is left
        // untouched.
        if (!service.hasListener(callback)) return
        val listeners = service.listeners
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val ref = iterator.next() as WeakReference<*>?
            if (ref != null && ref.get() != null && ref.get() === callback) {
                ref.clear()
                listeners.remove(ref)
            }
        }
    }

}
