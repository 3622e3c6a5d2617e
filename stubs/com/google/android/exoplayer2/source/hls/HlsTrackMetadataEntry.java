// Stand-in for ExoPlayer's HlsTrackMetadataEntry: the HLS group and name of a track. A media engine is not rebuilt; this holds the values and
// carries them through a Parcel.
package com.google.android.exoplayer2.source.hls;

import android.os.Parcel;
import android.os.Parcelable;

public final class HlsTrackMetadataEntry implements Parcelable {
    public final String groupId;
    public final String name;

    public HlsTrackMetadataEntry(Parcel in) {
        groupId = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(groupId);
        out.writeString(name);
    }
}
