package com.example.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dial the server offers: its id, its name and the address of its preview picture.
 */
public class DialBean implements Parcelable {

    private int id;
    private String name;
    private String previewUrl;

    public DialBean() {
    }

    protected DialBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        previewUrl = in.readString();
    }

    public static final Creator<DialBean> CREATOR = new Creator<DialBean>() {
        @Override
        public DialBean createFromParcel(Parcel in) {
            return new DialBean(in);
        }

        @Override
        public DialBean[] newArray(int size) {
            return new DialBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(previewUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
