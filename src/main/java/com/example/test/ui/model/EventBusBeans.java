/*
 * Groups many small static holder classes, each built to carry a few values, such as an SDK bean,
 * a list, an array, a Date, int codes or flags, from the code that creates it to the code that
 * reads it. The classes share no state and never call one another. Most take their data in the
 * constructor and expose getters and setters, while a few start at defaults and rely on setters.
 * Several have no fields at all, so their class alone is the message. References passed in are
 * stored as given, so lists, arrays and Dates stay shared with whoever built the object.
 */
package com.example.test.ui.model;

import com.example.blesdk.bean.function.AlarmRemainderBean;
import com.example.blesdk.bean.function.BrightScreenBean;
import com.example.blesdk.bean.function.BrightScreenTimeBean;
import com.example.blesdk.bean.function.DNDModelBean;
import com.example.blesdk.bean.function.DialInfoBean;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.bean.function.HrBoActualReminderBean;
import com.example.blesdk.bean.function.HrMonitorBean;
import com.example.blesdk.bean.function.PowerBean;
import com.example.blesdk.bean.function.ReminderModeBean;
import com.example.blesdk.bean.function.SedentaryReminderBean;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.blesdk.bean.function.VaperPowerBean;
import com.example.blesdk.bean.sync.SportDataPushBean;
import com.example.network.bean.FirmwareInfoBean;
import com.example.test.ui.device.model.AlarmModel;
import com.example.test.ui.device.model.ContactModel;
import com.example.test.ui.device.model.MessageModel;
import com.example.test.ui.device.model.ScheduleModel;

import java.util.Date;
import java.util.List;

/**
 * Acts only as a namespace with no fields or methods of its own. Every nested class is static, so
 * each can be created without an outer instance.
 */
public class EventBusBeans {

    /**
     * Carries a pairing state as a bare int. The constructor stores whatever it is given, with no
     * check against PAIR or UNPAIR.
     */
    public static class DevicePair {
        /**
         * PAIR is 1 and UNPAIR is 0. getPairStatus() returns one of them only if the creator
         * passed one in.
         */
        public static int PAIR = 1;
        public static int UNPAIR = 0;
        private int pairStatus;

        public DevicePair(int pairStatus) {
            this.pairStatus = pairStatus;
        }

        public int getPairStatus() {
            return pairStatus;
        }

        public void setPairStatus(int pairStatus) {
            this.pairStatus = pairStatus;
        }
    }

    /**
     * Wraps one SportDataPushBean. It has exactly the same shape as SportDataPushEvent, so only
     * the class type tells a receiver which of the two it was sent as.
     */
    public static class SportMapDataPushEvent {
        private SportDataPushBean sportDataPushBean;

        public SportMapDataPushEvent(SportDataPushBean sportDataPushBean) {
            this.sportDataPushBean = sportDataPushBean;
        }

        public SportDataPushBean getSportDataPushBean() {
            return sportDataPushBean;
        }

        public void setSportDataPushBean(SportDataPushBean sportDataPushBean) {
            this.sportDataPushBean = sportDataPushBean;
        }
    }

    /**
     * Identical in fields to SportMapDataPushEvent. Merging the two classes would leave receivers
     * unable to tell them apart by type.
     */
    public static class SportDataPushEvent {
        private SportDataPushBean sportDataPushBean;

        public SportDataPushEvent(SportDataPushBean sportDataPushBean) {
            this.sportDataPushBean = sportDataPushBean;
        }

        public SportDataPushBean getSportDataPushBean() {
            return sportDataPushBean;
        }

        public void setSportDataPushBean(SportDataPushBean sportDataPushBean) {
            this.sportDataPushBean = sportDataPushBean;
        }
    }

    public static class HrBoActualReminderEvent {
        /**
         * The field shares its name with its type. Java reads the name as the field in expressions
         * and as the type in declarations, so the constructor, getter and setter all work on the
         * stored bean.
         */
        private HrBoActualReminderBean HrBoActualReminderBean;

        public HrBoActualReminderEvent(HrBoActualReminderBean HrBoActualReminderBean) {
            this.HrBoActualReminderBean = HrBoActualReminderBean;
        }

        public HrBoActualReminderBean getHrBoActualReminderBean() {
            return HrBoActualReminderBean;
        }

