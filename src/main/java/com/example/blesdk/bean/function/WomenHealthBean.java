package com.example.blesdk.bean.function;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: WomenHealthBean
 * @Describe: 女性健康设置
 */
public class WomenHealthBean implements Parcelable {
    /**
     * 排经状态 0-排经  1-非排经
     */
    private int type=0;
    /**
     * 是否开启女性健康信息
     */
    private boolean isOpen=false;
    /**
     * 周期范围
     */
    private int rangeDays=25;
    /**
     * 排经天数
     */
    private int mensDays=5;
    /**
     * 上次末次月经日
     */
    private long lastDays;

    /**
     * 是否开启排经提醒
     */
    private boolean mensOpen=true;

    /**
     * 是否开启排卵提醒
     */
    private boolean ovulOpen=true;

    /**
     * 是否开启排卵提醒, 排卵高峰日
     */
    private boolean ovulHighOpen=true;

    /**
     * 是否开启排卵提醒, 排卵期结束
     */
    private boolean ovulOverOpen=true;
    /**
     * 排卵等提醒时间
     */
    private int remindHour=9;
    /**
     * Minute half of the reminder time; with remindHour 9 the default reminder is 9:00.
     */
    private int remindMin=0;

    @Override
    public String toString() {
        return "WomenHealthBean{" +
                "type=" + type +
                ", isOpen=" + isOpen +
                ", rangeDays=" + rangeDays +
                ", mensDays=" + mensDays +
                ", lastDays=" + lastDays +
                ", mensOpen=" + mensOpen +
                ", ovulOpen=" + ovulOpen +
                ", ovulHighOpen=" + ovulHighOpen +
                ", ovulOverOpen=" + ovulOverOpen +
                ", remindHour=" + remindHour +
                ", remindMin=" + remindMin +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getRangeDays() {
        return rangeDays;
    }

    /**
     * Values outside 15..60 are dropped without notice, and the previous value stays, 25 by
     * default.
     */
    public void setRangeDays(int rangeDays) {
        if(rangeDays > 60 || rangeDays < 15){
            return;
        }
        this.rangeDays = rangeDays;
    }

    public int getMensDays() {
        return mensDays;
    }

    /**
     * Values outside 3..15 are ignored, keeping the previous value, 5 by default.
     */
    public void setMensDays(int mensDays) {
        if(mensDays < 3 || mensDays > 15){
            return;
        }
        this.mensDays = mensDays;
    }

    public long getLastDays() {
        return lastDays;
    }

    public void setLastDays(long lastDays) {
        this.lastDays = lastDays;
    }

    public boolean isMensOpen() {
        return mensOpen;
    }

    public void setMensOpen(boolean mensOpen) {
        this.mensOpen = mensOpen;
    }

    public boolean isOvulOpen() {
        return ovulOpen;
    }

    public void setOvulOpen(boolean ovulOpen) {
        this.ovulOpen = ovulOpen;
    }

    public boolean isOvulHighOpen() {
        return ovulHighOpen;
    }

    public void setOvulHighOpen(boolean ovulHighOpen) {
        this.ovulHighOpen = ovulHighOpen;
    }

    public boolean isOvulOverOpen() {
        return ovulOverOpen;
    }

    public void setOvulOverOpen(boolean ovulOverOpen) {
        this.ovulOverOpen = ovulOverOpen;
    }

    public int getRemindHour() {
        return remindHour;
    }

    /**
     * Only values above 23 are rejected; when one is, the old hour stays.
     */
    public void setRemindHour(int remindHour) {
        if(remindHour>23){
            return;
        }
        this.remindHour = remindHour;
    }

    public int getRemindMin() {
        return remindMin;
    }

    /**
     * Values above 59 are ignored and the previous minute stays.
     */
    public void setRemindMin(int remindMin) {
        if(remindMin>59){
            return;
        }
        this.remindMin = remindMin;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Reads fields in exactly the order and types writeToParcel writes them. Adding, removing or
     * reordering a field means changing both methods in step, or every later value is read from
     * the wrong offset.
     */
    public WomenHealthBean(Parcel in) {
        type = in.readInt();
        // Booleans travel as one byte; any nonzero byte reads back as true.
        isOpen = in.readByte() != 0;
        rangeDays = in.readInt();
        mensDays = in.readInt();
        lastDays = in.readLong();
        mensOpen = in.readByte() != 0;
        ovulOpen = in.readByte() != 0;
        ovulHighOpen = in.readByte() != 0;
        ovulOverOpen = in.readByte() != 0;
        // Values read here bypass the setters, so their range checks do not apply to parceled
        // data.
        remindHour = in.readInt();
        remindMin = in.readInt();
    }

    /**
     * Keeps the field defaults: a 25-day range, 5 days, all reminders on, and a 9:00 reminder.
     */
    public WomenHealthBean() {

    }

    public static final Creator<WomenHealthBean> CREATOR = new Creator<WomenHealthBean>() {
        @Override
        public WomenHealthBean createFromParcel(Parcel in) {
            return new WomenHealthBean(in);
        }

        @Override
        public WomenHealthBean[] newArray(int size) {
            return new WomenHealthBean[size];
        }
    };

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads back.
        dest.writeInt(type);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeInt(rangeDays);
        dest.writeInt(mensDays);
        dest.writeLong(lastDays);
        dest.writeByte((byte) (mensOpen ? 1 : 0));
        dest.writeByte((byte) (ovulOpen ? 1 : 0));
        dest.writeByte((byte) (ovulHighOpen ? 1 : 0));
        dest.writeByte((byte) (ovulOverOpen ? 1 : 0));
        dest.writeInt(remindHour);
        dest.writeInt(remindMin);
    }
}
