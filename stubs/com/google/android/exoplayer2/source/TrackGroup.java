// Stand-in for ExoPlayer's TrackGroup: tracks of one kind that can be swapped for each other. A media engine is not rebuilt; this holds the values and
// carries them through a Parcel.
package com.google.android.exoplayer2.source;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.exoplayer2.Format;

public final class TrackGroup implements Parcelable {
    public final Format[] formats;

    public TrackGroup(Parcel in) {
        formats = new Format[in.readInt()];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = new Format(in);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(formats.length);
        for (Format format : formats) {
            format.writeToParcel(out, flags);
        }
    }
}
