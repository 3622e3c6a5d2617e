/*
 * Holds a device's feature-support switches as a flat set of boolean flags, plus two raw long
 * values and an interval, and lets an instance cross Android component or process boundaries
 * through Parcelable. Callers fill an instance with setters, or rebuild one through CREATOR, which
 * hands the Parcel to the Parcel constructor. writeToParcel and that constructor must walk the
 * same fields in the same order, because a parcel carries values only by position. Only part of
 * the fields travel in a parcel; the rest come back at their declared defaults, and the last two
 * carried flags are read only when enough data remains.
 */
package com.example.blesdk.bean.function;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable holder whose only input check is in the interval setter. Every flag is set on its own,
 * and nothing here keeps related flags in step, so for example isSupportSedentary and isSedentary
 * can hold different values.
 */
public class SupportMenuBean implements Parcelable {
    /**
     * Every boolean field starts false, both after the no-arg constructor and for any field the
     * parcel does not carry. Positions in a parcel follow the read and write order in the
     * constructor and writeToParcel, not this declaration order.
     */
    private boolean isStep; // 计步
    private boolean isSleep;// 睡眠
    private boolean isHr; // 心率
    private boolean isBloodPress;// 血压
    private boolean isBloodOxy; // 血氧
    private boolean isBodyTemp; // 体温
    private boolean isEcg; // ecg
    private boolean isBreathe; // 呼吸
    private boolean isDial; // 表盘
    private boolean isWallpaperDial; // 独立壁纸盘支持
    private boolean isMsgNotification; // 是否支持短信消息提醒
    private boolean isSedentary;// 久坐提醒
    private boolean isDrink; // 喝水提醒
    private boolean isRemindModel;// 勿扰模式、断连提醒都显示属性为这个
    private boolean isAlarm; // 闹钟
    private boolean isBrightScreen; // 设备是否有经常亮屏
    private boolean isBrightScreenTime; // 经常亮屏时间设置
    private boolean isHrMonitor; // 支持心率监测
    private boolean isDND; // 支持勿扰模式
    private boolean isWeather; // 是否支持天气功能
    private boolean isAddressBook;// 是否支持通讯录
    private boolean isRecovery;// 是否支持出厂设置
    private boolean isFirmwareUpdate;// 是否支持固件升级
    private boolean isNFC;// 是支持NFC功能
    private boolean isQrCode;// 设备有二维码表型
    private boolean isRestart; // 设置重启设备
    private boolean isPowerOff; // 支持设置设备关机
    private boolean isBlueTooth; // 蓝牙
    private boolean isWomenHealth; // 女性健康
    private boolean isPressure; // 设置手动测量压力值
    private boolean isBloodSugar; // 设置手动测量血糖值
    private boolean isMuslimRing; // 穆斯林戒指
    private boolean isVaperPowerData;// 电量同一指令返回值支持部分戒指与手表共用情况
    private boolean isVaperBatteryData;// 电量同一指令返回值支持部分戒指与手表共用情况
    private boolean isActivityDataStaticTran2;// 设备是否第二套运动、睡眠、常规健康数据带静息心率
    /**
     * Declared among the early flags but parceled late, right after isSupportBoReminder; its
     * getter and setter also sit with the later reminder accessors.
     */
    private boolean isSupportMotoVibrationLevel; // 马达振动等级设置支持
    private boolean isBLESupport_Function_V2; // 支持其他功能开关指令
    private boolean isHealthRing; // 健康检测界面
    private boolean isFindDevice; // 查找设备
    private boolean isVideoHid; // 支持视频录制，照片，遥控背景音乐播放，音量,支持等能力
    private boolean isSetBTName; // 支持修改蓝牙名称
    private boolean isLEDLight; // 支持指示灯亮
    private boolean isHrv; // 设备是否支持hrv数据
    private boolean isTakePhoto; // 支持拍照指令
    private boolean isWearDir; // 表盘自定义
    private boolean isHealthMontior; // 健康，是否支持监测手表设置项
    private boolean isBLESupport_Function_V2_Get_OK; // 设备是否支持通过指令协议获取设备功能开关列表
    private boolean isVideoHidBook;
    private boolean isVideoHidMusic;
    private boolean isFunc2HealthAllSwitch;
    private boolean isVideoHidAndroidBook;
    private boolean isChildAppSwitch;// 儿童app性能-精简界面
    private boolean isMuslimCountData;// 设备回复开始结束，用于穆斯林应用特有
    private boolean isPushMsgEnableSwitch;// 支持消息推送到设备
    /**
     * Raw 64-bit value kept exactly as given; nothing in this class splits it into bits. It
     * travels with writeLong and readLong right after isPushMsgEnableSwitch, so in the parcel it
     * fills a long slot between byte flags.
     */
    private long pushMsgSwitchValue;
    /**
     * Parceled directly after pushMsgSwitchValue; swapping the two in only one of the parcel
     * methods would silently exchange their values.
     */
    private long pushMsgSwitchValue2;
    private boolean isFunc2GirlCareGernal;// 女性健康
    private boolean isDefaultENSYSTEM;
    private boolean isDefaultNoViewWorkout;// 运动默认全部无界面
    private boolean isNewSport;// 是否支持新运动menu添加
    private boolean isAppFrontAndBack; // 是否支持APP前后台管理，动态开放
    private boolean isRememberSwitch; // 是否支持记忆生活
    private boolean isSupportHrReminder;// 是否支持心率异常提醒
    private boolean isSupportBoReminder;// 是否支持血氧异常提醒
    private boolean isSupportSedentary;// 是否支持久坐提醒
    private boolean isSupportTemperatureMonitoring;// 是否支持体温监测
    /**
     * Neither written to nor read from a parcel, so an instance rebuilt through CREATOR always has
     * this false, whatever the sender held.
     */
    private boolean isDataTypeTemperature;// 设备体温数据单位类型
    private boolean isRaiseBrightScreen;// 是否支持抬腕亮屏
    private boolean isBrightScreenSleepTime;// 是否支持亮屏时段设置
    /**
     * This flag and every field declared after it, activityDataInterval included, are left out of
     * the parcel; after unparceling, these booleans read false and activityDataInterval reads 60.
     */
    private boolean isSupportMuslimTimeDisplayMode;// 是否穆斯林设置显示样式
    private boolean isSupportPPGMonitoring;// 是否支持PPG监测
    private boolean isSupportSensorRawIR;// 是否支持红外传感器数据收集
    private boolean isSupportSensorRawACC;// 是否支持加速度传感器数据收集
    private boolean isSupportSensorRawSleep;// 是否支持睡眠传感器数据收集
    private boolean isSupportSensorRawPPGRed;// 是否支持PPGRed传感器数据收集
    private boolean isSupportSensorRawPPG;// 是否支持PPG传感器数据收集
    private boolean isSupportRecording;// 是否支持录音
    private boolean isSupportScreenControl;// 是否支持同步屏幕，遥控按键，遥控快门
    private boolean isSupportMotoVibrationLevelBR;
    private boolean isSupportUnitSetting;
    private boolean isSupportCountReminder;// 是否支持久坐提醒(计数版本)
    private boolean isSupportAI;// 设备是否使用AI平台
    private boolean isSupportVibrationInterval;// 设备是否支持马达振动间隔
    private boolean isSupportAlarmVibrationDuration;// 设备是否支持闹钟振动时长设置
    private boolean isSupportFallDetect;// 是否支持跌倒检测
    /**
     * 60 is also what setActivityDataInterval stores for zero or negative input, so the field
     * stays positive whether it is left alone or changed through the setter.
     */
    private int activityDataInterval = 60;
    private boolean isSupportDevicePasswordAuth;// 设备是否支持设备密码校验
    private boolean isSupportDeviceChallenge;// 设备是否支持设备Challenge

