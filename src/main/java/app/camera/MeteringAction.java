package app.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * A focus and metering request: the points for auto focus, exposure and white balance, and the
 * time after which it is cancelled on its own (0 or less: never).
 */
public final class MeteringAction {
    /** A point in the preview, x and y from 0 to 1, with its size as part of the preview. */
    public static final class Point {
        public final float x;
        public final float y;
        public final float size;

        public Point(float x, float y, float size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }

    public final List<Point> afPoints = new ArrayList<>();
    public final List<Point> aePoints = new ArrayList<>();
    public final List<Point> awbPoints = new ArrayList<>();
    public long autoCancelDurationMs = 5000L;
}
