/*
 * Parcelable pair of a network DialBean and an SDK DialInfoBean, so one dial can be written to and
 * rebuilt from an Android Parcel. The parcel constructor and writeToParcel must keep the same
 * order, dialInfoBean first and then dialBean; changing one without the other would read each bean
 * from the other's slot.
 */
package com.example.test.ui.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.blesdk.bean.function.DialInfoBean;
import com.example.network.bean.DialBean;

public class DialModel implements Parcelable {
    private DialBean dialBean;
    private DialInfoBean dialInfoBean;
    public DialModel() {
    }

    /**
     * Reads each bean with its own class loader; a bean written as null comes back null.
     */
    public DialModel(Parcel in) {
        dialInfoBean = in.readParcelable(DialInfoBean.class.getClassLoader());
        dialBean = in.readParcelable(DialBean.class.getClassLoader());
    }

    /**
     * Static field the Android framework looks up by name to rebuild instances from a Parcel.
     */
    public static final Creator<DialModel> CREATOR = new Creator<DialModel>() {
        @Override
        public DialModel createFromParcel(Parcel in) {
            return new DialModel(in);
        }

        @Override
        public DialModel[] newArray(int size) {
            return new DialModel[size];
        }
    };

    public DialBean getDialBean() {
        return dialBean;
    }

    public DialInfoBean getDialInfoBean() {
        return dialInfoBean;
    }

    public void setDialBean(DialBean dialBean) {
        this.dialBean = dialBean;
    }

    public void setDialInfoBean(DialInfoBean dialInfoBean) {
        this.dialInfoBean = dialInfoBean;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are flagged in the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dialInfoBean, flags);
        dest.writeParcelable(dialBean, flags);
    }
}
