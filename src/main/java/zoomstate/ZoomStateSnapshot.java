/*
 * Copies the three zoom values at the moment from runs, so an observer keeps them as they were
 * even when the MutableZoomState changes later.
 */
package zoomstate;

import camera.MutableZoomState;

/**
 * An unchanging copy of a zoom state, as observers get it.
 */
public final class ZoomStateSnapshot {
    public final float ratio;
    public final float maxZoomRatio;
    public final float minZoomRatio;

    public ZoomStateSnapshot(float ratio, float maxZoomRatio, float minZoomRatio) {
        this.ratio = ratio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    public static ZoomStateSnapshot from(MutableZoomState state) {
        return new ZoomStateSnapshot(state.getZoomRatio(), state.maxZoomRatio, state.minZoomRatio);
    }
}
