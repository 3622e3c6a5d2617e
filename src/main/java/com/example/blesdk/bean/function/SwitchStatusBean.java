/*
 * Holds one boolean per notification source, fifty flags in all, each with its own getter and
 * setter, for example isPhoneCall, isSms, isAll and isOther. Every flag starts false, so a new
 * bean reports all sources off until a flag is set. Each setter writes only its own field, with no
 * cross-checks, so flags can be set in any order or combination. Unlike the Parcelable beans
 * beside it, this class has no parceling code. Its toString prints only the twenty-five flags
 * declared before isMax.
 */
package com.example.blesdk.bean.function;

/**
 * Fields are plain and unsynchronized. A bean written on one thread and read on another needs
 * outside synchronization for the writes to be seen.
 */
public class SwitchStatusBean {
    /**
     * 来电提醒
     */
    private boolean isPhoneCall;
    /**
     * 短信提醒
     */
    private boolean isSms;
    /**
     * QQ
     */
    private boolean isQQ;
    /**
     * 微信
     */
    private boolean isWeChat;

    private boolean isWhatsApp;
    /**
     * 郵箱
     */
    private boolean isEmail;
    /**
     * Messenger（Facebook Messenger)
     */
    private boolean isMessenger;
    /**
     * Twitter
     */
    private boolean isTwitter;
    /**
     * Linkdin
     */
    private boolean isLinkedin;

    private boolean isInstagram;

    private boolean isFacebook;
    /**
     * LINE
     */
    private boolean isLine;
    /**
     * WeWork（企业微信）
     */
    private boolean isWeWork;
    /**
     * dingding（钉钉）
     */
    private boolean isDingDing;
    private boolean isCalendar;
    private boolean isViber;
    private boolean isSkype;
    private boolean isKakaoTalk; // KakaoTalk（KakaoTalk）
    private boolean isTumblr; // Tumblr（汤博乐）

    private boolean isSnapchat; // Snapchat（阅后即焚）
    private boolean isYoutube; // YouTube（油管）
    private boolean isPinterset; // Pinterest（品趣志）
    private boolean isTiktok; // TikTok（海外版抖音）
    private boolean isGmail; // Gmail（邮箱）
    private boolean isOther; // Other（其它相关应用推荐提醒）

    /**
     * The twenty-five flags from here down to isNaverCafe are stored and reachable through
     * accessors but left out of toString, so a logged bean shows nothing about them.
     */
    private boolean isMax;
    private boolean isVtb;
    private boolean isGosuslugi;
    private boolean isMakc;
    private boolean isSberbank;
    private boolean isTBank;
    private boolean isAlfaBank;

    /**
     * isVk and isVkontakte are two separate fields. Setting one leaves the other unchanged, so
     * each has to be set on its own.
     */
    private boolean isVk;



    /**
     * The flags from isVkontakte to isRuMail have no grouping logic; each one is independent even
     * though they are declared together.
     */
    private boolean isVkontakte;
    private boolean isOdnoklassniki;
    private boolean isYandexFood;
    private boolean isYandexMarket;
    private boolean isYandexMail;
    private boolean isYandexTaxi;
    private boolean isRuMail;

    /**
     * Stored like any other flag. It is not derived from the other flags, and setting it does not
     * change them.
     */
    private boolean isAll;

    private boolean isWildberries;
    private boolean isOzon;
    private boolean isAvito;


    private boolean isWeibo;
    private boolean isTelegram;





    private boolean isBetween;



    private boolean isBand;
    private boolean isNetFlix;
    private boolean isNaverCafe;



    /**
     * Each getter returns its field unchanged and each setter overwrites it. No setter touches
     * another flag, validates its input or notifies anyone.
     */
    public boolean isPhoneCall() {
        return isPhoneCall;
    }

    /**
     * For example, on a new bean, setPhoneCall(true) followed by setSms(true) leaves isPhoneCall()
     * and isSms() true and every other getter false.
     */
    public void setPhoneCall(boolean phoneCall) {
        isPhoneCall = phoneCall;
    }

    public boolean isSms() {
        return isSms;
    }

    public void setSms(boolean sms) {
        isSms = sms;
    }

    public boolean isQQ() {
        return isQQ;
    }

    public void setQQ(boolean QQ) {
        isQQ = QQ;
    }

    public boolean isWeChat() {
        return isWeChat;
    }

    public void setWeChat(boolean weChat) {
        isWeChat = weChat;
    }

