/*
 * Carries one image path between screens, both as a Serializable and as a Parcelable; the parcel
 * form holds just the path string.
 */
package com.dh.imagepick.crop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One picked or cropped image, by its file path. */
public class ImageItem implements Serializable, Parcelable {
    public String path;

    public ImageItem() {
    }

    public ImageItem(Parcel parcel) {
        // Reads the single string that writeToParcel writes, so a null path comes back as null.
        path = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
