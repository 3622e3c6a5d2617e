/*
 * Mutable description of one watch bound to a user, which can also be passed between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together. The boxed Long id gets a leading presence byte on both sides, because a null
 * Long cannot be passed to writeLong.
 */
package com.example.database.table;

import android.os.Parcel;
import android.os.Parcelable;

public class Devices  implements Parcelable {
    /** 设备ID(主键) */
    private Long id;
    /** 用户Id */
    private String userId;
    /** 手表唯一码 */
    private String macAddress;
    /** 手表名称 */
    private String name;
    /** 设备类型 */
    private int deviceClass;
    /** 手表的UUID */
    private String deviceUuid;
    /** 手表的固件版本号 */
    private String deviceVer;
    /** 绑定状态 */
    private int status;
    /** 创建/绑定时间 */
    private String createTime;
    /** 设备型号 */
    private String deviceModel;
    /** 设备标识 */
    private String deviceFlag;

    /**
     * Assigns all eleven arguments unchanged, with no checks. deviceClass and status are plain
     * ints whose meanings are set by the callers.
     */
    public Devices(Long id, String userId, String macAddress, String name, int deviceClass, String deviceUuid, String deviceVer, int status, String createTime, String deviceModel, String deviceFlag) {
        this.id = id;
        this.userId = userId;
        this.macAddress = macAddress;
        this.name = name;
        this.deviceClass = deviceClass;
        this.deviceUuid = deviceUuid;
        this.deviceVer = deviceVer;
        this.status = status;
        this.createTime = createTime;
        this.deviceModel = deviceModel;
        this.deviceFlag = deviceFlag;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Devices objects from a Parcel.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Devices> CREATOR = new Creator<Devices>() {
        @Override
        public Devices createFromParcel(Parcel in) {
            return new Devices(in);
        }

        @Override
        public Devices[] newArray(int size) {
            return new Devices[size];
        }
    };

    /**
     * Returns 0, meaning no file descriptors are among the flattened contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the presence byte, the optional long id,
     * then the ten remaining fields. A byte of 0 restores a null id, and any other value makes the
     * next long the id; for example, byte 1 followed by long 42 gives id 42. Reading out of step
     * with the writer would shift every later field.
     */
    public Devices(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        userId = in.readString();
        macAddress = in.readString();
        name = in.readString();
        deviceClass = in.readInt();
        deviceUuid = in.readString();
        deviceVer = in.readString();
        status = in.readInt();
        createTime = in.readString();
        deviceModel = in.readString();
        deviceFlag = in.readString();
    }

    /**
     * Leaves all fields null, zero or false.
     */
    public Devices() {
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDeviceClass() {
        return this.deviceClass;
    }

    public String getDeviceFlag() {
        return this.deviceFlag;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceUuid() {
        return this.deviceUuid;
    }

    public String getDeviceVer() {
        return this.deviceVer;
    }

    public Long getId() {
        return this.id;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getName() {
        return this.name;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceClass(int deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setDeviceFlag(String deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Writes byte 0 alone for a null id, or byte 1 followed by the id, and then the other fields
     * in declaration order. The Parcel constructor depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(userId);
        dest.writeString(macAddress);
        dest.writeString(name);
        dest.writeInt(deviceClass);
        dest.writeString(deviceUuid);
        dest.writeString(deviceVer);
        dest.writeInt(status);
        dest.writeString(createTime);
        dest.writeString(deviceModel);
        dest.writeString(deviceFlag);
    }
}
