package qg;

/**
 * Filters the resolutions offered for a use case by the scanner's settings; kind 1 is the
 * preview, 0 the analysis.
 */
public final class a_2 {
    public final Object config;
    public final int kind;

    public a_2(Object config, int kind) {
        this.config = config;
        this.kind = kind;
    }
}
