/*
 * Loads the recommended dial list for the bound device from the server, sending the device's MAC
 * address and a language argument derived from the system locale. The request goes through
 * DeviceApi, is converted by RxConverter and is subscribed with a RequestCallback that reports
 * back to this presenter and to the activity behind the RecommendDialFragment. detach does
 * nothing, so there is nothing to release.
 */
package app.device.presenter

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import app.callback2.RequestCallback
import app.network.request.FirmwareRequest
import app.mvp.base.BasePresenter
import com.example.network.api.DeviceApi
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import com.google.android.gms.internal.mlkit_vision_common.RxConverter
import presenter.ReminderView
import ui.dial.RecommendDialFragment

class DialListPresenter(view: ReminderView) : BasePresenter(view) {

    override fun detach() {

    }

    fun loadDialList() {
        // Uses the system Resources rather than the app's, so the first entry of the device's
        // locale list is read.
        val languageCode = Resources.getSystem().configuration.locales[0].language
        val country = Resources.getSystem().configuration.locales[0].country
        AppLogger.log("Language", languageCode + " " + country)
        // The lowercased language code picks the language argument sent with the request; any code
        // not listed falls to the else branch.
        val language = when (languageCode.lowercase()) {
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "", "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            else -> ""
        }
        val userSettingsStore = UserSettingsStore.getInstance()
        val device = userSettingsStore?.boundDevice

        // With no bound device, or no settings store instance, nothing is requested and the view
        // gets no callback.
        if (device != null) {
            val deviceAddress = device.macAddress
            val request = FirmwareRequest
            // The view must be a RecommendDialFragment, or the cast throws ClassCastException
            // before the request is subscribed.
            RxConverter.convert((request.api as DeviceApi).getClassDialList(deviceAddress, language))
                .subscribe(
                    RequestCallback(
                        this@DialListPresenter,
                        (view as RecommendDialFragment).getViewContext() as FragmentActivity,
                        CameraCompatHelper.getInstance(),
                        3
                    )
                )
        }


    }
}
