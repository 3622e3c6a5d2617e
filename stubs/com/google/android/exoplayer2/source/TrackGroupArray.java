// Stand-in for ExoPlayer's TrackGroupArray: the track groups of one media source. A media engine is not rebuilt; this holds the values and
// carries them through a Parcel.
package com.google.android.exoplayer2.source;

import android.os.Parcel;
import android.os.Parcelable;

public final class TrackGroupArray implements Parcelable {
    public final TrackGroup[] groups;

    public TrackGroupArray(Parcel in) {
        groups = new TrackGroup[in.readInt()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new TrackGroup(in);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(groups.length);
        for (TrackGroup group : groups) {
            group.writeToParcel(out, flags);
        }
    }
}