    /**
     * Gives an instance with every flag false, both long values 0 and activityDataInterval 60;
     * callers then set the flags they learn from the device.
     */
    public SupportMenuBean() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, reading fields strictly in the
     * order they were written. A byte counts as true when it is not 0. Adding, removing or moving
     * a read here without the same change in writeToParcel shifts every later field onto its
     * neighbour's value. Fields not read here keep their initial values.
     */
    public SupportMenuBean(Parcel in) {
        // First value read; it pairs with the first writeByte in writeToParcel, and each following
        // read pairs with the next write.
        isStep = in.readByte() != 0;
        isSleep = in.readByte() != 0;
        isHr = in.readByte() != 0;
        isBloodPress = in.readByte() != 0;
        isBloodOxy = in.readByte() != 0;
        isBodyTemp = in.readByte() != 0;
        isEcg = in.readByte() != 0;
        isBreathe = in.readByte() != 0;
        isDial = in.readByte() != 0;
        isWallpaperDial = in.readByte() != 0;
        isMsgNotification = in.readByte() != 0;
        isSedentary = in.readByte() != 0;
        isDrink = in.readByte() != 0;
        isRemindModel = in.readByte() != 0;
        isAlarm = in.readByte() != 0;
        isBrightScreen = in.readByte() != 0;
        isBrightScreenTime = in.readByte() != 0;
        isHrMonitor = in.readByte() != 0;
        isDND = in.readByte() != 0;
        isWeather = in.readByte() != 0;
        isAddressBook = in.readByte() != 0;
        isRecovery = in.readByte() != 0;
        isFirmwareUpdate = in.readByte() != 0;
        isNFC = in.readByte() != 0;
        isQrCode = in.readByte() != 0;
        isRestart = in.readByte() != 0;
        isPowerOff = in.readByte() != 0;
        isBlueTooth = in.readByte() != 0;
        isWomenHealth = in.readByte() != 0;
        isPressure = in.readByte() != 0;
        isBloodSugar = in.readByte() != 0;
        isMuslimRing = in.readByte() != 0;
        isVaperPowerData = in.readByte() != 0;
        isVaperBatteryData = in.readByte() != 0;
        isActivityDataStaticTran2 = in.readByte() != 0;
        isBLESupport_Function_V2 = in.readByte() != 0;
        isHealthRing = in.readByte() != 0;
        isFindDevice = in.readByte() != 0;
        isVideoHid = in.readByte() != 0;
        isSetBTName = in.readByte() != 0;
        isLEDLight = in.readByte() != 0;
        isHrv = in.readByte() != 0;
        isTakePhoto = in.readByte() != 0;
        isWearDir = in.readByte() != 0;
        isHealthMontior = in.readByte() != 0;
        isBLESupport_Function_V2_Get_OK = in.readByte() != 0;
        isVideoHidBook = in.readByte() != 0;
        isVideoHidMusic = in.readByte() != 0;
        isFunc2HealthAllSwitch = in.readByte() != 0;
        isVideoHidAndroidBook = in.readByte() != 0;
        isChildAppSwitch = in.readByte() != 0;
        isMuslimCountData = in.readByte() != 0;
        isPushMsgEnableSwitch = in.readByte() != 0;
        // The two long values sit between the byte flags at the same position writeToParcel gives
        // them; reading them as bytes or in another order would misalign every field after them.
        pushMsgSwitchValue = in.readLong();
        pushMsgSwitchValue2 = in.readLong();
        // Byte flags resume here, right after the second long, matching the write order.
        isFunc2GirlCareGernal = in.readByte() != 0;
        isDefaultENSYSTEM = in.readByte() != 0;
        isDefaultNoViewWorkout = in.readByte() != 0;
        isNewSport = in.readByte() != 0;
        isAppFrontAndBack = in.readByte() != 0;
        isRememberSwitch = in.readByte() != 0;
        isSupportHrReminder = in.readByte() != 0;
        isSupportBoReminder = in.readByte() != 0;
        // Read here, after isSupportBoReminder, because writeToParcel writes it at this point
        // rather than near its declaration.
        isSupportMotoVibrationLevel = in.readByte() != 0;
        isSupportSedentary = in.readByte() != 0;
        isSupportTemperatureMonitoring = in.readByte() != 0;
        // Older parcels may end before these two fields
        if (in.dataAvail() >= 8) {
            // dataAvail reports how many bytes are left unread. Parcel stores each writeByte as a
            // four-byte int, so these two flags need 8 bytes; with fewer left, neither is read and
            // both stay false.
            isRaiseBrightScreen = in.readByte() != 0;
            isBrightScreenSleepTime = in.readByte() != 0;
        }
    }

