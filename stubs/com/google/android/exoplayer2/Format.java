// Stand-in for ExoPlayer's Format: the description of one media track. A media engine is not rebuilt; this holds the values and
// carries them through a Parcel.
package com.google.android.exoplayer2;

import android.os.Parcel;
import android.os.Parcelable;

public final class Format implements Parcelable {
    public final String id;
    public final String label;
    public final String language;
    public final int roleFlags;

    public Format(Parcel in) {
        id = in.readString();
        label = in.readString();
        language = in.readString();
        roleFlags = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(label);
        out.writeString(language);
        out.writeInt(roleFlags);
    }
}
