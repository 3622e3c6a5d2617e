package detector;

import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;

/**
 * Looks for an alignment mark (dark, light, dark center: runs of 1:1:1 modules) in a window of a
 * QR code's bit grid. The row scan is done by its caller; this holds the window, checks the runs
 * and confirms a center by scanning its column.
 */
public final class AlignmentScanner {
    public final BitMatrix grid;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    /** Centers seen once and not yet confirmed by a second sighting. */
    public final ArrayList<AlignmentMark> candidates = new ArrayList<>();

    public AlignmentScanner(BitMatrix grid, int startX, int startY, int width, int height, float moduleSize) {
        this.grid = grid;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
    }

    /** True when each of the three runs is within half a module of the module size. */
    public boolean isCrossPattern(int[] stateCount) {
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the center found in row y, ending at column endX, along its column. A center seen
     * before is returned merged with that sighting; a new one is kept as a candidate and null is
     * returned.
     */
    public AlignmentMark confirmCenter(int y, int endX, int[] stateCount) {
        int total = stateCount[0] + stateCount[1] + stateCount[2];
        float centerX = (endX - stateCount[2]) - stateCount[1] / 2.0f;
        float centerY = columnCenter(y, (int) centerX, 2 * stateCount[1], total);
        if (Float.isNaN(centerY)) {
            return null;
        }
        float size = total / 3.0f;
        for (AlignmentMark candidate : candidates) {
            if (candidate.aboutEquals(size, centerY, centerX)) {
                return candidate.combine(centerY, centerX, size);
            }
        }
        candidates.add(new AlignmentMark(centerX, centerY, size));
        return null;
    }

    /** The center of the dark run through (x, y) in its column, or NaN when the runs do not fit. */
    private float columnCenter(int y, int x, int maxCount, int rowTotal) {
        int maxY = grid.getHeight();
        int[] count = new int[3];
        int i = y;
        while (i >= 0 && grid.get(x, i) && count[1] <= maxCount) {
            count[1]++;
            i--;
        }
        if (i < 0 || count[1] > maxCount) {
            return Float.NaN;
        }
        while (i >= 0 && !grid.get(x, i) && count[0] <= maxCount) {
            count[0]++;
            i--;
        }
        if (count[0] > maxCount) {
            return Float.NaN;
        }
        i = y + 1;
        while (i < maxY && grid.get(x, i) && count[1] <= maxCount) {
            count[1]++;
            i++;
        }
        if (i == maxY || count[1] > maxCount) {
            return Float.NaN;
        }
        while (i < maxY && !grid.get(x, i) && count[2] <= maxCount) {
            count[2]++;
            i++;
        }
        if (count[2] > maxCount) {
            return Float.NaN;
        }
        int total = count[0] + count[1] + count[2];
        if (5 * Math.abs(total - rowTotal) >= 2 * rowTotal || !isCrossPattern(count)) {
            return Float.NaN;
        }
        return (i - count[2]) - count[1] / 2.0f;
    }
}
