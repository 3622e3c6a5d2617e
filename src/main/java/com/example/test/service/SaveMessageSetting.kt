package com.example.test.service

import com.example.blesdk.bean.function.SwitchStatusBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.MsgDataModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import org.greenrobot.eventbus.EventBus

internal object SaveMessageSetting : (SwitchStatusBean) -> Long {
    /**
     * Rebuilds the whole message-switch list for the current device and stores it as JSON under
     * one key; returns what SettingImpl.saveData returns.
     */
    override fun invoke(p1: SwitchStatusBean): Long {
        val muteList = mutableListOf<MsgDataModel>()
        val mac = DeviceManager.getInstance().getCurrentDevice().bleMac
        // The phone-call switch is also stored on its own and announced, but only when u_2.r is
        // set; it is always in the list below.
        if (u_2.r) {
            DataCacheUtils.instance?.setIncomingCall(mac, p1.isPhoneCall)
            EventBus.getDefault().post(EventBusBeans.IncomingCallEvent(p1.isPhoneCall))
        }
        // The ids are fixed per app and written in ascending order. Ids 25 and 26 are skipped, so
        // the list has 31 entries for ids 0 to 32.
        muteList.add(MsgDataModel(0, p1.isPhoneCall))
        muteList.add(MsgDataModel(1, p1.isSms))
        muteList.add(MsgDataModel(2, p1.isQQ))
        muteList.add(MsgDataModel(3, p1.isWeChat))
        muteList.add(MsgDataModel(4, p1.isWhatsApp))
        muteList.add(MsgDataModel(5, p1.isMessenger))
        muteList.add(MsgDataModel(6, p1.isTwitter))
        muteList.add(MsgDataModel(7, p1.isLinkedin))
        muteList.add(MsgDataModel(8, p1.isInstagram))
        muteList.add(MsgDataModel(9, p1.isFacebook))
        muteList.add(MsgDataModel(10, p1.isLine))
        muteList.add(MsgDataModel(11, p1.isWeWork))
        muteList.add(MsgDataModel(12, p1.isDingDing))
        muteList.add(MsgDataModel(13, p1.isEmail))
        muteList.add(MsgDataModel(14, p1.isCalendar))
        muteList.add(MsgDataModel(15, p1.isViber))
        muteList.add(MsgDataModel(16, p1.isSkype))
        muteList.add(MsgDataModel(17, p1.isKakaoTalk))
        muteList.add(MsgDataModel(18, p1.isTumblr))
        muteList.add(MsgDataModel(19, p1.isSnapchat))
        muteList.add(MsgDataModel(20, p1.isYoutube))
        muteList.add(MsgDataModel(21, p1.isPinterset))
        muteList.add(MsgDataModel(22, p1.isTiktok))
        muteList.add(MsgDataModel(23, p1.isGmail))
        muteList.add(MsgDataModel(24, p1.isOther))
        muteList.add(MsgDataModel(27, p1.isWeibo))
        muteList.add(MsgDataModel(28, p1.isBand))
        muteList.add(MsgDataModel(29, p1.isTelegram))
        muteList.add(MsgDataModel(30, p1.isBetween))
        muteList.add(MsgDataModel(31, p1.isNaverCafe))
        muteList.add(MsgDataModel(32, p1.isNetFlix))
        val dataSetting = DataSetting()
        dataSetting.mac = mac
        // One row per mac under this key; userId stays unset without a logged user.
        dataSetting.dataKey = "setting_message"
        dataSetting.dataValue = JsonUtils.toJson(muteList)
        DataCacheUtils.instance?.loggedUser?.let { user ->
            dataSetting.userId = user.userId
        }
        return SettingImpl.saveData(dataSetting)
    }


}
