// Stand-in for Google Play services' string-to-int field converter (com.google.android.gms:play-services-base, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
// The entries are the app's own pair objects; they are kept as given.
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class StringToIntConverter implements Parcelable {
    private final int versionCode;
    private final List<?> entries;

    public StringToIntConverter(int versionCode, List<?> entries) {
        this.versionCode = versionCode;
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public List<?> getEntries() {
        return entries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
    }

    public static final Creator<StringToIntConverter> CREATOR = new Creator<StringToIntConverter>() {
        @Override
        public StringToIntConverter createFromParcel(Parcel source) {
            return new StringToIntConverter(source.readInt(), null);
        }

        @Override
        public StringToIntConverter[] newArray(int size) {
            return new StringToIntConverter[size];
        }
    };
}
