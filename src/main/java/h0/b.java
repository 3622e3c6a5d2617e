package h0;

/**
 * Chooses the resolution of a use case: by aspect ratio, then by size, then through the filter.
 */
public final class b {
    public final a_2 aspectRatio;
    public final c_2 resolution;
    public final Object filter;

    public b(a_2 aspectRatio, c_2 resolution, Object filter) {
        this.aspectRatio = aspectRatio;
        this.resolution = resolution;
        this.filter = filter;
    }
}
