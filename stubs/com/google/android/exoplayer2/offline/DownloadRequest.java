// Stand-in for ExoPlayer's DownloadRequest: what to download: id, address, type and streams. A media engine is not rebuilt; this holds the values and
// carries them through a Parcel.
package com.google.android.exoplayer2.offline;

import android.os.Parcel;
import android.os.Parcelable;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class DownloadRequest implements Parcelable {
    public final String id;
    public final Uri uri;
    public final String mimeType;
    public final List<StreamKey> streamKeys = new ArrayList<>();
    public final String customCacheKey;
    public final byte[] data;

    public DownloadRequest(Parcel in) {
        id = in.readString();
        uri = Uri.parse(in.readString());
        mimeType = in.readString();
        int keys = in.readInt();
        for (int i = 0; i < keys; i++) {
            streamKeys.add(new StreamKey(in));
        }
        customCacheKey = in.readString();
        data = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(uri.toString());
        out.writeString(mimeType);
        out.writeInt(streamKeys.size());
        for (StreamKey key : streamKeys) {
            key.writeToParcel(out, flags);
        }
        out.writeString(customCacheKey);
        out.writeByteArray(data);
    }
}