    public boolean isWhatsApp() {
        return isWhatsApp;
    }

    public void setWhatsApp(boolean whatsApp) {
        isWhatsApp = whatsApp;
    }

    public boolean isEmail() {
        return isEmail;
    }

    /**
     * Stored as isEmail but printed by toString under the label eMail, which matters when
     * searching logs.
     */
    public void setEmail(boolean email) {
        isEmail = email;
    }

    public boolean isMessenger() {
        return isMessenger;
    }

    public void setMessenger(boolean messenger) {
        isMessenger = messenger;
    }

    public boolean isTwitter() {
        return isTwitter;
    }

    public void setTwitter(boolean twitter) {
        isTwitter = twitter;
    }

    public boolean isLinkedin() {
        return isLinkedin;
    }

    public void setLinkedin(boolean linkedin) {
        isLinkedin = linkedin;
    }

    public boolean isInstagram() {
        return isInstagram;
    }

    public void setInstagram(boolean instagram) {
        isInstagram = instagram;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }

    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    public boolean isWeWork() {
        return isWeWork;
    }

    public void setWeWork(boolean weWork) {
        isWeWork = weWork;
    }

    public boolean isDingDing() {
        return isDingDing;
    }

    public void setDingDing(boolean dingDing) {
        isDingDing = dingDing;
    }

    /**
     * isCalendar follows the same rules as the app flags: false by default and changed only
     * through setCalendar.
     */
    public boolean isCalendar() {
        return isCalendar;
    }

    public void setCalendar(boolean calendar) {
        isCalendar = calendar;
    }

    public boolean isViber() {
        return isViber;
    }

    public void setViber(boolean viber) {
        isViber = viber;
    }

    public boolean isSkype() {
        return isSkype;
    }

    public void setSkype(boolean skype) {
        isSkype = skype;
    }

    public boolean isKakaoTalk() {
        return isKakaoTalk;
    }

    /**
     * Printed by toString under the label isKakatalk rather than the field name isKakaoTalk.
     */
    public void setKakaoTalk(boolean kakaoTalk) {
        isKakaoTalk = kakaoTalk;
    }

    public boolean isTumblr() {
        return isTumblr;
    }

    public void setTumblr(boolean tumblr) {
        isTumblr = tumblr;
    }

    public boolean isSnapchat() {
        return isSnapchat;
    }

    public void setSnapchat(boolean snapchat) {
        isSnapchat = snapchat;
    }

    public boolean isYoutube() {
        return isYoutube;
    }

    public void setYoutube(boolean youtube) {
        isYoutube = youtube;
    }

    public boolean isPinterset() {
        return isPinterset;
    }

    public void setPinterset(boolean pinterset) {
        isPinterset = pinterset;
    }

    public boolean isTiktok() {
        return isTiktok;
    }

    public void setTiktok(boolean tiktok) {
        isTiktok = tiktok;
    }

    public boolean isGmail() {
        return isGmail;
    }

    public void setGmail(boolean gmail) {
        isGmail = gmail;
    }

