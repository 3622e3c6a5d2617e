/*
 * Reports battery state — a low-power flag, charge status, percentage and voltage — and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * stay in step field by field. CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.example.blesdk.bean.function;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerBean implements Parcelable {
    private boolean isLowPower;
    private int powerStatus;//充电1，放电0
    private int power;//电量百分比
    private int voltage;//充电电压

    /**
     * Read order must match writeToParcel: a byte for the flag, then powerStatus, then power, then voltage.
     */
    public PowerBean(Parcel in) {
        // Any nonzero byte reads as true, while writeToParcel only writes 1 or 0.
        isLowPower = in.readByte() != 0;
        powerStatus = in.readInt();
        power = in.readInt();
        voltage = in.readInt();
    }

    public PowerBean() {
    }

    public int getPower() {
        return power;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public int getVoltage() {
        return voltage;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        // The voltage is not included in this text.
        return "PowerBean{" +
                "isLowPower=" + isLowPower +
                ", powerStatus=" + powerStatus +
                ", power=" + power +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is packed into one byte, 1 for true and 0 for false, which the readByte in the
        // constructor turns back into a boolean.
        dest.writeByte((byte) (isLowPower ? 1 : 0));
        dest.writeInt(powerStatus);
        dest.writeInt(power);
        dest.writeInt(voltage);
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * be named CREATOR.
     */
    public static final Creator<PowerBean> CREATOR = new Creator<PowerBean>() {
        @Override
        public PowerBean createFromParcel(Parcel in) {
            return new PowerBean(in);
        }

        @Override
        public PowerBean[] newArray(int size) {
            return new PowerBean[size];
        }
    };
}
