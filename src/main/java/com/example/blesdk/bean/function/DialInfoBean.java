/*
 * Carries a watch face's naming type and screen size, defaulting to type 0 and 460 by 460, and can
 * be passed between Android components as a Parcelable. writeToParcel writes the three ints in the
 * order type, width, height. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.example.blesdk.bean.function;

import android.os.Parcel;
import android.os.Parcelable;

public class DialInfoBean implements Parcelable {//表盘信息
    private int dialType = 0;// 0保留，1编号，2名字
    private int width = 460;//屏幕宽
    private int height = 460;//屏幕高

    public DialInfoBean() {
    }

    public int getDialType() {
        return dialType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDialType(int dialType) {
        this.dialType = dialType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "DialInfoBean{" +
                "dialType=" + dialType +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * The read order must match writeToParcel; swapping two reads would silently put the width
     * into the height, or the like.
     */
    public DialInfoBean(Parcel in) {
        dialType = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dialType);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Android finds this field by name when rebuilding the bean, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<DialInfoBean> CREATOR = new Creator<DialInfoBean>() {
        @Override
        public DialInfoBean createFromParcel(Parcel source) {
            return new DialInfoBean(source);
        }

        @Override
        public DialInfoBean[] newArray(int size) {
            return new DialInfoBean[size];
        }
    };
}