        public void setHrBoActualReminderBean(HrBoActualReminderBean HrBoActualReminderBean) {
            this.HrBoActualReminderBean = HrBoActualReminderBean;
        }
    }

    /**
     * Carries one int code. This class defines no values for it, so its meaning comes from whoever
     * creates the event.
     */
    public static class DeviceFunEvent {
        private int deviceFunType;

        public DeviceFunEvent(int deviceFunType) {
            this.deviceFunType = deviceFunType;
        }

        public int getDeviceFunType() {
            return deviceFunType;
        }

        public void setDeviceFunType(int deviceFunType) {
            this.deviceFunType = deviceFunType;
        }
    }

    /**
     * Pairs an int status with the firmware info it refers to. Nothing here requires the bean to
     * be non-null or the status to be in any range.
     */
    public static class FirmwareEvent {

        private int status;
        /**
         * Stored by reference as given, and replaced wholesale by setFirmwareInfoBean.
         */
        private FirmwareInfoBean firmwareInfoBean;

        public FirmwareEvent(int status, FirmwareInfoBean firmwareInfoBean) {
            this.status = status;
            this.firmwareInfoBean = firmwareInfoBean;
        }

        public FirmwareInfoBean getFirmwareInfoBean() {
            return firmwareInfoBean;
        }

        public int getStatus() {
            return status;
        }

