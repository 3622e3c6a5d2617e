// Stand-in for ExoPlayer's TrackSelectionParameters: the constraints and preferences for choosing
// tracks. A media engine is not rebuilt; this holds the values and carries them through a Parcel.
package com.google.android.exoplayer2.trackselection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.List;

/**
 * Can only be built from a Parcel, with no Builder, DEFAULT or CREATOR, and has no equals or
 * hashCode, unlike ExoPlayer's TrackSelectionParameters.
 */
public class TrackSelectionParameters implements Parcelable {
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final int minVideoFrameRate;
    public final int minVideoBitrate;
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;
    public final ImmutableList<String> preferredVideoMimeTypes;
    public final ImmutableList<String> preferredAudioLanguages;
    public final int preferredAudioRoleFlags;
    public final int maxAudioChannelCount;
    public final int maxAudioBitrate;
    public final ImmutableList<String> preferredAudioMimeTypes;
    public final ImmutableList<String> preferredTextLanguages;
    public final int preferredTextRoleFlags;
    public final boolean selectUndeterminedTextLanguage;
    public final boolean forceLowestBitrate;
    public final boolean forceHighestSupportedBitrate;

    public TrackSelectionParameters(Parcel in) {
        maxVideoWidth = in.readInt();
        maxVideoHeight = in.readInt();
        maxVideoFrameRate = in.readInt();
        maxVideoBitrate = in.readInt();
        minVideoWidth = in.readInt();
        minVideoHeight = in.readInt();
        minVideoFrameRate = in.readInt();
        minVideoBitrate = in.readInt();
        viewportWidth = in.readInt();
        viewportHeight = in.readInt();
        viewportOrientationMayChange = in.readInt() != 0;
        preferredVideoMimeTypes = readList(in);
        preferredAudioLanguages = readList(in);
        preferredAudioRoleFlags = in.readInt();
        maxAudioChannelCount = in.readInt();
        maxAudioBitrate = in.readInt();
        preferredAudioMimeTypes = readList(in);
        preferredTextLanguages = readList(in);
        preferredTextRoleFlags = in.readInt();
        selectUndeterminedTextLanguage = in.readInt() != 0;
        forceLowestBitrate = in.readInt() != 0;
        forceHighestSupportedBitrate = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(maxVideoWidth);
        out.writeInt(maxVideoHeight);
        out.writeInt(maxVideoFrameRate);
        out.writeInt(maxVideoBitrate);
        out.writeInt(minVideoWidth);
        out.writeInt(minVideoHeight);
        out.writeInt(minVideoFrameRate);
        out.writeInt(minVideoBitrate);
        out.writeInt(viewportWidth);
        out.writeInt(viewportHeight);
        out.writeInt(viewportOrientationMayChange ? 1 : 0);
        out.writeStringList(preferredVideoMimeTypes);
        out.writeStringList(preferredAudioLanguages);
        out.writeInt(preferredAudioRoleFlags);
        out.writeInt(maxAudioChannelCount);
        out.writeInt(maxAudioBitrate);
        out.writeStringList(preferredAudioMimeTypes);
        out.writeStringList(preferredTextLanguages);
        out.writeInt(preferredTextRoleFlags);
        out.writeInt(selectUndeterminedTextLanguage ? 1 : 0);
        out.writeInt(forceLowestBitrate ? 1 : 0);
        out.writeInt(forceHighestSupportedBitrate ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private static ImmutableList<String> readList(Parcel in) {
        List<String> list = new ArrayList<>();
        in.readStringList(list);
        return ImmutableList.copyOf(list);
    }
}
