/*
 * Holds the public, mutable track selection fields that TrackSelectorParameters fills. One
 * constructor sets defaults, and the other assigns nothing so that a subclass can set every field
 * itself.
 */
package app.trackselection;

import com.google.common.collect.ImmutableList;

public class ParametersBase {
    public int maxVideoWidth;
    public int maxVideoHeight;
    public int maxVideoFrameRate;
    public int maxVideoBitrate;
    public int minVideoWidth;
    public int minVideoHeight;
    public int minVideoFrameRate;
    public int minVideoBitrate;
    public int viewportWidth;
    public int viewportHeight;
    public boolean viewportOrientationMayChange;
    /**
     * These lists are ImmutableList, so a caller can replace one by reassigning the field but
     * cannot edit it in place.
     */
    public ImmutableList preferredVideoMimeTypes;
    public ImmutableList preferredAudioLanguages;
    public int preferredAudioRoleFlags;
    public int maxAudioChannelCount;
    public int maxAudioBitrate;
    public ImmutableList preferredAudioMimeTypes;
    public ImmutableList preferredTextLanguages;
    public int preferredTextRoleFlags;
    public boolean selectUndeterminedTextLanguage;
    public boolean forceLowestBitrate;
    public boolean forceHighestSupportedBitrate;

    /**
     * Maximum and viewport limits start at Integer.MAX_VALUE, so any int value compares at or
     * below them. The min fields are not set and keep Java's default of 0. Lists start empty, role
     * flags start at 0, and the booleans start false, except viewportOrientationMayChange, which
     * starts true.
     */
    public ParametersBase() {
        maxVideoWidth = Integer.MAX_VALUE;
        maxVideoHeight = Integer.MAX_VALUE;
        maxVideoFrameRate = Integer.MAX_VALUE;
        maxVideoBitrate = Integer.MAX_VALUE;
        viewportWidth = Integer.MAX_VALUE;
        viewportHeight = Integer.MAX_VALUE;
        viewportOrientationMayChange = true;
        preferredVideoMimeTypes = ImmutableList.of();
        preferredAudioLanguages = ImmutableList.of();
        preferredAudioRoleFlags = 0;
        maxAudioChannelCount = Integer.MAX_VALUE;
        maxAudioBitrate = Integer.MAX_VALUE;
        preferredAudioMimeTypes = ImmutableList.of();
        preferredTextLanguages = ImmutableList.of();
        preferredTextRoleFlags = 0;
        selectUndeterminedTextLanguage = false;
        forceLowestBitrate = false;
        forceHighestSupportedBitrate = false;
    }

    // Leaves every field unset, for subclasses that assign all fields themselves.
    public ParametersBase(int unused) {}
}
