/*
 * Produces a default value chosen by the integer type given at construction. The values are empty
 * settings beans for device screens, fixed or filtered lists of message-app rows, picker labels,
 * callback objects, or Unit. The message-push list (type 6) is a fixed catalogue whose middle part
 * depends on AppConfig.alternateMessageApps. The QR-code list (type 9) is fixed. The ring push
 * list (type 10) is filtered by two bit masks read from the app config's supportMenu. Except for
 * type 12, which returns the shared kotlin.Unit.INSTANCE, each invoke() builds a new object, so a
 * caller can change its result without affecting later calls.
 */
package app.device.callback;

import function.ObjectProvider;
import android.media.MediaActionSound;

import app.config.AppConfig;
import app.presenter2.DateFormatCallback;
import app.presenter2.DeviceFindCallback;
import app.presenter2.FindDeviceCallback;
import app.presenter2.SwitchStatusCallback;
import app.presenter2.WearHandCallback;

import com.example.blesdk.bean.function.BrightScreenBean;
import com.example.blesdk.bean.function.BrightScreenLedBean;
import com.example.blesdk.bean.function.BrightScreenTimeBean;
import com.example.blesdk.bean.function.DNDModelBean;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.bean.function.GameChildAppBean;
import com.example.blesdk.bean.function.HrMonitorBean;
import com.example.blesdk.bean.function.JLWomenHealthBean;
import com.example.blesdk.bean.function.ReminderModeBean;
import com.example.blesdk.bean.function.SedentaryReminderBean;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.blesdk.bean.function.VideoHidBean;
import com.example.blesdk.bean.function.WomenHealthBean;
import com.example.test.R;
import com.example.test.ui.device.activity.DrinkJLActivity;
import com.example.test.ui.device.activity.GameWatchAppActivity;
import com.example.test.ui.device.activity.HrWatcherActivity;
import com.example.test.ui.device.activity.HrWatcherJlActivity;
import com.example.test.ui.device.activity.LongSitActivity;
import com.example.test.ui.device.activity.LongSitJLActivity;
import com.example.test.ui.device.activity.MessagePushActivity;
import com.example.test.ui.device.activity.NoDisturbActivity;
import com.example.test.ui.device.activity.OptionActivity;
import com.example.test.ui.device.activity.QrCodeManagerActivity;
import com.example.test.ui.device.activity.RingMessagePushActivity;
import com.example.test.ui.device.activity.ScheduleActivity;
import com.example.test.ui.device.activity.ScheduleAddActivity;
import com.example.test.ui.device.activity.ScreenLedLevelActivity;
import com.example.test.ui.device.activity.ScreenLightActivity;
import com.example.test.ui.device.activity.ScreenLongActivity;
import com.example.test.ui.device.activity.TakePhotoActivity;
import com.example.test.ui.device.activity.VideoHidActivity;
import com.example.test.ui.device.activity.WashHandActivity;
import com.example.test.ui.device.activity.WomenHealthActivity;
import com.example.test.ui.device.activity.WomenHealthJLActivity;
import com.example.test.ui.device.model.MessageModel;
import com.example.test.utils.AppUtils;
import com.example.test.utils.SupportMenuChecker;

import java.util.ArrayList;

public final class MessageListFactory implements ObjectProvider {

    /**
     * Fixed for the factory's lifetime. Values 0 to 28 select a branch, and any other value gives
     * an empty ArrayList.
     */
    public final int type;

