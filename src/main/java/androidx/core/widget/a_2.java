package androidx.core.widget;

/**
 * The speed curve of a list auto-scroll. e is when scrolling started and f when the last delta was
 * taken; g is when it was told to stop (-1 while running), h the speed share left at that moment
 * and i how long the ramp down lasts. b is the ramp-up time and d the full speed in pixels per ms.
 */
public final class a_2 {
    public int b = 500;
    public float d;
    public long e = Long.MIN_VALUE;
    public long f;
    public long g = -1L;
    public float h;
    public int i = 500;

    /** The share of full speed at time now, from 0 to 1. */
    public final float a(long now) {
        if (now < e) {
            return 0.0f;
        }
        if (g < 0 || now < g) {
            return 0.5f * clamp((now - e) / (float) b);
        }
        return (1.0f - h) + h * clamp((now - g) / (float) i);
    }

    private static float clamp(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