    /**
     * Writes each carried boolean as one byte, 1 for true and 0 for false, plus the two long
     * values, in the exact order the Parcel constructor reads them. The flags argument is not
     * used. A field added to the parcel has to go at the same position in both methods, or every
     * later value shifts on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First value written; it must stay first to match the constructor's first read.
        dest.writeByte((byte) (isStep ? 1 : 0));
        dest.writeByte((byte) (isSleep ? 1 : 0));
        dest.writeByte((byte) (isHr ? 1 : 0));
        dest.writeByte((byte) (isBloodPress ? 1 : 0));
        dest.writeByte((byte) (isBloodOxy ? 1 : 0));
        dest.writeByte((byte) (isBodyTemp ? 1 : 0));
        dest.writeByte((byte) (isEcg ? 1 : 0));
        dest.writeByte((byte) (isBreathe ? 1 : 0));
        dest.writeByte((byte) (isDial ? 1 : 0));
        dest.writeByte((byte) (isWallpaperDial ? 1 : 0));
        dest.writeByte((byte) (isMsgNotification ? 1 : 0));
        dest.writeByte((byte) (isSedentary ? 1 : 0));
        dest.writeByte((byte) (isDrink ? 1 : 0));
        dest.writeByte((byte) (isRemindModel ? 1 : 0));
        dest.writeByte((byte) (isAlarm ? 1 : 0));
        dest.writeByte((byte) (isBrightScreen ? 1 : 0));
        dest.writeByte((byte) (isBrightScreenTime ? 1 : 0));
        dest.writeByte((byte) (isHrMonitor ? 1 : 0));
        dest.writeByte((byte) (isDND ? 1 : 0));
        dest.writeByte((byte) (isWeather ? 1 : 0));
        dest.writeByte((byte) (isAddressBook ? 1 : 0));
        dest.writeByte((byte) (isRecovery ? 1 : 0));
        dest.writeByte((byte) (isFirmwareUpdate ? 1 : 0));
        dest.writeByte((byte) (isNFC ? 1 : 0));
        dest.writeByte((byte) (isQrCode ? 1 : 0));
        dest.writeByte((byte) (isRestart ? 1 : 0));
        dest.writeByte((byte) (isPowerOff ? 1 : 0));
        dest.writeByte((byte) (isBlueTooth ? 1 : 0));
        dest.writeByte((byte) (isWomenHealth ? 1 : 0));
        dest.writeByte((byte) (isPressure ? 1 : 0));
        dest.writeByte((byte) (isBloodSugar ? 1 : 0));
        dest.writeByte((byte) (isMuslimRing ? 1 : 0));
        dest.writeByte((byte) (isVaperPowerData ? 1 : 0));
        dest.writeByte((byte) (isVaperBatteryData ? 1 : 0));
        dest.writeByte((byte) (isActivityDataStaticTran2 ? 1 : 0));
        dest.writeByte((byte) (isBLESupport_Function_V2 ? 1 : 0));
        dest.writeByte((byte) (isHealthRing ? 1 : 0));
        dest.writeByte((byte) (isFindDevice ? 1 : 0));
        dest.writeByte((byte) (isVideoHid ? 1 : 0));
        dest.writeByte((byte) (isSetBTName ? 1 : 0));
        dest.writeByte((byte) (isLEDLight ? 1 : 0));
        dest.writeByte((byte) (isHrv ? 1 : 0));
        dest.writeByte((byte) (isTakePhoto ? 1 : 0));
        dest.writeByte((byte) (isWearDir ? 1 : 0));
        dest.writeByte((byte) (isHealthMontior ? 1 : 0));
        dest.writeByte((byte) (isBLESupport_Function_V2_Get_OK ? 1 : 0));
        dest.writeByte((byte) (isVideoHidBook ? 1 : 0));
        dest.writeByte((byte) (isVideoHidMusic ? 1 : 0));
        dest.writeByte((byte) (isFunc2HealthAllSwitch ? 1 : 0));
        dest.writeByte((byte) (isVideoHidAndroidBook ? 1 : 0));
        dest.writeByte((byte) (isChildAppSwitch ? 1 : 0));
        dest.writeByte((byte) (isMuslimCountData ? 1 : 0));
        dest.writeByte((byte) (isPushMsgEnableSwitch ? 1 : 0));
        // The long pair goes here, between isPushMsgEnableSwitch and isFunc2GirlCareGernal, and
        // must stay in that slot in both methods.
        dest.writeLong(pushMsgSwitchValue);
        dest.writeLong(pushMsgSwitchValue2);
        dest.writeByte((byte) (isFunc2GirlCareGernal ? 1 : 0));
        dest.writeByte((byte) (isDefaultENSYSTEM ? 1 : 0));
        dest.writeByte((byte) (isDefaultNoViewWorkout ? 1 : 0));
        dest.writeByte((byte) (isNewSport ? 1 : 0));
        dest.writeByte((byte) (isAppFrontAndBack ? 1 : 0));
        dest.writeByte((byte) (isRememberSwitch ? 1 : 0));
        dest.writeByte((byte) (isSupportHrReminder ? 1 : 0));
        dest.writeByte((byte) (isSupportBoReminder ? 1 : 0));
        // Written after the reminder flags to match the read order, not the field declaration
        // order.
        dest.writeByte((byte) (isSupportMotoVibrationLevel ? 1 : 0));
        dest.writeByte((byte) (isSupportSedentary ? 1 : 0));
        dest.writeByte((byte) (isSupportTemperatureMonitoring ? 1 : 0));
        // These last two are the ones the constructor reads only when at least 8 bytes remain, so
        // a reader given a shorter parcel leaves them false.
        dest.writeByte((byte) (isRaiseBrightScreen ? 1 : 0));
        dest.writeByte((byte) (isBrightScreenSleepTime ? 1 : 0));
    }

    /**
     * Returns 0 because the parcel holds only byte and long values, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the framework to rebuild instances; createFromParcel only delegates to the Parcel
     * constructor, so all ordering rules live there and in writeToParcel.
     */
    public static final Creator<SupportMenuBean> CREATOR = new Creator<SupportMenuBean>() {
        @Override
        public SupportMenuBean createFromParcel(Parcel in) {
            return new SupportMenuBean(in);
        }

        @Override
        public SupportMenuBean[] newArray(int size) {
            // Every element of the new array is null until the caller fills it.
            return new SupportMenuBean[size];
        }
    };

