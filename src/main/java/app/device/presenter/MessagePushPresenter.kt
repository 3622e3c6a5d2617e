/*
 * Handles the reply to a read of the device's notification switches on behalf of
 * RingMessagePushPresenter. onResult sets pushEnabled and, when BLE is on, removes itself from
 * BleResultHelper and stores the phone-call switch for the current device. It then expands the
 * SwitchStatusBean into MsgDataModel entries keyed by app id. Those entries are shown on the view
 * as MessageModel rows and are also subscribed with a ChartDataTask for the device address.
 * onError and onStarted2 change no state.
 */
package app.device.presenter

import com.belsara.xkllmagent.asr.SqlExecutor

import app.ble2.BleResultHelper
import app.ring.listener.MessageCallback
import app.config.AppConfig
import app.mvp.base.BasePresenter
import app.sync.RingConnectManager
import view.MessageListView
import com.example.blesdk.bean.function.SwitchStatusBean
import com.example.test.ui.device.model.MessageModel
import com.example.test.ui.device.model.MsgDataModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class MessagePushPresenter(val ringPresenter: RingMessagePushPresenter) : MessageCallback {

    override fun onResult(result: Any?) {
        val setting = result as SwitchStatusBean?
        l6_2.c("MessagePushPresenter", "读取设备开关成功 $setting")
        // A null bean stops here, before pushEnabled or any stored setting changes.
        if (setting == null) return
        ringPresenter.pushEnabled = true

        if (AppConfig.isBleEnabled) {
            // The callback is removed as soon as a non-null result arrives, so it is not left
            // registered with the helper.
            BleResultHelper.getInstance().removeCallback(this)
        }

        val deviceAddress = RingConnectManager.copyCurrentDevice().bleMac
        if (AppConfig.isBleEnabled) {
            // The !! requires a current device with a non-null bleMac whenever BLE is enabled.
            // Otherwise it throws before the list is built.
            UserSettingsStore.getInstance()?.setIncomingCall(deviceAddress!!, setting.isPhoneCall)
            // The same phone-call flag is also handed to pl.d_2, wrapped in an IncomingCallEvent.
            pl.d_2.b().e(EventBusBeans.IncomingCallEvent(setting.isPhoneCall))
        }

        // Ids run 0–24, 27–32 and 34–51, skipping 25, 26 and 33, for 49 entries in total. The view
        // and the subscription both see these ids, so each new app needs an unused id here.
        val messageItems = mutableListOf(
            MsgDataModel(0, setting.isPhoneCall),
            MsgDataModel(1, setting.isSms),
            MsgDataModel(2, setting.isQQ),
            MsgDataModel(3, setting.isWeChat),
            MsgDataModel(4, setting.isWhatsApp),
            MsgDataModel(5, setting.isMessenger),
            MsgDataModel(6, setting.isTwitter),
            MsgDataModel(7, setting.isLinkedin),
            MsgDataModel(8, setting.isInstagram),
            MsgDataModel(9, setting.isFacebook),
            MsgDataModel(10, setting.isLine),
            MsgDataModel(11, setting.isWeWork),
            MsgDataModel(12, setting.isDingDing),
            MsgDataModel(13, setting.isEmail),
            MsgDataModel(14, setting.isCalendar),
            MsgDataModel(15, setting.isViber),
            MsgDataModel(16, setting.isSkype),
            MsgDataModel(17, setting.isKakaoTalk),
            MsgDataModel(18, setting.isTumblr),
            MsgDataModel(19, setting.isSnapchat),
            MsgDataModel(20, setting.isYoutube),
            MsgDataModel(21, setting.isPinterset),
            MsgDataModel(22, setting.isTiktok),
            MsgDataModel(23, setting.isGmail),
            MsgDataModel(24, setting.isOther),
            MsgDataModel(27, setting.isWeibo),
            MsgDataModel(28, setting.isBand),
            MsgDataModel(29, setting.isTelegram),
            MsgDataModel(30, setting.isBetween),
            MsgDataModel(31, setting.isNaverCafe),
            MsgDataModel(32, setting.isNetFlix),
            MsgDataModel(34, setting.isMax),
            MsgDataModel(35, setting.isVk),
            MsgDataModel(36, setting.isRuMail),
            MsgDataModel(37, setting.isYandexMail),
            MsgDataModel(38, setting.isYandexTaxi),
            MsgDataModel(39, setting.isVkontakte),
            MsgDataModel(40, setting.isWildberries),
            MsgDataModel(41, setting.isOzon),
            MsgDataModel(42, setting.isMakc),
            MsgDataModel(43, setting.isYandexMarket),
            MsgDataModel(44, setting.isGosuslugi),
            MsgDataModel(45, setting.isYandexFood),
            MsgDataModel(46, setting.isSberbank),
            MsgDataModel(47, setting.isAvito),
            MsgDataModel(48, setting.isTBank),
            MsgDataModel(49, setting.isAlfaBank),
            MsgDataModel(50, setting.isVtb),
            MsgDataModel(51, setting.isOdnoklassniki),
        )
        val messageModels = ArrayList<MessageModel>()
        // Each entry is copied one-to-one and in the same order, with isOpen becoming isSelected.
        messageItems.forEach { item ->
            messageModels.add(MessageModel().apply {
                id = item.appId
                isSelected = item.isOpen
            })
        }
        (ringPresenter.baseView as MessageListView).showMessages(messageModels)

        // The messageItems list itself is passed on, not the MessageModel copies. ErrorHandler(27)
        // is cast to the function type this call expects.
        BasePresenter.subscribeData(
            messageItems,
            ChartDataTask(deviceAddress, 1),
            @Suppress("UNCHECKED_CAST") (app.device.presenter.ErrorHandler(27) as (Any) -> Any)
        )
    }

    /**
     * Only passes the code to l6_2.c. The view is not updated, and the callback stays registered.
     */
    override fun onError(errorCode: Int) {
        l6_2.c("MessagePushPresenter", SqlExecutor.appendInt(errorCode, "读取设备开关失败 "))
    }

    /**
     * Nothing is done when the read starts.
     */
    override fun onStarted2() {}
}
