/*
 * Carries one batch of raw sensor readings, with a type code and a timestamp, across Android
 * Parcels. The no-arg constructor starts every list empty. Parcel data is positional, so
 * writeToParcel and the Parcel constructor must handle fields in the same order: type, timestamp,
 * ppg, acc, ppg red, then ir. AccRawItem is the element type of the acc list and is parceled the
 * same way, as x, y, z. The sleep list stays outside that scheme.
 */
package com.example.blesdk.bean.function;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SensorRawDataBean implements Parcelable {

    /**
     * Rebuilds beans through the Parcel constructor; the platform looks up this static field to
     * unparcel the class.
     */
    public static final Creator<SensorRawDataBean> CREATOR = new Creator<SensorRawDataBean>() {
        @Override
        public SensorRawDataBean createFromParcel(Parcel source) {
            return new SensorRawDataBean(source);
        }

        @Override
        public SensorRawDataBean[] newArray(int size) {
            return new SensorRawDataBean[size];
        }
    };

    private int type;
    private long timestamp;
    private List<Integer> ppgDataList;
    private List<Integer> ppgRedDataList;
    private List<Integer> irDataList;

    /**
     * Neither writeToParcel nor the Parcel constructor handles this list, so a bean built from a
     * Parcel has this field null, not empty. toString leaves it out as well.
     */
    private List<long[]> sleepDataList;

    public List<long[]> getSleepDataList() {
        return sleepDataList;
    }

    public void setSleepDataList(List<long[]> sleepDataList) {
        this.sleepDataList = sleepDataList;
    }

    private List<AccRawItem> accDataList;

    /**
     * Starts all five lists empty so callers can add to them through the getters without null
     * checks. type and timestamp stay 0.
     */
    public SensorRawDataBean() {
        ppgDataList = new ArrayList<>();
        accDataList = new ArrayList<>();
        ppgRedDataList = new ArrayList<>();
        irDataList = new ArrayList<>();
        sleepDataList = new ArrayList<>();
    }

    /**
     * Each list is created before readList because readList adds into an existing list. The class
     * loader argument lets the Parcel find AccRawItem's CREATOR for acc elements, and Integer's
     * loader serves the boxed int lists.
     */
    public SensorRawDataBean(Parcel in) {
        type = in.readInt();
        timestamp = in.readLong();
        ppgDataList = new ArrayList<>();
        in.readList(ppgDataList, Integer.class.getClassLoader());
        accDataList = new ArrayList<>();
        in.readList(accDataList, AccRawItem.class.getClassLoader());
        ppgRedDataList = new ArrayList<>();
        in.readList(ppgRedDataList, Integer.class.getClassLoader());
        irDataList = new ArrayList<>();
        in.readList(irDataList, Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the held list itself, so adding to the returned list changes this bean.
     */
    public List<AccRawItem> getAccDataList() {
        return accDataList;
    }

    public List<Integer> getIrDataList() {
        return irDataList;
    }

    public List<Integer> getPpgDataList() {
        return ppgDataList;
    }

    public List<Integer> getPpgRedDataList() {
        return ppgRedDataList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters replace the list reference outright, including with null.
     */
    public void setAccDataList(List<AccRawItem> accDataList) {
        this.accDataList = accDataList;
    }

    public void setIrDataList(List<Integer> irDataList) {
        this.irDataList = irDataList;
    }

    public void setPpgDataList(List<Integer> ppgDataList) {
        this.ppgDataList = ppgDataList;
    }

    public void setPpgRedDataList(List<Integer> ppgRedDataList) {
        this.ppgRedDataList = ppgRedDataList;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SensorRawDataBean{" +
                "type=" + type +
                ", timestamp=" + timestamp +
                ", ppgDataList=" + ppgDataList +
                ", accDataList=" + accDataList +
                ", ppgRedDataList=" + ppgRedDataList +
                ", irDataList=" + irDataList +
                '}';
    }

    /**
     * Writes in the order the Parcel constructor reads. A new field has to go at the same position
     * in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(timestamp);
        dest.writeList(ppgDataList);
        dest.writeList(accDataList);
        dest.writeList(ppgRedDataList);
        dest.writeList(irDataList);
    }

    /**
     * One acc sample made of three int axes; the no-arg constructor leaves all three at 0.
     */
    public static class AccRawItem implements Parcelable {

        public static final Creator<SensorRawDataBean.AccRawItem> CREATOR = new Creator<SensorRawDataBean.AccRawItem>() {
            @Override
            public SensorRawDataBean.AccRawItem createFromParcel(Parcel source) {
                return new SensorRawDataBean.AccRawItem(source);
            }

            @Override
            public SensorRawDataBean.AccRawItem[] newArray(int size) {
                return new SensorRawDataBean.AccRawItem[size];
            }
        };

        private int x;
        private int y;
        private int z;

        public AccRawItem() {
        }

        public AccRawItem(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Reads x, y, z in the order writeToParcel writes them.
         */
        public AccRawItem(Parcel in) {
            x = in.readInt();
            y = in.readInt();
            z = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getZ() {
            return z;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setZ(int z) {
            this.z = z;
        }

        @Override
        public String toString() {
            return "AccRawItem{" +
                    "x=" + x +
                    ", y=" + y +
                    ", z=" + z +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(x);
            dest.writeInt(y);
            dest.writeInt(z);
        }
    }
}