    /**
     * The accessors below only read or assign their field, with no checks or side effects;
     * setActivityDataInterval is the one exception.
     */
    public boolean isStep() {
        return isStep;
    }

    public void setStep(boolean step) {
        isStep = step;
    }

    public boolean isSleep() {
        return isSleep;
    }

    public void setSleep(boolean sleep) {
        isSleep = sleep;
    }

    public boolean isHr() {
        return isHr;
    }

    public void setHr(boolean hr) {
        isHr = hr;
    }

    public boolean isBloodPress() {
        return isBloodPress;
    }

    public void setBloodPress(boolean bloodPress) {
        isBloodPress = bloodPress;
    }

    public boolean isBloodOxy() {
        return isBloodOxy;
    }

    public void setBloodOxy(boolean bloodOxy) {
        isBloodOxy = bloodOxy;
    }

    public boolean isBodyTemp() {
        return isBodyTemp;
    }

    public void setBodyTemp(boolean bodyTemp) {
        isBodyTemp = bodyTemp;
    }

    public boolean isEcg() {
        return isEcg;
    }

    public void setEcg(boolean ecg) {
        isEcg = ecg;
    }

    public boolean isBreathe() {
        return isBreathe;
    }

    public void setBreathe(boolean breathe) {
        isBreathe = breathe;
    }

