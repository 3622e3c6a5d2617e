package app.geometry;

import android.graphics.Path;

/**
 * Mutable holder for a path and its drawing parameters.
 */
public final class ShapeState {
    /**
     * Fields are public and unchecked; callers set each one directly.
     */
    public int corner;
    public long length;
    public int cornerRadius;
    public Path path;
    public float offset;
    public float scale;
}
