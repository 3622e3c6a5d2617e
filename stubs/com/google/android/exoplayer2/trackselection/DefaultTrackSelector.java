// Stand-in for ExoPlayer's DefaultTrackSelector: its Parameters (with per-renderer overrides and
// disabled renderers) and SelectionOverride, carried through a Parcel. Track selection itself
// belongs to the media engine, which is not rebuilt.
package com.google.android.exoplayer2.trackselection;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends nothing and cannot be built, while ExoPlayer's DefaultTrackSelector extends
 * MappingTrackSelector, has public constructors and picks tracks.
 */
public class DefaultTrackSelector {
    private DefaultTrackSelector() {
    }

    public static final class Parameters extends TrackSelectionParameters {
        public final int disabledTextTrackSelectionFlags;
        public final boolean exceedVideoConstraintsIfNecessary;
        public final boolean allowVideoMixedMimeTypeAdaptiveness;
        public final boolean allowVideoNonSeamlessAdaptiveness;
        public final boolean exceedAudioConstraintsIfNecessary;
        public final boolean allowAudioMixedMimeTypeAdaptiveness;
        public final boolean allowAudioMixedSampleRateAdaptiveness;
        public final boolean allowAudioMixedChannelCountAdaptiveness;
        public final boolean exceedRendererCapabilitiesIfNecessary;
        public final boolean tunnelingEnabled;
        public final boolean allowMultipleAdaptiveSelections;
        private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
        private final SparseBooleanArray rendererDisabledFlags;

        /**
         * No CREATOR field exists here, unlike ExoPlayer's Parameters, so only this constructor
         * reads a Parcel back, not Parcel.readParcelable.
         */
        public Parameters(Parcel in) {
            super(in);
            disabledTextTrackSelectionFlags = in.readInt();
            boolean[] flags = new boolean[10];
            in.readBooleanArray(flags);
            exceedVideoConstraintsIfNecessary = flags[0];
            allowVideoMixedMimeTypeAdaptiveness = flags[1];
            allowVideoNonSeamlessAdaptiveness = flags[2];
            exceedAudioConstraintsIfNecessary = flags[3];
            allowAudioMixedMimeTypeAdaptiveness = flags[4];
            allowAudioMixedSampleRateAdaptiveness = flags[5];
            allowAudioMixedChannelCountAdaptiveness = flags[6];
            exceedRendererCapabilitiesIfNecessary = flags[7];
            tunnelingEnabled = flags[8];
            allowMultipleAdaptiveSelections = flags[9];
            selectionOverrides = new SparseArray<>();
            int renderers = in.readInt();
            for (int i = 0; i < renderers; i++) {
                int renderer = in.readInt();
                int count = in.readInt();
                Map<TrackGroupArray, SelectionOverride> map = new HashMap<>();
                for (int k = 0; k < count; k++) {
                    TrackGroupArray groups = new TrackGroupArray(in);
                    // TrackGroupArray in these stubs lacks the equals and hashCode of ExoPlayer's,
                    // so these map keys match only by identity.
                    map.put(groups, in.readInt() != 0 ? new SelectionOverride(in) : null);
                }
                selectionOverrides.put(renderer, map);
            }
            rendererDisabledFlags = in.readSparseBooleanArray();
        }

        /** The per-renderer selection overrides of p. */
        public static SparseArray<Map<TrackGroupArray, SelectionOverride>> a(Parameters p) {
            // Returns the field itself, where ExoPlayer keeps it private behind
            // getSelectionOverride and hasSelectionOverride.
            return p.selectionOverrides;
        }

        /** The renderers that p disables. */
        public static SparseBooleanArray b(Parameters p) {
            return p.rendererDisabledFlags;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(disabledTextTrackSelectionFlags);
            out.writeBooleanArray(new boolean[] {exceedVideoConstraintsIfNecessary,
                allowVideoMixedMimeTypeAdaptiveness, allowVideoNonSeamlessAdaptiveness,
                exceedAudioConstraintsIfNecessary, allowAudioMixedMimeTypeAdaptiveness,
                allowAudioMixedSampleRateAdaptiveness, allowAudioMixedChannelCountAdaptiveness,
                exceedRendererCapabilitiesIfNecessary, tunnelingEnabled, allowMultipleAdaptiveSelections});
            out.writeInt(selectionOverrides.size());
            for (int i = 0; i < selectionOverrides.size(); i++) {
                out.writeInt(selectionOverrides.keyAt(i));
                Map<TrackGroupArray, SelectionOverride> map = selectionOverrides.valueAt(i);
                out.writeInt(map.size());
                for (Map.Entry<TrackGroupArray, SelectionOverride> e : map.entrySet()) {
                    e.getKey().writeToParcel(out, flags);
                    out.writeInt(e.getValue() != null ? 1 : 0);
                    if (e.getValue() != null) {
                        e.getValue().writeToParcel(out, flags);
                    }
                }
            }
            out.writeSparseBooleanArray(rendererDisabledFlags);
        }
    }

    /** The tracks chosen by hand from one track group. */
    public static final class SelectionOverride implements Parcelable {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(Parcel in) {
            groupIndex = in.readInt();
            tracks = in.createIntArray();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(groupIndex);
            out.writeIntArray(tracks);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
