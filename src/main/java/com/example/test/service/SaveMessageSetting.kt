/*
 * Converts a device switch-status bean into a list of MsgDataModel(index, enabled) pairs and
 * stores it as JSON in a DataSetting under the key setting_message for the current device's MAC.
 * It returns SettingImpl.saveData's Long result. When u_2.r is true, it first caches the
 * phone-call switch for that MAC and posts an IncomingCallEvent. SwitchStatusCallback passes it to
 * TaskUtils.startAsyncTask, with IgnoreLong receiving the result.
 */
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
    override fun invoke(switches: SwitchStatusBean): Long {
        val muteList = mutableListOf<MsgDataModel>()
        // The MAC comes from DeviceManager's current device, not from DataCacheUtils' boundDevice
        // as in the sync savers. It is used both for the incoming-call cache and for the stored
        // setting.
        val mac = DeviceManager.getInstance().getCurrentDevice().bleMac
        if (u_2.r) {
            DataCacheUtils.instance?.setIncomingCall(mac, switches.isPhoneCall)
            EventBus.getDefault().post(EventBusBeans.IncomingCallEvent(switches.isPhoneCall))
        }
        // Each index is tied to one switch, so changing an index changes which switch a stored
        // entry refers to. Indices 25 and 26 are not written, and the list jumps from 24 to 27.
        muteList.add(MsgDataModel(0, switches.isPhoneCall))
        muteList.add(MsgDataModel(1, switches.isSms))
        muteList.add(MsgDataModel(2, switches.isQQ))
        muteList.add(MsgDataModel(3, switches.isWeChat))
        muteList.add(MsgDataModel(4, switches.isWhatsApp))
        muteList.add(MsgDataModel(5, switches.isMessenger))
        muteList.add(MsgDataModel(6, switches.isTwitter))
        muteList.add(MsgDataModel(7, switches.isLinkedin))
        muteList.add(MsgDataModel(8, switches.isInstagram))
        muteList.add(MsgDataModel(9, switches.isFacebook))
        muteList.add(MsgDataModel(10, switches.isLine))
        muteList.add(MsgDataModel(11, switches.isWeWork))
        muteList.add(MsgDataModel(12, switches.isDingDing))
        muteList.add(MsgDataModel(13, switches.isEmail))
        muteList.add(MsgDataModel(14, switches.isCalendar))
        muteList.add(MsgDataModel(15, switches.isViber))
        muteList.add(MsgDataModel(16, switches.isSkype))
        muteList.add(MsgDataModel(17, switches.isKakaoTalk))
        muteList.add(MsgDataModel(18, switches.isTumblr))
        muteList.add(MsgDataModel(19, switches.isSnapchat))
        muteList.add(MsgDataModel(20, switches.isYoutube))
        muteList.add(MsgDataModel(21, switches.isPinterset))
        muteList.add(MsgDataModel(22, switches.isTiktok))
        muteList.add(MsgDataModel(23, switches.isGmail))
        muteList.add(MsgDataModel(24, switches.isOther))
        // This entry and the ones after it continue the fixed numbering at 27, after the gap
        // following index 24.
        muteList.add(MsgDataModel(27, switches.isWeibo))
        muteList.add(MsgDataModel(28, switches.isBand))
        muteList.add(MsgDataModel(29, switches.isTelegram))
        muteList.add(MsgDataModel(30, switches.isBetween))
        muteList.add(MsgDataModel(31, switches.isNaverCafe))
        muteList.add(MsgDataModel(32, switches.isNetFlix))
        val dataSetting = DataSetting()
        dataSetting.mac = mac
        dataSetting.dataKey = "setting_message"
        // The whole list is serialized into one JSON string, so every save replaces all switches
        // at once.
        dataSetting.dataValue = JsonUtils.toJson(muteList)
        // The userId is set only when a user is logged in. Otherwise the setting is saved without
        // one.
        DataCacheUtils.instance?.loggedUser?.let { user ->
            dataSetting.userId = user.userId
        }
        return SettingImpl.saveData(dataSetting)
    }


}