        public void setFirmwareInfoBean(FirmwareInfoBean firmwareInfoBean) {
            this.firmwareInfoBean = firmwareInfoBean;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class MuslimCountSwitchSettingEvent {
        /**
         * There is no constructor taking a value, so a new event reports 0 until
         * setSettingChangeType is called.
         */
        private int settingChangeType = 0;

        public int getSettingChangeType() {
            return settingChangeType;
        }

        public void setSettingChangeType(int settingChangeType) {
            this.settingChangeType = settingChangeType;
        }
    }

    /**
     * Same shape as MuslimCountSwitchSettingEvent, and only the class type separates the two. Its
     * change type likewise starts at 0 until set.
     */
    public static class WomenHealthRemindSettingEvent {
        private int settingChangeType = 0;
        public int getSettingChangeType() {
            return settingChangeType;
        }

        public void setSettingChangeType(int settingChangeType) {
            this.settingChangeType = settingChangeType;
        }
    }

    /**
     * Carries four independent reminder flags, all set together by the constructor. The setters
     * drop the "is" prefix while the getters keep it, so setOvulRemid pairs with isOvulRemid.
     */
    public static class WomenHealthRemindEvent {
        private boolean isMensRemind;
        private boolean isOvulRemid;
        private boolean isOvulHighRemind;
        private boolean isOvulOverRemind;

        /**
         * Argument order is mens, ovul, ovul high, ovul over. Swapping two booleans still
         * compiles, so callers must keep this order.
         */
        public WomenHealthRemindEvent(boolean isMensRemind, boolean isOvulRemid, boolean isOvulHighRemind, boolean isOvulOverRemind) {
            this.isMensRemind = isMensRemind;
            this.isOvulRemid = isOvulRemid;
            this.isOvulHighRemind = isOvulHighRemind;
            this.isOvulOverRemind = isOvulOverRemind;
        }

        public boolean isMensRemind() {
            return isMensRemind;
        }

        public boolean isOvulHighRemind() {
            return isOvulHighRemind;
        }

        public boolean isOvulOverRemind() {
            return isOvulOverRemind;
        }

        public boolean isOvulRemid() {
            return isOvulRemid;
        }

        public void setMensRemind(boolean mensRemind) {
            isMensRemind = mensRemind;
        }

        public void setOvulHighRemind(boolean ovulHighRemind) {
            isOvulHighRemind = ovulHighRemind;
        }

        public void setOvulOverRemind(boolean ovulOverRemind) {
            isOvulOverRemind = ovulOverRemind;
        }

        public void setOvulRemid(boolean ovulRemid) {
            isOvulRemid = ovulRemid;
        }
    }

    /**
     * There is no constructor, so sportStatus is 0 until setSportStatus runs. A receiver cannot
     * tell an explicit 0 from a value that was never set.
     */
    public static class SportFinish {
        private int sportStatus;

        public int getSportStatus() {
            return sportStatus;
        }

        public void setSportStatus(int sportStatus) {
            this.sportStatus = sportStatus;
        }
    }

    /**
     * Carries a dial id as an int, with no range check here.
     */
    public static class HomeDialEvent {
        private int dialId;

        public HomeDialEvent(int dialId) {
            this.dialId = dialId;
        }

        public int getDialId() {
            return dialId;
        }

        public void setDialId(int dialId) {
            this.dialId = dialId;
        }
    }

    /**
     * Carries a path string for a custom dial. It is stored as given, with no check that it is
     * non-null or names an existing file.
     */
    public static class CustomDialChangeEvent {
        private String customDialPath;

        public CustomDialChangeEvent(String customDialPath) {
            this.customDialPath = customDialPath;
        }

        public String getCustomDialPath() {
            return customDialPath;
        }

        public void setCustomDialPath(String customDialPath) {
            this.customDialPath = customDialPath;
        }
    }

    /**
     * Carries an int sync status code. This class defines none of its values.
     */
    public static class SyncStatusEvent {
        private int syncStatus;

        public SyncStatusEvent(int syncStatus) {
            this.syncStatus = syncStatus;
        }

        public int getSyncStatus() {
            return syncStatus;
        }

        public void setSyncStatus(int syncStatus) {
            this.syncStatus = syncStatus;
        }
    }

    /**
     * Carries an int code for a photo action. The class defines no codes for it.
     */
    public static class TakePhotoEvent {
        private int event;

        public TakePhotoEvent(int event) {
            this.event = event;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }
    }

    /**
     * Has no fields, so a receiver reacts to its type alone. Any instance is interchangeable with
     * any other.
     */
    public static class ChangeBackToFrontEvent {

    }

    /**
     * Wraps one DialInfoBean reference exactly as given.
     */
    public static class DeviceDialInfoEvent {
        private DialInfoBean dialInfoBean;

        public DeviceDialInfoEvent(DialInfoBean dialInfoBean) {
            this.dialInfoBean = dialInfoBean;
        }

        public DialInfoBean getDialInfoBean() {
            return dialInfoBean;
        }

        public void setDialInfoBean(DialInfoBean dialInfoBean) {
            this.dialInfoBean = dialInfoBean;
        }
    }

    /**
     * Carries no data, so only its class separates it from the other empty markers in this file.
     */
    public static class DeviceConnectEvent {

    }

    /**
     * Also empty. It carries no theme value, so a receiver has to get the current state some other
     * way.
     */
    public static class ChangeThemeEvent {

    }

    public static class DeviceSwitchStatus {
        /**
         * Holds the caller's list itself, not a copy. Later edits to that list by the sender are
         * seen by anyone holding this event.
         */
        private List<MessageModel> switchList;

        public DeviceSwitchStatus(List<MessageModel> switchList) {
            this.switchList = switchList;
        }

        public List<MessageModel> getSwitchList() {
            return switchList;
        }

        public void setSwitchList(List<MessageModel> switchList) {
            this.switchList = switchList;
        }
    }

    /**
     * Wraps one DNDModelBean. Like the other single-bean events here, the constructor stores the
     * reference and the setter replaces it.
     */
    public static class DNDModelEvent {
        private DNDModelBean dndModelBean;

        public DNDModelEvent(DNDModelBean dndModelBean) {
            this.dndModelBean = dndModelBean;
        }

        public DNDModelBean getDndModelBean() {
            return dndModelBean;
        }

        public void setDndModelBean(DNDModelBean dndModelBean) {
            this.dndModelBean = dndModelBean;
        }
    }

    /**
     * Wraps one HrMonitorBean reference as given.
     */
    public static class HrMonitorEvent {
        private HrMonitorBean hrMonitorBean;

        public HrMonitorEvent(HrMonitorBean hrMonitorBean) {
            this.hrMonitorBean = hrMonitorBean;
        }

        public HrMonitorBean getHrMonitorBean() {
            return hrMonitorBean;
        }

        public void setHrMonitorBean(HrMonitorBean hrMonitorBean) {
            this.hrMonitorBean = hrMonitorBean;
        }
    }

    /**
     * Stores a VaperPowerBean reference under the vaperPowerLevelBean name, so the getter returns
     * that bean type.
     */
    public static class VaperPowerLevelEvent {
        private VaperPowerBean vaperPowerLevelBean;

        public VaperPowerLevelEvent(VaperPowerBean vaperPowerLevelBean) {
            this.vaperPowerLevelBean = vaperPowerLevelBean;
        }

        public VaperPowerBean getVaperPowerLevelBean() {
            return vaperPowerLevelBean;
        }

        public void setVaperPowerLevelBean(VaperPowerBean vaperPowerLevelBean) {
            this.vaperPowerLevelBean = vaperPowerLevelBean;
        }
    }

    /**
     * Holds a BrightScreenTimeBean. BrightScreenEvent below holds the separate BrightScreenBean,
     * so the two classes are not interchangeable.
     */
    public static class BrightTimeEvent {
        private BrightScreenTimeBean brightScreenTimeBean;

        public BrightTimeEvent(BrightScreenTimeBean brightScreenTimeBean) {
            this.brightScreenTimeBean = brightScreenTimeBean;
        }

        public BrightScreenTimeBean getBrightScreenTimeBean() {
            return brightScreenTimeBean;
        }

        public void setBrightScreenTimeBean(BrightScreenTimeBean brightScreenTimeBean) {
            this.brightScreenTimeBean = brightScreenTimeBean;
        }
    }

    /**
     * Wraps one BrightScreenBean reference as given.
     */
    public static class BrightScreenEvent {
        private BrightScreenBean brightScreenBean;

        public BrightScreenEvent(BrightScreenBean brightScreenBean) {
            this.brightScreenBean = brightScreenBean;
        }

        public BrightScreenBean getBrightScreenBean() {
            return brightScreenBean;
        }

        public void setBrightScreenBean(BrightScreenBean brightScreenBean) {
            this.brightScreenBean = brightScreenBean;
        }
    }

    public static class AlarmChangeEvent {

        /**
         * Stores the caller's list by reference. Empty and null lists are both accepted, so
         * receivers must handle both.
         */
        private List<AlarmRemainderBean> alarmRemainderBeans;

        public AlarmChangeEvent(List<AlarmRemainderBean> alarmRemainderBeans) {
            this.alarmRemainderBeans = alarmRemainderBeans;
        }

        public List<AlarmRemainderBean> getAlarmRemainderBeans() {
            return alarmRemainderBeans;
        }

        public void setAlarmRemainderBeans(List<AlarmRemainderBean> alarmRemainderBeans) {
            this.alarmRemainderBeans = alarmRemainderBeans;
        }
    }

    public static class DeviceReminderModelEvent {

        /**
         * Wraps one ReminderModeBean reference as given.
         */
        private ReminderModeBean reminderModeBean;

        public DeviceReminderModelEvent(ReminderModeBean reminderModeBean) {
            this.reminderModeBean = reminderModeBean;
        }

        public ReminderModeBean getReminderModeBean() {
            return reminderModeBean;
        }

        public void setReminderModeBean(ReminderModeBean reminderModeBean) {
            this.reminderModeBean = reminderModeBean;
        }
    }

    public static class DeviceDrinkEvent {

        /**
         * Wraps one DrinkReminderBean reference as given.
         */
        private DrinkReminderBean drinkReminderBean;

        public DeviceDrinkEvent(DrinkReminderBean drinkReminderBean) {
            this.drinkReminderBean = drinkReminderBean;
        }

        public DrinkReminderBean getDrinkReminderBean() {
            return drinkReminderBean;
        }

        public void setDrinkReminderBean(DrinkReminderBean drinkReminderBean) {
            this.drinkReminderBean = drinkReminderBean;
        }
    }

    public static class DeviceSedentaryEvent {

        /**
         * Wraps one SedentaryReminderBean reference as given.
         */
        private SedentaryReminderBean sedentaryReminderBean;

        public DeviceSedentaryEvent(SedentaryReminderBean sedentaryReminderBean) {
            this.sedentaryReminderBean = sedentaryReminderBean;
        }

        public SedentaryReminderBean getSedentaryReminderBean() {
            return sedentaryReminderBean;
        }

        public void setSedentaryReminderBean(SedentaryReminderBean sedentaryReminderBean) {
            this.sedentaryReminderBean = sedentaryReminderBean;
        }
    }

    /**
     * Carries one on/off flag. The getter is isOpen and the setter is setOpen, following the usual
     * boolean property naming.
     */
    public static class IncomingCallEvent {
        private boolean isOpen;

        public IncomingCallEvent(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }

    public static class DevicePowerEvent {

        /**
         * Wraps one PowerBean reference as given.
         */
        private PowerBean powerBean;

        public DevicePowerEvent(PowerBean powerBean) {
            this.powerBean = powerBean;
        }

        public PowerBean getPowerBean() {
            return powerBean;
        }

        public void setPowerBean(PowerBean powerBean) {
            this.powerBean = powerBean;
        }
    }

    public static class DeviceSupportEvent {
        /**
         * Wraps one SupportMenuBean reference as given.
         */
        private SupportMenuBean supportMenuBean;

        public DeviceSupportEvent(SupportMenuBean supportMenuBean) {
            this.supportMenuBean = supportMenuBean;
        }

        public SupportMenuBean getSupportMenuBean() {
            return supportMenuBean;
        }

        public void setSupportMenuBean(SupportMenuBean supportMenuBean) {
            this.supportMenuBean = supportMenuBean;
        }
    }

    /**
     * Serves two shapes of sync result: a single int in data, or an sp and dp pair. Which one is
     * filled depends on the constructor called.
     */
    public static class SyncDataEvent {
        private int syncType;
        private int data;
        private int sp;
        private int dp;
        /**
         * Leaves sp and dp at 0, so only data and syncType hold values.
         */
        public SyncDataEvent(int syncType, int data) {
            // super() runs Object's constructor and has no effect on the fields.
            super();
            this.syncType = syncType;
            this.data = data;
        }

        /**
         * Leaves data at 0. For example, new SyncDataEvent(t, 120, 80) gives getData() 0, getSp()
         * 120 and getDp() 80, so a receiver should read the fields that match syncType, since 0
         * can also be a real reading.
         */
        public SyncDataEvent(int syncType, int sp, int dp) {
            super();
            this.syncType = syncType;
            this.sp = sp;
            this.dp = dp;
        }

        public int getData() {
            return data;
        }

        public int getDp() {
            return dp;
        }

        public int getSp() {
            return sp;
        }

        public int getSyncType() {
            return syncType;
        }

        public void setData(int data) {
            this.data = data;
        }

        public void setDp(int dp) {
            this.dp = dp;
        }

        public void setSp(int sp) {
            this.sp = sp;
        }

        public void setSyncType(int syncType) {
            this.syncType = syncType;
        }
    }

    /**
     * Carries a long id, stored as given with no range check.
     */
    public static class SyncSportEvent {

        private long id;

        public SyncSportEvent(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Carries only a sync type code. SyncDataEvent is the variant that also carries values.
     */
    public static class SyncEvent {
        private int syncType;
        public SyncEvent(int syncType) {
            super();
            this.syncType = syncType;
        }

        public int getSyncType() {
            return syncType;
        }

        public void setSyncType(int syncType) {
            this.syncType = syncType;
        }
    }


    /**
     * Carries an int device status code, stored unchecked.
     */
    public static class DeviceStatusEvent {
        private int status;
        public DeviceStatusEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Carries an int unit type code. This class defines none of its values.
     */
    public static class UnitEvent {
        private int unitType;
        public UnitEvent(int unitType) {
            super();
            this.unitType = unitType;
        }

        public int getUnitType() {
            return unitType;
        }

        public void setUnitType(int unitType) {
            this.unitType = unitType;
        }
    }

    /**
     * Empty like the other markers. The new format itself is not included, so receivers must
     * obtain it some other way.
     */
    public static class TimeFormatChangeEvent{

    }

    /**
     * Carries a list position, an edit flag and a ScheduleModel. The constructor takes them as
     * position, isEdit, model, which differs from the field order.
     */
    public static class ScheduleEvent {
        private int position;
        private ScheduleModel scheduleModel;
        private boolean isEdit;


        public ScheduleEvent(int position, boolean isEdit, ScheduleModel scheduleModel) {
            this.position = position;
            this.scheduleModel = scheduleModel;
            this.isEdit = isEdit;
        }

        public int getPosition() {
            return position;
        }

        public ScheduleModel getScheduleModel() {
            return scheduleModel;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setScheduleModel(ScheduleModel scheduleModel) {
            this.scheduleModel = scheduleModel;
        }
    }

    /**
     * Same shape as ScheduleEvent but carries an AlarmModel, with the same constructor argument
     * order of position, isEdit, model.
     */
    public static class AlarmEvent {
        private int position;
        private AlarmModel alarmModel;
        private boolean isEdit;

        public AlarmEvent(int position, boolean isEdit, AlarmModel alarmModel) {
            this.position = position;
            this.alarmModel = alarmModel;
            this.isEdit = isEdit;
        }

        public AlarmModel getAlarmModel() {
            return alarmModel;
        }

        public int getPosition() {
            return position;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setAlarmModel(AlarmModel alarmModel) {
            this.alarmModel = alarmModel;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Pairs a list position with a ContactModel. Unlike ScheduleEvent and AlarmEvent, it has no
     * edit flag.
     */
    public static class ContactEvent {
        private int position;
        private ContactModel contactModel;

        public ContactEvent(int position, ContactModel contactModel) {
            this.position = position;
            this.contactModel = contactModel;
        }

        public ContactModel getContactModel() {
            return contactModel;
        }

        public int getPosition() {
            return position;
        }

        public void setContactModel(ContactModel contactModel) {
            this.contactModel = contactModel;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class OptionEvent {
        /**
         * Keeps the array passed in, and the getter returns that same array. A receiver that
         * writes into it changes what every other holder sees.
         */
        private int[] selectValue;

        public OptionEvent(int[] selectValue) {
            this.selectValue = selectValue;
        }

        public int[] getSelectValue() {
            return selectValue;
        }

        public void setSelectValue(int[] selectValue) {
            this.selectValue = selectValue;
        }
    }

    /**
     * Holds a Date by reference and offers no setter. The Date itself is still mutable, so a
     * receiver calling setTime on it alters the very object the sender holds.
     */
    public static class DateValueEvent {
        private Date date;

        public DateValueEvent(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }
    }

    public static class IntegerValueEvent {

        /**
         * These fields are public and also exposed through getters. The two-argument constructor
         * leaves value2 at 0, so new IntegerValueEvent(5, t) gives getValue2() 0.
         */
        public int value;
        public int value2;
        /**
         * In both constructors valueType is the last argument, after value or after value and
         * value2.
         */
        public int valueType;

        public IntegerValueEvent(int value, int valueType) {
            this.value = value;
            this.valueType = valueType;
        }

        public IntegerValueEvent(int value, int value2, int valueType) {
            this.value = value;
            this.value2 = value2;
            this.valueType = valueType;
        }

        public int getValue() {
            return value;
        }

        public int getValue2() {
            return value2;
        }

        public int getValueType() {
            return valueType;
        }
    }

    public static class TextEditEvent {
        /**
         * Public and also readable through getText. It may be null, since nothing checks it.
         */
        public String text;

        public TextEditEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** The code that WeChat sign-in hands back, to be traded for a session. */
    public static class WxCode {
        /**
         * Public, so anyone holding the object can overwrite it. The constructor stores it
         * unchecked.
         */
        public String code;

        public WxCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** What WeChat answers to a subscribe-message or mini-program request. */
    public static class WXLoginInfo {
        /**
         * There is no constructor beyond the default, so all seven fields start as null or 0 and
         * are filled only through setters.
         */
        private String openId;
        private String templateId;
        private int scene;
        private String action;
        private String reserved;
        private String extMsg;
        /**
         * A plain string with no separate failure flag, so a receiver has to inspect it and the
         * other fields itself.
         */
        private String errStr;

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getReserved() {
            return reserved;
        }

        public void setReserved(String reserved) {
            this.reserved = reserved;
        }

        public String getExtMsg() {
            return extMsg;
        }

        public void setExtMsg(String extMsg) {
            this.extMsg = extMsg;
        }

        public String getErrStr() {
            return errStr;
        }

        public void setErrStr(String errStr) {
            this.errStr = errStr;
        }
    }
}
