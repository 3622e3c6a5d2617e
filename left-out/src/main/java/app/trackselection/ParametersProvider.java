/*
 * Abstract contract that takes TrackSelectorParameters through applyParameters and returns
 * DefaultTrackSelector$Parameters from getParameters.
 */
package app.trackselection;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector$Parameters;

public abstract class ParametersProvider {
    public abstract void applyParameters(TrackSelectorParameters params);
    public abstract DefaultTrackSelector$Parameters getParameters();
}