    /**
     * Returns only the stored isOther value; it is not worked out from the other flags.
     */
    public boolean isOther() {
        return isOther;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    public boolean isMax() {
        return isMax;
    }

    /**
     * Like every setter from here to setNaverCafe, this changes a flag that toString does not
     * print. A bean with only setMax(true) therefore logs as all false.
     */
    public void setMax(boolean max) {
        isMax = max;
    }

    public boolean isVtb() {
        return isVtb;
    }

    public void setVtb(boolean vtb) {
        isVtb = vtb;
    }

    public boolean isGosuslugi() {
        return isGosuslugi;
    }

    public void setGosuslugi(boolean gosuslugi) {
        isGosuslugi = gosuslugi;
    }

    public boolean isMakc() {
        return isMakc;
    }

    public void setMakc(boolean makc) {
        isMakc = makc;
    }

    public boolean isSberbank() {
        return isSberbank;
    }

    public void setSberbank(boolean sberbank) {
        isSberbank = sberbank;
    }

    public boolean isTBank() {
        return isTBank;
    }

    public void setTBank(boolean TBank) {
        isTBank = TBank;
    }

    public boolean isAlfaBank() {
        return isAlfaBank;
    }

    public void setAlfaBank(boolean alfaBank) {
        isAlfaBank = alfaBank;
    }

    /**
     * Reads isVk only; isVkontakte has its own accessor pair below.
     */
    public boolean isVk() {
        return isVk;
    }

    public void setVk(boolean vk) {
        isVk = vk;
    }

    public boolean isVkontakte() {
        return isVkontakte;
    }

    public void setVkontakte(boolean vkontakte) {
        isVkontakte = vkontakte;
    }

    public boolean isOdnoklassniki() {
        return isOdnoklassniki;
    }

    public void setOdnoklassniki(boolean odnoklassniki) {
        isOdnoklassniki = odnoklassniki;
    }

    public boolean isYandexFood() {
        return isYandexFood;
    }

    public void setYandexFood(boolean yandexFood) {
        isYandexFood = yandexFood;
    }

    public boolean isYandexMarket() {
        return isYandexMarket;
    }

    public void setYandexMarket(boolean yandexMarket) {
        isYandexMarket = yandexMarket;
    }

    public boolean isYandexMail() {
        return isYandexMail;
    }

    public void setYandexMail(boolean yandexMail) {
        isYandexMail = yandexMail;
    }

    public boolean isYandexTaxi() {
        return isYandexTaxi;
    }

    public void setYandexTaxi(boolean yandexTaxi) {
        isYandexTaxi = yandexTaxi;
    }

    public boolean isRuMail() {
        return isRuMail;
    }

    public void setRuMail(boolean ruMail) {
        isRuMail = ruMail;
    }

    /**
     * Returns only the stored isAll value. On a new bean where every other flag has been set true,
     * isAll() still returns false until setAll(true) is called.
     */
    public boolean isAll() {
        return isAll;
    }

    /**
     * Does not switch the other forty-nine flags on or off; callers who want that must set each
     * one.
     */
    public void setAll(boolean all) {
        isAll = all;
    }

    public boolean isWildberries() {
        return isWildberries;
    }

    public void setWildberries(boolean wildberries) {
        isWildberries = wildberries;
    }

    public boolean isOzon() {
        return isOzon;
    }

    public void setOzon(boolean ozon) {
        isOzon = ozon;
    }

    public boolean isAvito() {
        return isAvito;
    }

    public void setAvito(boolean avito) {
        isAvito = avito;
    }

    public boolean isWeibo() {
        return isWeibo;
    }

    public void setWeibo(boolean weibo) {
        isWeibo = weibo;
    }

    public boolean isTelegram() {
        return isTelegram;
    }

    public void setTelegram(boolean telegram) {
        isTelegram = telegram;
    }

    public boolean isBetween() {
        return isBetween;
    }

    public void setBetween(boolean between) {
        isBetween = between;
    }

    public boolean isBand() {
        return isBand;
    }

    public void setBand(boolean band) {
        isBand = band;
    }

    public boolean isNetFlix() {
        return isNetFlix;
    }

    public void setNetFlix(boolean netFlix) {
        isNetFlix = netFlix;
    }

    public boolean isNaverCafe() {
        return isNaverCafe;
    }

    /**
     * This is the last accessor pair. A new flag needs a field and a pair like this one, plus a
     * line in toString if it should appear in logs.
     */
    public void setNaverCafe(boolean naverCafe) {
        isNaverCafe = naverCafe;
    }

    /**
     * Lists flags in an order that differs from the declarations, with isEmail placed after
     * isDingDing, and stops at isOther. The twenty-five flags from isMax to isNaverCafe never
     * appear.
     */
    @Override
    public String toString() {
        return "SwitchStatusBean{" +
                "isPhoneCall=" + isPhoneCall +
                ", isSms=" + isSms +
                ", isQQ=" + isQQ +
                ", isWeChat=" + isWeChat +
                ", isWhatsApp=" + isWhatsApp +
                ", isMessenger=" + isMessenger +
                ", isTwitter=" + isTwitter +
                ", isLinkedin=" + isLinkedin +
                ", isInstagram=" + isInstagram +
                ", isFacebook=" + isFacebook +
                ", isLine=" + isLine +
                ", isWeWork=" + isWeWork +
                ", isDingDing=" + isDingDing +
                ", eMail=" + isEmail +
                ", isCalendar=" + isCalendar +
                ", isViber=" + isViber +
                ", isSkype=" + isSkype +
                ", isKakatalk=" + isKakaoTalk +
                ", isTumblr=" + isTumblr +
                ", isSnapchat=" + isSnapchat +
                ", isYoutube=" + isYoutube +
                ", isPinterset=" + isPinterset +
                ", isTiktok=" + isTiktok +
                ", isGmail=" + isGmail +
                ", isOther=" + isOther +
                '}';
    }
}