    public MessageListFactory(int type) {
        this.type = type;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int drinkDefault = DrinkJLActivity.defaultValue;
                // The bean comes from its no-argument constructor, and no field is preset here.
                // Types 3 and 18 return the same class.
                return new DrinkReminderBean();
            case 1:
                int gameDefault = GameWatchAppActivity.defaultValue;
                return new GameChildAppBean();
            case 2:
                int hrDefault = HrWatcherActivity.DEFAULT_VALUE;
                return new HrMonitorBean();
            case 3:
                int hrJlDefault = HrWatcherJlActivity.DEFAULT_VALUE;
                // Type 3 yields a DrinkReminderBean, the same class as types 0 and 18, not the
                // HrMonitorBean of type 2.
                return new DrinkReminderBean();
            case 4:
                int longSitDefault = LongSitActivity.DEFAULT_VALUE;
                return new SedentaryReminderBean();
            case 5:
                int longSitJlDefault = LongSitJLActivity.DEFAULT_VALUE;
                // Types 4 and 5 both yield a fresh SedentaryReminderBean.
                return new SedentaryReminderBean();
            case 6:
                int messagePushDefault = MessagePushActivity.DEFAULT_VALUE;
                // The first MessageModel argument is a numeric id, not a list position. The ids
                // here jump (4, 6, 7 …), and which missing ids appear later depends on the config
                // flag below.
                ArrayList messageList = new ArrayList();
                messageList.add(new MessageModel(1, R.mipmap.ic_message, R.string.str_sms));
                messageList.add(new MessageModel(2, R.mipmap.ic_qq, R.string.str_qq));
                messageList.add(new MessageModel(3, R.mipmap.ic_wechat, R.string.str_wechat));
                messageList.add(new MessageModel(4, R.mipmap.ic_whatsapp, R.string.str_whatsapp));
                messageList.add(new MessageModel(6, R.mipmap.ic_twitter, R.string.str_twitter));
                messageList.add(new MessageModel(7, R.mipmap.ic_linkedin, R.string.str_linkedin));
                messageList.add(new MessageModel(8, R.mipmap.ic_instagram, R.string.str_instagram));
                messageList.add(new MessageModel(9, R.mipmap.ic_facebook, R.string.str_facebook));
                messageList.add(new MessageModel(10, R.mipmap.ic_line, R.string.str_line));
                messageList.add(new MessageModel(13, R.mipmap.ic_email, R.string.str_email));
                messageList.add(new MessageModel(16, R.mipmap.ic_skype, R.string.str_skype));
                messageList.add(new MessageModel(17, R.mipmap.ic_kakaktalk, R.string.str_kakaotalk));
                messageList.add(new MessageModel(20, R.mipmap.ic_youtube, R.string.str_youtube));
                messageList.add(new MessageModel(23, R.mipmap.ic_gmail, R.string.str_gmail));
                // With alternateMessageApps false, nine more apps with ids from 5 to 22 are added.
                // With it true, six others with ids 27 to 32 are added instead. Counting the
                // trailing Other row, the list holds 24 or 21 rows.
                if (!AppConfig.alternateMessageApps) {
                    messageList.add(new MessageModel(5, R.mipmap.ic_messenger, R.string.str_messenger));
                    messageList.add(new MessageModel(11, R.mipmap.ic_com_message, R.string.str_e_wechat));
                    messageList.add(new MessageModel(12, R.mipmap.ic_dingding, R.string.str_dingding));
                    messageList.add(new MessageModel(14, R.mipmap.ic_calendar, R.string.str_calendar));
                    messageList.add(new MessageModel(15, R.mipmap.ic_viber, R.string.str_viber));
                    messageList.add(new MessageModel(18, R.mipmap.ic_tumblr, R.string.str_tumblr));
                    messageList.add(new MessageModel(19, R.mipmap.ic_snapchat, R.string.str_snapchat));
                    messageList.add(new MessageModel(21, R.mipmap.ic_pinterset, R.string.str_pinterset));
                    messageList.add(new MessageModel(22, R.mipmap.ic_tt, R.string.str_tiktok));
                } else {
                    messageList.add(new MessageModel(27, R.mipmap.ic_weibo, R.string.str_weibo));
                    messageList.add(new MessageModel(28, R.mipmap.ic_band, R.string.str_band));
                    messageList.add(new MessageModel(29, R.mipmap.ic_telegram, R.string.str_telegram));
                    messageList.add(new MessageModel(30, R.mipmap.ic_between, R.string.str_between));
                    messageList.add(new MessageModel(31, R.mipmap.ic_naver_cafe, R.string.str_navercafe));
                    messageList.add(new MessageModel(32, R.mipmap.ic_net_flix, R.string.str_netflix));
                }
                // Other (id 24) is appended last whichever branch ran, so it always ends this
                // list.
                messageList.add(new MessageModel(24, R.mipmap.ic_others, R.string.str_other));
                return messageList;
            case 7:
                int noDisturbDefault = NoDisturbActivity.defaultValue;
                return new DNDModelBean();
            case 8:
                int optionDefault = OptionActivity.DEFAULT_VALUE;
                return new ReminderModeBean();
            case 9:
                int qrCodeDefault = QrCodeManagerActivity.defaultValue;
                ArrayList qrCodeList = new ArrayList();
                // This list uses the four-argument MessageModel constructor with true. Its ids run
                // 0 to 4 and then 7 for Other, so they do not match the push-list ids for the same
                // apps (QQ is 0 here but 2 above).
                qrCodeList.add(new MessageModel(0, R.mipmap.ic_qq, R.string.str_qq, true));
                qrCodeList.add(new MessageModel(1, R.mipmap.ic_wechat, R.string.str_wechat, true));
                qrCodeList.add(new MessageModel(2, R.mipmap.ic_whatsapp, R.string.str_whatsapp, true));
                qrCodeList.add(new MessageModel(3, R.mipmap.ic_twitter, R.string.str_twitter, true));
                qrCodeList.add(new MessageModel(4, R.mipmap.ic_facebook, R.string.str_facebook, true));
                qrCodeList.add(new MessageModel(7, R.mipmap.ic_others, R.string.str_other, true));
                return qrCodeList;
            case 10:
                int ringPushDefault = RingMessagePushActivity.DEFAULT_CODE;
                ArrayList pushList = new ArrayList();
                SupportMenuChecker supportMenuChecker = SupportMenuChecker.getInstance();
                SupportMenuBean supportMenu = AppUtils.getAppConfig().supportMenu;
                long pushMsgSwitchValue;
                // First mask. With no supportMenu, or a menu whose push switch is enabled, the
                // mask comes from the menu, which gives 0 when the menu is null and hides every
                // row gated by it. Only a menu that exists with the switch disabled forces the
                // mask to 4294967295 (the low 32 bits all set), so every row tested on bits 0 to
                // 30 appears.
                if (supportMenu == null || supportMenu.isPushMsgEnableSwitch()) {
                    SupportMenuBean currentMenu = AppUtils.getAppConfig().supportMenu;
                    pushMsgSwitchValue = currentMenu != null ? currentMenu.getPushMsgSwitchValue() : 0L;
                } else {
                    pushMsgSwitchValue = 4294967295L;
                }
                SupportMenuBean supportMenu2 = AppUtils.getAppConfig().supportMenu;
                // Second mask. It uses the same null and enable test but has no all-on fallback.
                // It is the menu's second value only when a menu exists and enables switches, and
                // 0 otherwise. So the rows it gates (ids 43 to 51) vanish both when there is no
                // menu and when switches are disabled.
                long pushMsgSwitchValue2 = ((supportMenu2 == null || supportMenu2.isPushMsgEnableSwitch()) && (supportMenu2 = AppUtils.getAppConfig().supportMenu) != null) ? supportMenu2.getPushMsgSwitchValue2() : 0L;
                // Each bit of the switch values enables one app in the list.
                if (((pushMsgSwitchValue >> 1) & 1) == 1) {
                    pushList.add(new MessageModel(0, R.mipmap.ic_incoming_call, R.string.str_call));
                }
                if (((pushMsgSwitchValue >> 2) & 1) == 1) {
                    pushList.add(new MessageModel(1, R.mipmap.ic_message, R.string.str_sms));
                }
                if (((pushMsgSwitchValue >> 3) & 1) == 1) {
                    pushList.add(new MessageModel(13, R.mipmap.ic_email, R.string.str_email));
                }
                if (((pushMsgSwitchValue >> 4) & 1) == 1) {
                    pushList.add(new MessageModel(16, R.mipmap.ic_skype, R.string.str_skype));
                }
                if (((pushMsgSwitchValue >> 5) & 1) == 1) {
                    pushList.add(new MessageModel(9, R.mipmap.ic_facebook, R.string.str_facebook));
                }
                if (((pushMsgSwitchValue >> 6) & 1) == 1) {
                    pushList.add(new MessageModel(4, R.mipmap.ic_whatsapp, R.string.str_whatsapp));
                }
                if (((pushMsgSwitchValue >> 7) & 1) == 1) {
                    pushList.add(new MessageModel(10, R.mipmap.ic_line, R.string.str_line));
                }
                if (((pushMsgSwitchValue >> 8) & 1) == 1) {
                    pushList.add(new MessageModel(8, R.mipmap.ic_instagram, R.string.str_instagram));
                }
                if (((pushMsgSwitchValue >> 9) & 1) == 1) {
                    pushList.add(new MessageModel(17, R.mipmap.ic_kakaktalk, R.string.str_kakaotalk));
                }
                if (((pushMsgSwitchValue >> 10) & 1) == 1) {
                    pushList.add(new MessageModel(23, R.mipmap.ic_gmail, R.string.str_gmail));
                }
                if (((pushMsgSwitchValue >> 11) & 1) == 1) {
                    pushList.add(new MessageModel(6, R.mipmap.ic_twitter, R.string.str_twitter));
                }
                if (((pushMsgSwitchValue >> 12) & 1) == 1) {
                    pushList.add(new MessageModel(7, R.mipmap.ic_linkedin, R.string.str_linkedin));
                }
                if (((pushMsgSwitchValue >> 13) & 1) == 1) {
                    pushList.add(new MessageModel(27, R.mipmap.ic_weibo, R.string.str_weibo));
                }
                if (((pushMsgSwitchValue >> 14) & 1) == 1) {
                    pushList.add(new MessageModel(2, R.mipmap.ic_qq, R.string.str_qq));
                }
                if (((pushMsgSwitchValue >> 15) & 1) == 1) {
                    pushList.add(new MessageModel(3, R.mipmap.ic_wechat, R.string.str_wechat));
                }
                if (((pushMsgSwitchValue >> 16) & 1) == 1) {
                    pushList.add(new MessageModel(28, R.mipmap.ic_band, R.string.str_band));
                }
                if (((pushMsgSwitchValue >> 17) & 1) == 1) {
                    pushList.add(new MessageModel(29, R.mipmap.ic_telegram, R.string.str_telegram));
                }
                if (((pushMsgSwitchValue >> 18) & 1) == 1) {
                    pushList.add(new MessageModel(30, R.mipmap.ic_between, R.string.str_between));
                }
                if (((pushMsgSwitchValue >> 19) & 1) == 1) {
                    pushList.add(new MessageModel(31, R.mipmap.ic_naver_cafe, R.string.str_navercafe));
                }
                if (((pushMsgSwitchValue >> 20) & 1) == 1) {
                    pushList.add(new MessageModel(20, R.mipmap.ic_youtube, R.string.str_youtube));
                }
                if (((pushMsgSwitchValue >> 21) & 1) == 1) {
                    pushList.add(new MessageModel(32, R.mipmap.ic_net_flix, R.string.str_netflix));
                }
                if (((pushMsgSwitchValue >> 22) & 1) == 1) {
                    pushList.add(new MessageModel(34, R.mipmap.ic_net_max, R.string.str_max));
                }
                if (((pushMsgSwitchValue >> 23) & 1) == 1) {
                    pushList.add(new MessageModel(35, R.mipmap.ic_net_vk, R.string.str_vk));
                }
                if (((pushMsgSwitchValue >> 24) & 1) == 1) {
                    pushList.add(new MessageModel(36, R.mipmap.device_ancs_ru_mail, R.string.str_ru_mail));
                }
                if (((pushMsgSwitchValue >> 25) & 1) == 1) {
                    pushList.add(new MessageModel(37, R.mipmap.device_ancs_yandexmail, R.string.str_yandex_mail));
                }
                if (((pushMsgSwitchValue >> 26) & 1) == 1) {
                    pushList.add(new MessageModel(38, R.mipmap.device_ancs_yandextaxi, R.string.str_yandex_taxi));
                }
                if (((pushMsgSwitchValue >> 27) & 1) == 1) {
                    pushList.add(new MessageModel(39, R.mipmap.device_ancs_vkontakte, R.string.str_vkontakte));
                }
                if (((pushMsgSwitchValue >> 28) & 1) == 1) {
                    pushList.add(new MessageModel(40, R.mipmap.ic_wildberries, R.string.str_wildberries));
                }
                if (((pushMsgSwitchValue >> 29) & 1) == 1) {
                    pushList.add(new MessageModel(41, R.mipmap.ic_ozon, R.string.str_ozon));
                }
                if (((pushMsgSwitchValue >> 30) & 1) == 1) {
                    // Bit 30 is the highest bit tested on the first mask, so setting bit 31 adds
                    // no row.
                    pushList.add(new MessageModel(42, R.mipmap.ic_makc, R.string.str_makc));
                }
                // Bits 0 to 8 of the second mask add nine rows, ids 43 to 51 in bit order, after
                // all rows from the first mask.
                if (((pushMsgSwitchValue2 >> 0) & 1) == 1) {
                    pushList.add(new MessageModel(43, R.mipmap.device_ancs_ru_beru, R.string.str_yandex_market));
                }
                if (((pushMsgSwitchValue2 >> 1) & 1) == 1) {
                    pushList.add(new MessageModel(44, R.mipmap.device_ancs_ru_rostel, R.string.str_gosuslugi));
                }
                if (((pushMsgSwitchValue2 >> 2) & 1) == 1) {
                    pushList.add(new MessageModel(45, R.mipmap.device_ancs_ru_foodfox, R.string.str_yandex_food));
                }
                if (((pushMsgSwitchValue2 >> 3) & 1) == 1) {
                    pushList.add(new MessageModel(46, R.mipmap.device_ancs_ru_sberbankmobile, R.string.str_sberbank));
                }
                if (((pushMsgSwitchValue2 >> 4) & 1) == 1) {
                    pushList.add(new MessageModel(47, R.mipmap.device_ancs_ru_avito, R.string.str_avito));
                }
                if (((pushMsgSwitchValue2 >> 5) & 1) == 1) {
                    pushList.add(new MessageModel(48, R.mipmap.device_ancs_ru_tinkoff, R.string.str_tbank));
                }
                if (((pushMsgSwitchValue2 >> 6) & 1) == 1) {
                    pushList.add(new MessageModel(49, R.mipmap.device_ancs_ru_alfabank, R.string.str_alfa_bank));
                }
                if (((pushMsgSwitchValue2 >> 7) & 1) == 1) {
                    pushList.add(new MessageModel(50, R.mipmap.device_ancs_ru_mobilebanking, R.string.str_vtb));
                }
                if (((pushMsgSwitchValue2 >> 8) & 1) == 1) {
                    pushList.add(new MessageModel(51, R.mipmap.device_ancs_ru_ok, R.string.str_odnoklassniki));
                }
                // Bit 0 is tested last even though it is the lowest bit, so Other (id 24) comes
                // after every app row when enabled.
                if (((pushMsgSwitchValue >> 0) & 1) == 1) {
                    pushList.add(new MessageModel(24, R.mipmap.ic_others, R.string.str_other));
                }
                // The list can be empty, for example when a menu exists, enables switches and
                // reports 0 for both values.
                return pushList;
            case 11:
                int scheduleDefault = ScheduleActivity.DEFAULT_VALUE;
                // Types 11, 21 and the default case each return a new, empty mutable list.
                return new ArrayList();
            case 12:
                int scheduleAddFlag = ScheduleAddActivity.DEFAULT_FLAG;
                // Returns the shared singleton rather than a new object, so callers receive the
                // same instance every time.
                return kotlin.Unit.INSTANCE;
            case 13:
                int ledLevelFlag = ScreenLedLevelActivity.DEFAULT_FLAG;
                return new BrightScreenLedBean();
            case 14:
                int screenLightValue = ScreenLightActivity.ZERO_VALUE;
                // Types 13, 14 and 15 return three distinct brightness bean classes, each built
                // with its no-argument constructor.
                return new BrightScreenBean();
            case 15:
                int screenLongValue = ScreenLongActivity.ZERO_VALUE;
                return new BrightScreenTimeBean();
            case 16:
                int takePhotoMode = TakePhotoActivity.DEFAULT_MODE;
                // A new android.media.MediaActionSound is created on each call rather than shared.
                return new MediaActionSound();
            case 17:
                int videoHidMode = VideoHidActivity.DEFAULT_MODE;
                return new VideoHidBean();
            case 18:
                int washHandDefault = WashHandActivity.defaultValue;
                return new DrinkReminderBean();
            case 19:
                int womenHealthDefault = WomenHealthActivity.defaultValue;
                return new WomenHealthBean();
            case 20:
                int womenHealthJlDefault = WomenHealthJLActivity.INITIAL_VALUE;
                return new JLWomenHealthBean();
            case 21:
                return new ArrayList();
            case 22:
                ArrayList periodList = new ArrayList();
                // The period labels are fixed English strings in the order AM then PM, not string
                // resources.
                periodList.add("AM");
                periodList.add("PM");
                return periodList;
            case 23:
                ArrayList hourList = new ArrayList();
                // Produces 24 labels, "0" to "23", with no zero padding, so 7 becomes "7" and not
                // "07".
                for (int hour = 0; hour < 24; hour++) {
                    hourList.add(String.valueOf(hour));
                }
                return hourList;
            case 24:
                // Types 24 to 28 each construct a new instance of a different presenter2 callback
                // class.
                return new SwitchStatusCallback();
            case 25:
                return new FindDeviceCallback();
            case 26:
                return new WearHandCallback();
            case 27:
                return new DateFormatCallback();
            case 28:
                return new DeviceFindCallback();
            // Any unmatched type, such as a negative value or one above 28, quietly yields an
            // empty list instead of throwing.
            default:
                return new ArrayList();
        }
    }
}
