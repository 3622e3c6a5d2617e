// Stand-in for ExoPlayer's ColorInfo: the colour space, range and transfer of a video. A media engine is not rebuilt; this holds the values and
// carries them through a Parcel.
package com.google.android.exoplayer2.video;

import android.os.Parcel;
import android.os.Parcelable;

public final class ColorInfo implements Parcelable {
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final byte[] hdrStaticInfo;

    public ColorInfo(Parcel in) {
        colorSpace = in.readInt();
        colorRange = in.readInt();
        colorTransfer = in.readInt();
        hdrStaticInfo = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(colorSpace);
        out.writeInt(colorRange);
        out.writeInt(colorTransfer);
        out.writeByteArray(hdrStaticInfo);
    }
}
