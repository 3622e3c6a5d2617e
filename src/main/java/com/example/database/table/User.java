/*
 * Mutable user profile: account identity, body measurements, training targets, four change flags,
 * a custom maximum heart rate and unit codes. It is Parcelable, so writeToParcel and the Parcel
 * constructor, reached through CREATOR, copy all 21 fields in one shared order that both must
 * keep. toString renders the same 21 fields as text. The class has no logic beyond this copying,
 * and every range and every meaning of the int codes is left to callers.
 */
package com.example.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import app.annotation.NameAlias;

public class User implements Parcelable {

    /** 用户ID */
    private String userId;
    /** 用户邮箱(昵称) */
    @NameAlias(value = "account")
    private String account;
    /** 用户名 */
    private String name;
    /** 头像 */
    private String avatar;
    /** 性别 */
    private int sex;
    /** 生日 */
    private String birthday;
    /** 身高 */
    private double height;
    /** 体重 */
    private double weight;
    /** 目标锻炼时长 */
    private int durationTarget;
    /** 目标锻炼距离 */
    private int distanceTarget;
    /** 目标体重 */
    private double weightTarget;
    /** 目标消耗卡路里 */
    private int caloriesTarget;
    /** 目标步数 */
    private int stepsTarget;
    /** 用户信息是否修改 */
    private boolean isUpdateUserInfo;
    /** 运动信息是否修改 */
    private boolean isUpdateSportInfo;
    /** 健康信息是否修改 */
    private boolean isUpdateHealthInfo;
    /** 同步体重信息是否修改 */
    private boolean isSyncWeightInfo;
    /** 自定义最大心率 */
    private int customerMaxHeartRate;
    /** 平台 */
    private int platform;
    /** 计量单位 */
    private int meterUnit;
    /** 温度单位 */
    private int tempUnit;

    /**
     * Assigns all 21 arguments in declaration order, without checks. Several int parameters sit
     * next to each other (four targets, then heart rate, platform and two unit codes), so swapping
     * two of them still compiles.
     */
    public User(String userId, String account, String name, String avatar, int sex, String birthday, double height,
                double weight, int durationTarget, int distanceTarget, double weightTarget, int caloriesTarget,
                int stepsTarget, boolean isUpdateUserInfo, boolean isUpdateSportInfo,
                boolean isUpdateHealthInfo, boolean isSyncWeightInfo, int customerMaxHeartRate, int platform,
                int meterUnit, int tempUnit) {
        this.userId = userId;
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.durationTarget = durationTarget;
        this.distanceTarget = distanceTarget;
        this.weightTarget = weightTarget;
        this.caloriesTarget = caloriesTarget;
        this.stepsTarget = stepsTarget;
        this.isUpdateUserInfo = isUpdateUserInfo;
        this.isUpdateSportInfo = isUpdateSportInfo;
        this.isUpdateHealthInfo = isUpdateHealthInfo;
        this.isSyncWeightInfo = isSyncWeightInfo;
        this.customerMaxHeartRate = customerMaxHeartRate;
        this.platform = platform;
        this.meterUnit = meterUnit;
        this.tempUnit = tempUnit;
    }

    /**
     * Leaves the strings null, the numbers 0 and all four flags false.
     */
    public User() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, and each boolean comes back
     * from one byte, where any non-zero byte means true. A Parcel carries no field names, so
     * adding a field to only one of these two methods would make every later read take the wrong
     * value.
     */
    public User(Parcel in) {
        this.userId = in.readString();
        this.account = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.height = in.readDouble();
        this.weight = in.readDouble();
        this.durationTarget = in.readInt();
        this.distanceTarget = in.readInt();
        this.weightTarget = in.readDouble();
        this.caloriesTarget = in.readInt();
        this.stepsTarget = in.readInt();
        this.isUpdateUserInfo = in.readByte() != 0;
        this.isUpdateSportInfo = in.readByte() != 0;
        this.isUpdateHealthInfo = in.readByte() != 0;
        this.isSyncWeightInfo = in.readByte() != 0;
        this.customerMaxHeartRate = in.readInt();
        this.platform = in.readInt();
        this.meterUnit = in.readInt();
        this.tempUnit = in.readInt();
    }

