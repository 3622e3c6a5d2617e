/*
 * Holds a zoom ratio that setZoomRatio changes only within the range fixed at construction,
 * throwing rather than clamping.
 */
package camera;

/**
 * The zoom state that a zoom control changes: the ratio, kept within its range.
 */
public final class MutableZoomState {
    public final float maxZoomRatio;
    public final float minZoomRatio;
    private float zoomRatio;

    public MutableZoomState(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    public void setZoomRatio(float ratio) {
        // Both ends are inclusive: in the range [1, 8], 8 is kept, while 8.1 throws and the old
        // ratio stays.
        if (ratio > maxZoomRatio || ratio < minZoomRatio) {
            throw new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range ["
                    + minZoomRatio + " , " + maxZoomRatio + "]");
        }
        zoomRatio = ratio;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }
}
