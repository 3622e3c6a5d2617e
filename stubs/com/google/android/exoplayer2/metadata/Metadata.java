// Stand-in for ExoPlayer's Metadata: the metadata entries found in a stream. A media engine is not rebuilt; this holds the values and
// carries them through a Parcel.
package com.google.android.exoplayer2.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public final class Metadata implements Parcelable {
    /** One metadata item. */
    public interface Entry extends Parcelable {
    }

    private final Entry[] entries;

    public Metadata(Parcel in) {
        Parcelable[] read = in.readParcelableArray(Entry.class.getClassLoader());
        entries = new Entry[read == null ? 0 : read.length];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = (Entry) read[i];
        }
    }

    public int length() {
        return entries.length;
    }

    public Entry get(int index) {
        return entries[index];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelableArray(entries, flags);
    }
}