    /**
     * Static creator that Android uses to rebuild a User from a Parcel; newArray returns an array
     * of nulls.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returns 0, so no file descriptors are flagged in the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCaloriesTarget() {
        return caloriesTarget;
    }

    public int getCustomerMaxHeartRate() {
        return customerMaxHeartRate;
    }

    public int getDistanceTarget() {
        return distanceTarget;
    }

    public int getDurationTarget() {
        return durationTarget;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Boolean accessors follow the getIsX form, matching the setIsX setters, so bean-style tools
     * see properties such as isSyncWeightInfo.
     */
    public boolean getIsSyncWeightInfo() {
        return isSyncWeightInfo;
    }

    public boolean getIsUpdateHealthInfo() {
        return isUpdateHealthInfo;
    }

    public boolean getIsUpdateSportInfo() {
        return isUpdateSportInfo;
    }

    public boolean getIsUpdateUserInfo() {
        return isUpdateUserInfo;
    }

    public int getMeterUnit() {
        return meterUnit;
    }

    public String getName() {
        return name;
    }

    public int getPlatform() {
        return platform;
    }

    public int getSex() {
        return sex;
    }

    public int getStepsTarget() {
        return stepsTarget;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public String getUserId() {
        return userId;
    }

    public double getWeight() {
        return weight;
    }

    public double getWeightTarget() {
        return weightTarget;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCaloriesTarget(int caloriesTarget) {
        this.caloriesTarget = caloriesTarget;
    }

    public void setCustomerMaxHeartRate(int customerMaxHeartRate) {
        this.customerMaxHeartRate = customerMaxHeartRate;
    }

    public void setDistanceTarget(int distanceTarget) {
        this.distanceTarget = distanceTarget;
    }

    public void setDurationTarget(int durationTarget) {
        this.durationTarget = durationTarget;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setIsSyncWeightInfo(boolean isSyncWeightInfo) {
        this.isSyncWeightInfo = isSyncWeightInfo;
    }

    public void setIsUpdateHealthInfo(boolean isUpdateHealthInfo) {
        this.isUpdateHealthInfo = isUpdateHealthInfo;
    }

    public void setIsUpdateSportInfo(boolean isUpdateSportInfo) {
        this.isUpdateSportInfo = isUpdateSportInfo;
    }

    public void setIsUpdateUserInfo(boolean isUpdateUserInfo) {
        this.isUpdateUserInfo = isUpdateUserInfo;
    }

    /**
     * meterUnit and tempUnit are plain int codes, stored without validation.
     */
    public void setMeterUnit(int meterUnit) {
        this.meterUnit = meterUnit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Stores the int code as given; no range is enforced.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStepsTarget(int stepsTarget) {
        this.stepsTarget = stepsTarget;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightTarget(double weightTarget) {
        this.weightTarget = weightTarget;
    }

    /**
     * Joins every field into one string, and Java string conversion turns null strings into the
     * text null. The account value is printed under the label email, so that is the label to
     * search for in logs.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", email='" + account + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", durationTarget=" + durationTarget +
                ", distanceTarget=" + distanceTarget +
                ", weightTarget=" + weightTarget +
                ", caloriesTarget=" + caloriesTarget +
                ", stepsTarget=" + stepsTarget +
                ", isUpdateUserInfo=" + isUpdateUserInfo +
                ", isUpdateSportInfo=" + isUpdateSportInfo +
                ", isUpdateHealthInfo=" + isUpdateHealthInfo +
                ", isSyncWeightInfo=" + isSyncWeightInfo +
                ", customerMaxHeartRate=" + customerMaxHeartRate +
                ", platform=" + platform +
                ", meterUnit=" + meterUnit +
                ", tempUnit=" + tempUnit +
                '}';
    }

    /**
     * Writes the 21 fields in declaration order. Strings go through writeString, so null values
     * survive. Doubles are written as 8-byte values and each boolean as byte 1 or 0. For example,
     * isUpdateUserInfo true and isUpdateSportInfo false write 1 then 0, and the Parcel constructor
     * reads them back as true and false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeDouble(height);
        dest.writeDouble(weight);
        dest.writeInt(durationTarget);
        dest.writeInt(distanceTarget);
        dest.writeDouble(weightTarget);
        dest.writeInt(caloriesTarget);
        dest.writeInt(stepsTarget);
        dest.writeByte((byte) (isUpdateUserInfo ? 1 : 0));
        dest.writeByte((byte) (isUpdateSportInfo ? 1 : 0));
        dest.writeByte((byte) (isUpdateHealthInfo ? 1 : 0));
        dest.writeByte((byte) (isSyncWeightInfo ? 1 : 0));
        dest.writeInt(customerMaxHeartRate);
        dest.writeInt(platform);
        dest.writeInt(meterUnit);
        dest.writeInt(tempUnit);
    }
}
