/*
 * Holds a snapshot of track selection settings, built one of two ways: one constructor copies
 * every field from a DefaultTrackSelector$Parameters, and the other starts from the ParametersBase
 * defaults plus its own. The inherited fields stay public and assignable, while the fields
 * declared here are final. After construction, only the per-renderer override and disabled tables
 * change, through clearRendererOverrides and setRendererDisabled. This object owns both tables,
 * because the copying constructor builds its own copies of them.
 */
package app.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector$Parameters;

import java.util.HashMap;
import java.util.Map;

public final class TrackSelectorParameters extends ParametersBase {

    /**
     * Keyed by renderer index; setRendererDisabled never stores false here, it deletes the key
     * instead.
     */
    public final SparseBooleanArray rendererDisabled;
    /**
     * Keyed by renderer index; each value is used as a Map, which clearRendererOverrides reads by
     * casting.
     */
    public final SparseArray rendererOverrides;
    public final boolean tunnelingEnabled;
    public final boolean allowMultipleAdaptiveSelections;
    public final int disabledTextTrackSelectionFlags;
    public final boolean exceedVideoConstraintsIfNecessary;
    public final boolean allowVideoMixedMimeTypeAdaptiveness;
    public final boolean allowVideoNonSeamlessAdaptiveness;
    public final boolean exceedAudioConstraintsIfNecessary;
    public final boolean allowAudioMixedMimeTypeAdaptiveness;
    public final boolean allowAudioMixedSampleRateAdaptiveness;
    public final boolean allowAudioMixedChannelCountAdaptiveness;
    public final boolean exceedRendererCapabilitiesIfNecessary;

    /**
     * Copies field by field instead of keeping p, so the two tables below can be edited here
     * without reaching p.
     */
    public TrackSelectorParameters(DefaultTrackSelector$Parameters p) {
        // super(0) skips the base defaults, since every base field is assigned from p right after.
        super(0);
        this.maxVideoWidth = p.maxVideoWidth;
        this.maxVideoHeight = p.maxVideoHeight;
        this.maxVideoFrameRate = p.maxVideoFrameRate;
        this.maxVideoBitrate = p.maxVideoBitrate;

        this.minVideoWidth = p.minVideoWidth;
        this.minVideoHeight = p.minVideoHeight;
        this.minVideoFrameRate = p.minVideoFrameRate;
        this.minVideoBitrate = p.minVideoBitrate;

        this.viewportWidth = p.viewportWidth;
        this.viewportHeight = p.viewportHeight;
        this.viewportOrientationMayChange = p.viewportOrientationMayChange;
        this.preferredVideoMimeTypes = p.preferredVideoMimeTypes;

        this.preferredAudioLanguages = p.preferredAudioLanguages;
        this.preferredAudioRoleFlags = p.preferredAudioRoleFlags;
        this.maxAudioChannelCount = p.maxAudioChannelCount;
        this.maxAudioBitrate = p.maxAudioBitrate;
        this.preferredAudioMimeTypes = p.preferredAudioMimeTypes;

        this.preferredTextLanguages = p.preferredTextLanguages;
        this.preferredTextRoleFlags = p.preferredTextRoleFlags;
        this.selectUndeterminedTextLanguage = p.selectUndeterminedTextLanguage;

        this.forceLowestBitrate = p.forceLowestBitrate;
        this.forceHighestSupportedBitrate = p.forceHighestSupportedBitrate;
        this.disabledTextTrackSelectionFlags = p.disabledTextTrackSelectionFlags;

        this.exceedVideoConstraintsIfNecessary = p.exceedVideoConstraintsIfNecessary;
        this.allowVideoMixedMimeTypeAdaptiveness = p.allowVideoMixedMimeTypeAdaptiveness;
        this.allowVideoNonSeamlessAdaptiveness = p.allowVideoNonSeamlessAdaptiveness;

        this.exceedAudioConstraintsIfNecessary = p.exceedAudioConstraintsIfNecessary;
        this.allowAudioMixedMimeTypeAdaptiveness = p.allowAudioMixedMimeTypeAdaptiveness;
        this.allowAudioMixedSampleRateAdaptiveness = p.allowAudioMixedSampleRateAdaptiveness;
        this.allowAudioMixedChannelCountAdaptiveness = p.allowAudioMixedChannelCountAdaptiveness;

        this.exceedRendererCapabilitiesIfNecessary = p.exceedRendererCapabilitiesIfNecessary;
        this.tunnelingEnabled = p.tunnelingEnabled;
        this.allowMultipleAdaptiveSelections = p.allowMultipleAdaptiveSelections;

        // Copies the SparseArray returned by a(p) one level deep: each value is cast to Map and
        // put into a new HashMap under the same key. Adding or removing keys here therefore leaves
        // p's maps alone, while the keys and values inside them are shared. An empty array yields
        // an empty copy.
        SparseArray overrides = DefaultTrackSelector$Parameters.a(p);
        SparseArray copy = new SparseArray();
        for (int i = 0; i < overrides.size(); i++) {
            copy.put(overrides.keyAt(i), new HashMap((Map) overrides.valueAt(i)));
        }
        this.rendererOverrides = copy;
        // Cloned so that later setRendererDisabled calls change only this copy.
        this.rendererDisabled = DefaultTrackSelector$Parameters.b(p).clone();
    }

    /**
     * Runs the implicit super(), so the base limits start at Integer.MAX_VALUE and the lists start
     * empty, then sets these defaults; both tables start empty.
     */
    public TrackSelectorParameters() {
        this.rendererOverrides = new SparseArray();
        this.rendererDisabled = new SparseBooleanArray();
        this.exceedVideoConstraintsIfNecessary = true;
        this.allowVideoMixedMimeTypeAdaptiveness = false;
        this.allowVideoNonSeamlessAdaptiveness = true;
        this.exceedAudioConstraintsIfNecessary = true;
        this.allowAudioMixedMimeTypeAdaptiveness = false;
        this.allowAudioMixedSampleRateAdaptiveness = false;
        this.allowAudioMixedChannelCountAdaptiveness = false;
        this.disabledTextTrackSelectionFlags = 0;
        this.exceedRendererCapabilitiesIfNecessary = true;
        this.tunnelingEnabled = false;
        this.allowMultipleAdaptiveSelections = true;
    }

    /**
     * Removes the renderer's entry only when it holds a map with at least one element; a missing
     * key or an empty map leaves the table unchanged.
     */
    public final void clearRendererOverrides(int index) {
        Map overrides = (Map) this.rendererOverrides.get(index);
        if (overrides != null && !overrides.isEmpty()) {
            this.rendererOverrides.remove(index);
        }
    }

    public final void setRendererDisabled(int index, boolean disabled) {
        // SparseBooleanArray.get returns false for an absent key, so enabling a renderer that has
        // no entry returns here with nothing to do.
        if (this.rendererDisabled.get(index) == disabled) {
            return;
        }
        // Example: setRendererDisabled(2, true) adds key 2, and a later setRendererDisabled(2,
        // false) deletes key 2 rather than storing false.
        if (disabled) {
            this.rendererDisabled.put(index, true);
        } else {
            this.rendererDisabled.delete(index);
        }
    }
}