    public boolean isDial() {
        return isDial;
    }

    public void setDial(boolean dial) {
        isDial = dial;
    }

    public boolean isWallpaperDial() {
        return isWallpaperDial;
    }

    public void setWallpaperDial(boolean wallpaperDial) {
        isWallpaperDial = wallpaperDial;
    }

    public boolean isMsgNotification() {
        return isMsgNotification;
    }

    public void setMsgNotification(boolean msgNotification) {
        isMsgNotification = msgNotification;
    }

    public boolean isSedentary() {
        return isSedentary;
    }

    public void setSedentary(boolean sedentary) {
        isSedentary = sedentary;
    }

    public boolean isDrink() {
        return isDrink;
    }

    public void setDrink(boolean drink) {
        isDrink = drink;
    }

    public boolean isRemindModel() {
        return isRemindModel;
    }

    public void setRemindModel(boolean remindModel) {
        isRemindModel = remindModel;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    public boolean isBrightScreen() {
        return isBrightScreen;
    }

    public void setBrightScreen(boolean brightScreen) {
        isBrightScreen = brightScreen;
    }

    public boolean isBrightScreenTime() {
        return isBrightScreenTime;
    }

    public void setBrightScreenTime(boolean brightScreenTime) {
        isBrightScreenTime = brightScreenTime;
    }

    public boolean isHrMonitor() {
        return isHrMonitor;
    }

    public void setHrMonitor(boolean hrMonitor) {
        isHrMonitor = hrMonitor;
    }

    public boolean isDND() {
        return isDND;
    }

    public void setDND(boolean DND) {
        isDND = DND;
    }

    public boolean isWeather() {
        return isWeather;
    }

    public void setWeather(boolean weather) {
        isWeather = weather;
    }

    public boolean isAddressBook() {
        return isAddressBook;
    }

    public void setAddressBook(boolean addressBook) {
        isAddressBook = addressBook;
    }

    public boolean isRecovery() {
        return isRecovery;
    }

    public void setRecovery(boolean recovery) {
        isRecovery = recovery;
    }

    public boolean isFirmwareUpdate() {
        return isFirmwareUpdate;
    }

    public void setFirmwareUpdate(boolean firmwareUpdate) {
        isFirmwareUpdate = firmwareUpdate;
    }

    public boolean isNFC() {
        return isNFC;
    }

    public void setNFC(boolean NFC) {
        isNFC = NFC;
    }

    public boolean isQrCode() {
        return isQrCode;
    }

    public void setQrCode(boolean qrCode) {
        isQrCode = qrCode;
    }

    public boolean isRestart() {
        return isRestart;
    }

    public void setRestart(boolean restart) {
        isRestart = restart;
    }

    public boolean isPowerOff() {
        return isPowerOff;
    }

    public void setPowerOff(boolean powerOff) {
        isPowerOff = powerOff;
    }

    public boolean isBlueTooth() {
        return isBlueTooth;
    }

    public void setBlueTooth(boolean blueTooth) {
        isBlueTooth = blueTooth;
    }

    public boolean isWomenHealth() {
        return isWomenHealth;
    }

    public void setWomenHealth(boolean womenHealth) {
        isWomenHealth = womenHealth;
    }

    public boolean isPressure() {
        return isPressure;
    }

    public void setPressure(boolean pressure) {
        isPressure = pressure;
    }

    public boolean isBloodSugar() {
        return isBloodSugar;
    }

    public void setBloodSugar(boolean bloodSugar) {
        isBloodSugar = bloodSugar;
    }

    public boolean isMuslimRing() {
        return isMuslimRing;
    }

    public void setMuslimRing(boolean muslimRing) {
        isMuslimRing = muslimRing;
    }

    public boolean isVaperPowerData() {
        return isVaperPowerData;
    }

    public void setVaperPowerData(boolean vaperPowerData) {
        isVaperPowerData = vaperPowerData;
    }

    public boolean isVaperBatteryData() {
        return isVaperBatteryData;
    }

    public void setVaperBatteryData(boolean vaperBatteryData) {
        isVaperBatteryData = vaperBatteryData;
    }

    public boolean isActivityDataStaticTran2() {
        return isActivityDataStaticTran2;
    }

    public void setActivityDataStaticTran2(boolean activityDataStaticTran2) {
        isActivityDataStaticTran2 = activityDataStaticTran2;
    }

    public boolean isBLESupport_Function_V2() {
        return isBLESupport_Function_V2;
    }

    public void setBLESupport_Function_V2(boolean BLESupport_Function_V2) {
        isBLESupport_Function_V2 = BLESupport_Function_V2;
    }

    public boolean isHealthRing() {
        return isHealthRing;
    }

    public void setHealthRing(boolean healthRing) {
        isHealthRing = healthRing;
    }

    public boolean isFindDevice() {
        return isFindDevice;
    }

    public void setFindDevice(boolean findDevice) {
        isFindDevice = findDevice;
    }

    /**
     * Getter for isVideoHid; its setter appears further down, after the LED light accessors.
     */
    public boolean isVideoHid() {
        return isVideoHid;
    }

    public boolean isSetBTName() {
        return isSetBTName;
    }

    public void setSetBTName(boolean setBTName) {
        isSetBTName = setBTName;
    }

    public boolean isLEDLight() {
        return isLEDLight;
    }

    public void setLEDLight(boolean LEDLight) {
        isLEDLight = LEDLight;
    }

    /**
     * Setter for isVideoHid, kept apart from its getter; it stores the value unchanged.
     */
    public void setVideoHid(boolean videoHid) {
        isVideoHid = videoHid;
    }

    public boolean isHrv() {
        return isHrv;
    }

    public void setHrv(boolean hrv) {
        isHrv = hrv;
    }

    public boolean isTakePhoto() {
        return isTakePhoto;
    }

    public void setTakePhoto(boolean takePhoto) {
        isTakePhoto = takePhoto;
    }

    public boolean isWearDir() {
        return isWearDir;
    }

    public void setWearDir(boolean wearDir) {
        isWearDir = wearDir;
    }

    public boolean isHealthMontior() {
        return isHealthMontior;
    }

    public void setHealthMontior(boolean healthMontior) {
        isHealthMontior = healthMontior;
    }

    public boolean isBLESupport_Function_V2_Get_OK() {
        return isBLESupport_Function_V2_Get_OK;
    }

    public void setBLESupport_Function_V2_Get_OK(boolean BLESupport_Function_V2_Get_OK) {
        isBLESupport_Function_V2_Get_OK = BLESupport_Function_V2_Get_OK;
    }

    public boolean isVideoHidBook() {
        return isVideoHidBook;
    }

    public void setVideoHidBook(boolean videoHidBook) {
        isVideoHidBook = videoHidBook;
    }

    public boolean isVideoHidMusic() {
        return isVideoHidMusic;
    }

    public void setVideoHidMusic(boolean videoHidMusic) {
        isVideoHidMusic = videoHidMusic;
    }

    public boolean isFunc2HealthAllSwitch() {
        return isFunc2HealthAllSwitch;
    }

    public void setFunc2HealthAllSwitch(boolean func2HealthAllSwitch) {
        isFunc2HealthAllSwitch = func2HealthAllSwitch;
    }

    public boolean isVideoHidAndroidBook() {
        return isVideoHidAndroidBook;
    }

    public void setVideoHidAndroidBook(boolean videoHidAndroidBook) {
        isVideoHidAndroidBook = videoHidAndroidBook;
    }

    public boolean isChildAppSwitch() {
        return isChildAppSwitch;
    }

    public void setChildAppSwitch(boolean childAppSwitch) {
        isChildAppSwitch = childAppSwitch;
    }

    public boolean isMuslimCountData() {
        return isMuslimCountData;
    }

    public void setMuslimCountData(boolean muslimCountData) {
        isMuslimCountData = muslimCountData;
    }

    public boolean isPushMsgEnableSwitch() {
        return isPushMsgEnableSwitch;
    }

    public void setPushMsgEnableSwitch(boolean pushMsgEnableSwitch) {
        isPushMsgEnableSwitch = pushMsgEnableSwitch;
    }

    /**
     * Returns the stored raw value, 0 on a new instance until it is set or read from a parcel.
     */
    public long getPushMsgSwitchValue() {
        return pushMsgSwitchValue;
    }

    /**
     * Stores any long, negative ones included, with no masking or range check.
     */
    public void setPushMsgSwitchValue(long pushMsgSwitchValue) {
        this.pushMsgSwitchValue = pushMsgSwitchValue;
    }

    public long getPushMsgSwitchValue2() {
        return pushMsgSwitchValue2;
    }

    public void setPushMsgSwitchValue2(long pushMsgSwitchValue2) {
        this.pushMsgSwitchValue2 = pushMsgSwitchValue2;
    }

    public boolean isFunc2GirlCareGernal() {
        return isFunc2GirlCareGernal;
    }

    public void setFunc2GirlCareGernal(boolean func2GirlCareGernal) {
        this.isFunc2GirlCareGernal = func2GirlCareGernal;
    }

    public boolean isDefaultENSYSTEM() {
        return isDefaultENSYSTEM;
    }

    public void setDefaultENSYSTEM(boolean defaultENSYSTEM) {
        isDefaultENSYSTEM = defaultENSYSTEM;
    }

    public boolean isDefaultNoViewWorkout() {
        return isDefaultNoViewWorkout;
    }

    public void setDefaultNoViewWorkout(boolean defaultNoViewWorkout) {
        isDefaultNoViewWorkout = defaultNoViewWorkout;
    }

    public boolean isNewSport() {
        return isNewSport;
    }

    public void setNewSport(boolean newSport) {
        isNewSport = newSport;
    }

    public boolean isAppFrontAndBack() {
        return isAppFrontAndBack;
    }

    public void setAppFrontAndBack(boolean appFrontAndBack) {
        isAppFrontAndBack = appFrontAndBack;
    }

    public boolean isRememberSwitch() {
        return isRememberSwitch;
    }

    public void setRememberSwitch(boolean rememberSwitch) {
        isRememberSwitch = rememberSwitch;
    }

    public boolean isSupportHrReminder() {
        return isSupportHrReminder;
    }

    public void setSupportHrReminder(boolean supportHrReminder) {
        isSupportHrReminder = supportHrReminder;
    }

    public boolean isSupportBoReminder() {
        return isSupportBoReminder;
    }

    public void setSupportBoReminder(boolean supportBoReminder) {
        isSupportBoReminder = supportBoReminder;
    }

    public boolean isSupportMotoVibrationLevel() {
        return isSupportMotoVibrationLevel;
    }

    public void setSupportMotoVibrationLevel(boolean supportMotoVibrationLevel) {
        isSupportMotoVibrationLevel = supportMotoVibrationLevel;
    }

    public boolean isSupportSedentary() {
        return isSupportSedentary;
    }

    public void setSupportSedentary(boolean supportSedentary) {
        isSupportSedentary = supportSedentary;
    }

    public boolean isSupportTemperatureMonitoring() {
        return isSupportTemperatureMonitoring;
    }

    public void setSupportTemperatureMonitoring(boolean supportTemperatureMonitoring) {
        isSupportTemperatureMonitoring = supportTemperatureMonitoring;
    }

    /**
     * Only this setter fills the flag; since the parcel skips it, a copy rebuilt through CREATOR
     * always returns false here.
     */
    public boolean isDataTypeTemperature() {
        return isDataTypeTemperature;
    }

    public void setDataTypeTemperature(boolean dataTypeTemperature) {
        isDataTypeTemperature = dataTypeTemperature;
    }

    /**
     * Returns false on an instance rebuilt from a parcel that had fewer than 8 bytes left for the
     * guarded pair, even if the sender held true.
     */
    public boolean isRaiseBrightScreen() {
        return isRaiseBrightScreen;
    }

    public void setRaiseBrightScreen(boolean raiseBrightScreen) {
        isRaiseBrightScreen = raiseBrightScreen;
    }

    public boolean isBrightScreenSleepTime() {
        return isBrightScreenSleepTime;
    }

    public void setBrightScreenSleepTime(boolean brightScreenSleepTime) {
        isBrightScreenSleepTime = brightScreenSleepTime;
    }

    /**
     * This and the accessors that follow for later-declared flags are not backed by the parcel;
     * their values live only in the instance where they were set.
     */
    public boolean isSupportMuslimTimeDisplayMode() {
        return isSupportMuslimTimeDisplayMode;
    }

    public void setSupportMuslimTimeDisplayMode(boolean supportMuslimTimeDisplayMode) {
        this.isSupportMuslimTimeDisplayMode = supportMuslimTimeDisplayMode;
    }

    public boolean isSupportPPGMonitoring() {
        return isSupportPPGMonitoring;
    }

    public void setSupportPPGMonitoring(boolean supportPPGMonitoring) {
        isSupportPPGMonitoring = supportPPGMonitoring;
    }

    public boolean isSupportSensorRawIR() {
        return isSupportSensorRawIR;
    }

    public void setSupportSensorRawIR(boolean supportSensorRawIR) {
        isSupportSensorRawIR = supportSensorRawIR;
    }

    public boolean isSupportSensorRawACC() {
        return isSupportSensorRawACC;
    }

    public void setSupportSensorRawACC(boolean supportSensorRawACC) {
        isSupportSensorRawACC = supportSensorRawACC;
    }

    public boolean isSupportSensorRawSleep() {
        return isSupportSensorRawSleep;
    }

    public void setSupportSensorRawSleep(boolean supportSensorRawSleep) {
        isSupportSensorRawSleep = supportSensorRawSleep;
    }

    public boolean isSupportSensorRawPPGRed() {
        return isSupportSensorRawPPGRed;
    }

    public void setSupportSensorRawPPGRed(boolean supportSensorRawPPGRed) {
        isSupportSensorRawPPGRed = supportSensorRawPPGRed;
    }

    public boolean isSupportSensorRawPPG() {
        return isSupportSensorRawPPG;
    }

    public void setSupportSensorRawPPG(boolean supportSensorRawPPG) {
        isSupportSensorRawPPG = supportSensorRawPPG;
    }

    public boolean isSupportRecording() {
        return isSupportRecording;
    }

    public void setSupportRecording(boolean supportRecording) {
        isSupportRecording = supportRecording;
    }

    public boolean isSupportScreenControl() {
        return isSupportScreenControl;
    }

    public void setSupportScreenControl(boolean supportScreenControl) {
        isSupportScreenControl = supportScreenControl;
    }

    public boolean isSupportMotoVibrationLevelBR() {
        return isSupportMotoVibrationLevelBR;
    }

    public void setSupportMotoVibrationLevelBR(boolean supportMotoVibrationLevelBR) {
        isSupportMotoVibrationLevelBR = supportMotoVibrationLevelBR;
    }

    public boolean isSupportUnitSetting() {
        return isSupportUnitSetting;
    }

    public void setSupportUnitSetting(boolean supportUnitSetting) {
        isSupportUnitSetting = supportUnitSetting;
    }

    public boolean isSupportCountReminder() {
        return isSupportCountReminder;
    }

    public void setSupportCountReminder(boolean supportCountReminder) {
        isSupportCountReminder = supportCountReminder;
    }

    public boolean isSupportAI() {
        return isSupportAI;
    }

    public void setSupportAI(boolean supportAI) {
        isSupportAI = supportAI;
    }

    public boolean isSupportVibrationInterval() {
        return isSupportVibrationInterval;
    }

    public void setSupportVibrationInterval(boolean supportVibrationInterval) {
        isSupportVibrationInterval = supportVibrationInterval;
    }

    public boolean isSupportAlarmVibrationDuration() {
        return isSupportAlarmVibrationDuration;
    }

    public void setSupportAlarmVibrationDuration(boolean supportAlarmVibrationDuration) {
        isSupportAlarmVibrationDuration = supportAlarmVibrationDuration;
    }

    /**
     * Always positive, since the field starts at 60 and the setter replaces non-positive input
     * with 60.
     */
    public int getActivityDataInterval() {
        return activityDataInterval;
    }

    /**
     * Replaces non-positive input with 60. For example, 0 or -5 both store 60, while 30 stores 30.
     * The value is not carried in a parcel, so a copy rebuilt through CREATOR reads 60 again.
     */
    public void setActivityDataInterval(int activityDataInterval) {
        if (activityDataInterval <= 0){
            this.activityDataInterval = 60;
        } else {
            this.activityDataInterval = activityDataInterval;
        }

    }

    /**
     * Not parceled, so a copy rebuilt through CREATOR reads false here whatever the sender set.
     */
    public boolean isSupportFallDetect() {
        return isSupportFallDetect;
    }

    public void setSupportFallDetect(boolean supportFallDetect) {
        isSupportFallDetect = supportFallDetect;
    }

    /**
     * Not parceled; a copy rebuilt through CREATOR returns false here regardless of the sender's
     * value.
     */
    public boolean isSupportDevicePasswordAuth() {
        return isSupportDevicePasswordAuth;
    }

    public void setSupportDevicePasswordAuth(boolean supportDevicePasswordAuth) {
        isSupportDevicePasswordAuth = supportDevicePasswordAuth;
    }

    /**
     * Like the password flag above, this one is outside the parcel and reads false after
     * unparceling.
     */
    public boolean isSupportDeviceChallenge() {
        return isSupportDeviceChallenge;
    }

    public void setSupportDeviceChallenge(boolean supportDeviceChallenge) {
        isSupportDeviceChallenge = supportDeviceChallenge;
    }

    /**
     * Lists the flags from isStep through isWomenHealth except isPressure, isBloodSugar,
     * isMuslimRing and the two Vaper flags, then isActivityDataStaticTran2,
     * isFunc2HealthAllSwitch, isChildAppSwitch, isMuslimCountData and isPushMsgEnableSwitch. The
     * long values, the interval and the remaining flags do not appear, so log output can omit a
     * field that is set.
     */
    @Override
    public String toString() {
        return "SupportMenuBean{" +
                "isStep=" + isStep +
                ", isSleep=" + isSleep +
                ", isHr=" + isHr +
                ", isBloodPress=" + isBloodPress +
                ", isBloodOxy=" + isBloodOxy +
                ", isBodyTemp=" + isBodyTemp +
                ", isEcg=" + isEcg +
                ", isBreathe=" + isBreathe +
                ", isDial=" + isDial +
                ", isWallpaperDial=" + isWallpaperDial +
                ", isMsgNotification=" + isMsgNotification +
                ", isSedentary=" + isSedentary +
                ", isDrink=" + isDrink +
                ", isRemindModel=" + isRemindModel +
                ", isAlarm=" + isAlarm +
                ", isBrightScreen=" + isBrightScreen +
                ", isBrightScreenTime=" + isBrightScreenTime +
                ", isHrMonitor=" + isHrMonitor +
                ", isDND=" + isDND +
                ", isWeather=" + isWeather +
                ", isAddressBook=" + isAddressBook +
                ", isRecovery=" + isRecovery +
                ", isFirmwareUpdate=" + isFirmwareUpdate +
                ", isNFC=" + isNFC +
                ", isQrCode=" + isQrCode +
                ", isRestart=" + isRestart +
                ", isPowerOff=" + isPowerOff +
                ", isBlueTooth=" + isBlueTooth +
                ", isWomenHealth=" + isWomenHealth +
                ", isActivityDataStaticTran2=" + isActivityDataStaticTran2 +
                ", isFunc2HealthAllSwitch=" + isFunc2HealthAllSwitch +
                ", isChildAppSwitch=" + isChildAppSwitch +
                ", isMuslimCountData=" + isMuslimCountData +
                ", isPushMsgEnableSwitch=" + isPushMsgEnableSwitch +
                '}';
    }
}
